/*
 * Adapts the official channel to the ZSChannel contract. Init calls super.init and then reports
 * success at once. Login always fails with a parameter error, and account switching fails as
 * unsupported. Exit succeeds with an empty message, and logout is delegated to ZSController.
 * Payment converts the generic pay info, flags it, and hands it to ZSPay together with the
 * inherited pay callback.
 */
package com.solratec.zschannel.official;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSListener;
import com.solratec.model.ZSPayInfoV;
import com.solratec.opencore.ZSPayInfo;
import com.solratec.zschannel.ZSChannel;
import com.solratec.zslog.ZSActionType;
import com.solratec.zsopensdk.ZSController;
import com.solratec.zsopensdk.ZSPay;

import java.util.HashMap;

import org.json.JSONObject;

public class ZSChannelOfficial extends ZSChannel {
    public ZSChannelOfficial(String ChannelName) {
        super(ChannelName);
    }

    @Override
    protected void setBusiness() {

    }

    @Override
    public boolean initApplication(Application application, JSONObject data) {
        return true;
    }

    @Override
    public boolean init(final Activity activity, HashMap<String, Object> hashMap, IZSListener listener) {
        // The parent init runs first, before the inherited init listener is told that
        // initialization succeeded.
        super.init(activity, hashMap, listener);
        mInitCallbackListener.onSuccess();
        return true;
    }

    @Override
    public void doLogin(Bundle bundle) {
        // This channel has no login flow of its own, so every login request ends at once with the
        // parameter-abnormal code.
        m_loginCallBackListener.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
    }

    @Override
    public void doLogout() {
        LOGI("doLogout", ZSActionType.doLogout);
        ZSController.getInstance().doLogout(m_logoutCallBackLister);
    }

    @Override
    public void doSwitchAccount() {
        LOGI("doSwitchAccount", ZSActionType.doSwitchAccount);
        m_switchCallBackListener.onFailed(ZSCodeConstants.ERR_NOT_SUPPORT_FUNCTION);
    }

    @Override
    public void doExit() {
        // Exit needs no confirmation here and succeeds immediately with an empty message.
        m_exitCallBackLister.onSuccess("");
    }

    @Override
    public void doPay(ZSPayInfo zsPayInfo) {
        LOGI("doPay", ZSActionType.doPay);
        ZSPayInfoV m_ZSPayInfoV = ZSPay.transformationPayinfo(zsPayInfo);
        // After conversion, isPloy is set to 1 on every payment before it is passed to ZSPay.
        m_ZSPayInfoV.setIsPloy(1);
        ZSPay.pay(m_ZSPayInfoV, m_payCallBackListener);
    }

    @Override
    protected String getVersion() {
        // The channel reports a fixed version string.
        return String.valueOf("2.02.06");
    }
}
