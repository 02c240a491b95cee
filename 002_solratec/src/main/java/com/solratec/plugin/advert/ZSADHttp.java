/*
 * Fetches the server-side ad configuration for one ad request and passes the completed request to
 * the advert plugin's show step. getAdMsg checks the login state and that at least one provider
 * identity is available. It then builds a GET URL from device, package and ad-place parameters,
 * plus one advertiseIdentities parameter per provider, and sends it. The response's data object
 * supplies the provider identity and ad-place code. These are written into the stored request
 * before ZSPluginAdvert.show dispatches it.
 */
package com.solratec.plugin.advert;

import android.os.Build;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.network.ZSHttpUtil;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.URLUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSADHttp {
    static String Tag = "ZSADHttp";
    /**
     * The request being served, kept in a field so the asynchronous success callback can fill it
     * in.
     */
    private ZSAdReq adReq;

    public void getAdMsg(IZSOpenListenter callback, ZSAdReq req, List<String> advertiseIdentities
            , ZSActionType actionType) {
        if (!ZSDataCache.getInstance().isLoginStatus()) {//登录状态
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }
        // An empty provider list means no ad plugin is supported, so the call fails at once
        // without any network request.
        if (advertiseIdentities.size() == 0) {
            ZSLog.info(Tag, actionType, "广告插件数量为0");
            callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
            return;
        }
        adReq = req;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("system", "1");
        params.put("systemVersion", Build.VERSION.SDK_INT + "");
        params.put("packageNo", ZSDataCache.getInstance().getPackageCode());
        params.put("advertisePlaceIdentifying", req.getADType());
        String url = ZSPluginAdvert.getParamUrl(URLUtil.getUrlADMsg(), params);
        // Identities are appended after getParamUrl because a map holds one value per key; two
        // providers A and B give "...&advertiseIdentities=A&advertiseIdentities=B". The map is
        // never empty, so getParamUrl has already added "?" and "&" is valid.
        for (int i = 0; i < advertiseIdentities.size(); i++) {
            url += "&advertiseIdentities=" + advertiseIdentities.get(i);
        }

        ZSHttpUtil.get(url, new IZSHttpListenter(12, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                // The data field arrives as a JSON string and is parsed a second time; malformed
                // content ends in onFailed with the exception code, and missing keys become empty
                // strings through optString.
                String datastr = jObject.optString("data");
                ZSLog.info(Tag, getActionType(), "获取广告配置结果：" + datastr);
                try {
                    JSONObject data = new JSONObject(datastr);
                    String identity = data.optString("identity");
                    String advertisePlaceCode = data.optString("advertisePlaceCode");
                    adReq.setAdvertisePlaceCode(advertisePlaceCode);
                    adReq.setIdentity(identity);
                    ZSLog.info(Tag, getActionType(), "获取广告配置成功");
                    ZSLog.info(Tag, getActionType(), "广告商：" + identity);
                    ZSLog.info(Tag, getActionType(), "广告位ID：" + advertisePlaceCode);
                    ZSPlugin.getInstance().getPluginAdvert().show(adReq);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallBack.onFailed(ZSCodeConstants.ERR_EXCEPTION_FAIL);
                }
            }
        }, actionType);
    }

}
