/*
 * The float ball icon contract. RedPacketProvider supplies a FloatBallPolicy instance by default.
 */
package com.q1.sdk.user.account2;

import com.q1.sdk.user.login.ResultListener;

public interface RedPacketIconApi {
    int getDisplayPercentage();

    boolean isIconEnabled();

    double getIconScale(int level);

    void queryRedPacketIcon(ResultListener<String> listener);

}
