/*
 * Maps a fixed set of dimen names to their R.dimen resource ids, filled once in the static block.
 * Lookups of any other name fail with an exception.
 */
package com.q1.sdk.utils;

import com.q1.sdk.core.R;

import java.util.HashMap;

@Deprecated
public class DimensionUtils {

    public static HashMap<String, Integer> dimens = new HashMap<>();
    static {
        dimens.put("q1_dp_40", R.dimen.q1_dp_40);
        dimens.put("q1_dp_35", R.dimen.q1_dp_35);
        dimens.put("q1_dp_18", R.dimen.q1_dp_18);
        dimens.put("q1_dp_15", R.dimen.q1_dp_15);
        dimens.put("q1_dp_12", R.dimen.q1_dp_12);
        dimens.put("q1_dp_10", R.dimen.q1_dp_10);
    }

    /**
     * 返回指定名称对应的dimen资源id
     * @param dpString String 字符串
     * @return int dimen资源id
     */
    public static int getResourceId(String dpString ) {
        // Only the six names put in the static block resolve. Any other name, including null,
        // throws NullPointerException rather than returning 0.
        if(dimens.containsKey(dpString)) return dimens.get(dpString);
        else
            throw new NullPointerException("DimensionUtils.getResourceId(" + dpString + ")，失败,dimens中不包含所需要的dp，请开发及时添加！！！");
    }
}
