/*
 * Button that, when inflated from XML, takes the mipmap bc_login_btnbg_white_common as background,
 * else the drawable drawable_white_btn, and otherwise keeps its default; a zero id counts as not
 * found. The code-only constructor skips this lookup.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

public class BcWhiteButtonView extends Button {

    public BcWhiteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public BcWhiteButtonView(Context context) {
        super(context);
    }

    private void initBackground() {
        int bgRes = ResUtils.getMipmap("bc_login_btnbg_white_common");
        int defRes = ResUtils.getDrawable("drawable_white_btn");
        if (bgRes != 0) {
            setBackgroundByRes(bgRes);
        } else if (defRes != 0) {
            setBackgroundByRes(defRes);
        }
    }

    public void setBackgroundByRes(int resId) {
        setBackgroundResource(resId);
    }
}
