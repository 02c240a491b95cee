/*
 * Gathers app-level values for reporting: a location string gated by channel, privacy and
 * permission checks, the device activation date fetched from the log server and cached in
 * AppRepository, and the server time. getActiveTime builds query parameters signed by signParams
 * before its HTTP request. Both network methods handle their results asynchronously in callbacks.
 * The server time is stored in AppRepository, passed to TimeSync and posted on LiveDataBus.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.utils.RouterUtils;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.DeviceServerInfo;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.bus.ReportBusAction;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUseCase implements IUseCase {

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 获取地理位置
     */
    public String location(){
        // Checks run in order, and the first that fails returns the placeholder "0,0": a channel
        // SDK build, then a privacy policy not yet agreed, then no coarse location permission. The
        // real location is read from the application context only when all three pass.
        if(Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(getTag(),"渠道SDK，不获取位置信息进行上报，避免合规问题"+"0,0");
            return "0,0";
        }else{
            if(CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
                Q1LogUtils.d(getTag(),"Privacy not agreed,get phone info for AndroidId is"+"0,0");
                return "0,0";
            }
            if(!CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)){
                return "0,0";
            }
            return AppUtils.location(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
    }


    //md5(appId_pId_uuId_appLogKey)
    private String signParams(Map<String,Object> params) {
        String sign = "";
        String signKey=RouterUtils.appLogKey();
        // Sign is the MD5 of appId, pId, uuId and the app log key joined by underscores; for
        // example, values a, b, c and key k hash "a_b_c_k". The debug line below logs only the
        // first three parts.
        Object[] signParts = {params.get("appId"), params.get("pId"), params.get("uuId"),signKey};
        Q1LogUtils.d(getTag(), "md5前===" + TextUtils.join("_", new Object[]{params.get("appId"), params.get("pId"), params.get("uuId")}));
        sign = DigestUtils.getMD5(TextUtils.join("_", signParts));
        Q1LogUtils.d(getTag(), "md5后===" + sign);
        return sign;
    }


    /**
     * 获取激活日期
     */
    public void getActiveTime() {
        // A cached non-empty date ends the method at once, so the request runs only until such a
        // date has been stored.
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        if (!TextUtils.isEmpty(activeTime)) return;
        final String pid = Q1Utils.getPid();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", Q1Utils.getAppId());
        params.put("pId", pid);
        params.put("uuId", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        // The signature is computed before "Sign" is added, so only appId, pId and uuId take part
        // in it, together with the key.
        String sign=signParams(params);
        params.put("Sign", sign);
        HttpUtils.get(Router.makeUrl(Router.Cmd.LOG_GET_DEVICE_INFO), params, new DefaultResponseCallback<DeviceServerInfo>() {
            @Override
            public void onSuccess(DeviceServerInfo deviceServerInfo) {
                // Each check below logs an error and leaves the cache untouched, so a later call
                // requests again: no body, a non-zero code, an empty data list, a null first
                // entry, or a first entry whose channel id differs from pid.
                if (deviceServerInfo == null) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，deviceServerInfo为空");
                    return;
                }
                if (deviceServerInfo.getCode() != 0) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败");
                    return;
                }
                List<DeviceServerInfo.DataBean> data = deviceServerInfo.getData();
                if (data == null || data.size() == 0) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，data数据为空");
                    return;
                }
                DeviceServerInfo.DataBean dataBean = data.get(0);
                if (dataBean == null) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，dataBean数据为空");
                    return;
                }
                if (!pid.equals(dataBean.getChannelid())) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，pid不匹配");
                    return;
                }
                // keep only the date part before the first space
                String middleTime = dataBean.getActivetime();
                String[] theDate = middleTime.split(" ");
                String activeTime = "";
                // Only the first entry is used. A string made only of spaces splits into an empty
                // array, which this check skips. A leading space yields an empty first part, which
                // is stored but still counts as missing at the next call.
                if (theDate != null && theDate.length > 0) {
                    activeTime = theDate[0];
                    CacheFactory.obtainRepository(AppRepository.class).setActiveTime(activeTime);
                    Q1LogUtils.d(getTag(), "getActiveTime = " + activeTime);
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                Q1LogUtils.e(getTag(), "激活时间获取失败，code = " + code + "; msg = " + error.toString());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 获取服务器时间
     */
    public void getServerTime() {
        CommonApiRequest.getInstance().getTime(new InnerCallback<Long>() {

            @Override
            public void onSuccess(Long aLong, String msg) {
                // The value is stored before it is checked, so zero or negative times are cached
                // too; only a positive time reaches TimeSync and the SERVER_TIME bus channel.
                CacheFactory.obtainRepository(AppRepository.class).setServerTime(aLong);
                Q1LogUtils.d(getTag(), "ThinkingAnalytics 数数calibrateTime getServerTime：" + aLong);
                if (aLong > 0) {
                    TimeSync.getInstance().syncServerTime(aLong);
                    LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).postValue(aLong);
                } else {
                    Q1LogUtils.e(getTag(), "getTime 无效, data : " + aLong + "; msg : " + msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.e(getTag(), "getTime onFailure, code : " + code + "; msg : " + msg);
            }
        });
    }

}
