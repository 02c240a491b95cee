/*
 * Each login UI type carries a short code, which getLoginTypeUI returns. Q1_AD_SESSION_LOGIN has
 * an empty code, so it reports "UNK" instead.
 */
package com.q1.sdk.user.dialog;

import android.text.TextUtils;

import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;

public enum LoginTypeUi implements ILoginTypeUIEnum {
    AUTO_LOGIN("LAT"),
    NO_UI_LOGIN("LNU"),
    ONE_KEY_LOGIN("LL"),
    PHONE_LOGIN("LP"),
    ACCOUNT_LOGIN("LA"),
    SHARE_ACCOUNT_LOGIN("SA"),
    THIRD_LOGIN("LT"),
    OTHER_WAY_LOGIN("LO"),
    @Deprecated Q1_AD_SESSION_LOGIN("");
    public final String loginTypeCode;
    LoginTypeUi(String loginTypeCode){
        this.loginTypeCode = loginTypeCode;
    }
    @Override
    public String getLoginTypeUI() {
        // TextUtils.isEmpty treats null as empty too. The field is final and set only from the
        // constant list, so only Q1_AD_SESSION_LOGIN takes this branch.
        if(TextUtils.isEmpty(loginTypeCode)){
            return "UNK";
        }
        return loginTypeCode;
    }
}
