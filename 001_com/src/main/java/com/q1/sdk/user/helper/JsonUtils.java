/*
 * Gson helpers. One serializes any object and returns "" if serialization throws. The other turns
 * a loosely typed list into submenu item beans through a JSON round trip.
 */
package com.q1.sdk.user.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.user.entity.UserCenterMenuEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * gson 序列化
 */
public class JsonUtils {
    /**
     * 通过gson序列化对象
     */
    public static String toJsonSafe(Object src) {
        try {
            return GsonUtils.toJson(src);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析子菜单
     */
    public static List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> parseSubItems(List<?> mDatas) {
        if (mDatas != null){
            // The list is serialized and then read back with a TypeToken that carries the full
            // generic type, so elements such as maps with matching keys become SubItemsBean
            // objects. Null input returns null, and a parse error is not caught here.
            String listToJson = GsonUtils.toJson(mDatas);
            if (!TextUtils.isEmpty(listToJson)){
                Type type = new TypeToken<List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean>>(){}.getType();

                return new Gson().fromJson(listToJson, type);
            }
        }
        return null;
    }
}
