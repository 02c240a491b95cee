/*
 * Connects the QiLinTrans reporting SDK to the plugin system: initApplication reads appid and
 * version, and initActivity requests an OAID asynchronously, then initialises QiLinTrans from the
 * listener, passing the OAID or null when onSupportOaid fires. logAction, logActionParam and
 * onPurchase upload events only when isOpen allows it, which needs mInitSuccess plus the switch
 * from ZSLoginConfigCache. Every call, whether or not it was sent, is recorded through alog in
 * ZSPlugin's report log with a status. onPurchase converts and caps an amount before forwarding to
 * logActionParam, and onResume and onDestroy pass lifecycle events to the SDK under the same
 * switch.
 */
package com.solratec.plugin.qilinktrans;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.solratec.listener.IZSOaidListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.OaidUtil;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱奇艺上报SDK接口类
 */
public class PluginModelQiLinkTrans extends BasePlugModel {
    /**
     * Set synchronously in initActivity once the OAID request has been made, not when
     * QiLinTrans.init later runs inside the callback.
     */
    private boolean mInitSuccess = false;
    private String mAppId;

    public PluginModelQiLinkTrans(@NotNull String modelType) {
        super(modelType);
        TAG="PluginModelQiLinkTrans";
    }

    @Override
    protected void setFunctionMap() {
        functionMap.put("logAction",new Class[]{String.class});
        functionMap.put("logActionParam",new Class[]{String.class, JSONObject.class});
        functionMap.put("onPurchase",
                new Class[]{String.class, String.class, String.class, int.class, String.class, String.class, int.class, boolean.class});
    }
    @Override
    protected void parseData(JSONObject data) {
        mAppId = data.optString("appid");
        // mVersion is a base-class field; here it is only read from the config and logged.
        mVersion = data.optString("version");
        logi("data config appid : " + mAppId,ZSActionType.initApplication);
        logi("data config version : " + mVersion,ZSActionType.initApplication);
    }
    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName,infos);
    }
    @Override
    public void initActivity(@NotNull Activity activity) {
        // Stored before the appid check; initQiLinTrans uses this Activity both to read packageNo
        // and as the init context.
        mActivity = activity;
        // Without an appid no OAID request is made and mInitSuccess stays false, so isOpen keeps
        // every report and lifecycle call off.
        if (TextUtils.isEmpty(mAppId)) {
            return;
        }

        OaidUtil.getOaid(new IZSOaidListenter() {
            @Override
            public void onOnIdsAvalid(String oaid) {
                initQiLinTrans(oaid);
            }

            @Override
            public void onSupportOaid(boolean supported, int code) {
                initQiLinTrans(null);
            }
        }, ZSActionType.initActivity);

        mInitSuccess = true;
    }
    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
    }
    private void initQiLinTrans(final String oaid) {
        QiLinTrans.IQiLinTransCallback listener = new QiLinTrans.IQiLinTransCallback() {
            @Override
            public void showInfo(String info) {
                ZSLog.info(TAG, ZSActionType.initApplication, "爱奇艺初始化结果：" + info);
            }
        };
        QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");
        String packageNo = ZSProperties.getValue(mActivity, "packageNo", ZSActionType.initApplication);
        ZSLog.info(TAG, ZSActionType.initApplication, "QiLinTrans.init，packageNo=" + packageNo + " oaid=" + oaid);
        // A null or empty oaid is replaced with an empty string in the init call.
        if (TextUtils.isEmpty(oaid)) {
            ZSLog.info(TAG, ZSActionType.initApplication, "oaid is empty,use appId init qiLinkTrans");
            QiLinTrans.init(mActivity, mAppId, packageNo, "", listener);
        }else {
            QiLinTrans.init(mActivity, mAppId, packageNo, oaid, listener);
        }
    }
    private boolean isOpen() {
        // Both conditions are required: initialisation by initActivity and the switch returned by
        // ZSLoginConfigCache.getAdSwitch.
        return !mInitSuccess ? false : ZSLoginConfigCache.getAdSwitch(6);
    }

    /**
     * 爱奇艺上报接口，只需要传入字符串即可
     *
     * @param actionType 上报类型
     */
    public void logAction(String actionType) {
        String par=actionType;
        String sname="上报";
        // Both branches write the same log entry; alog re-reads isOpen, so the recorded status
        // shows whether the upload was attempted.
        if(!isOpen()){
            alog("logAction",sname,par);
        }
        else {
            QiLinTrans.uploadTrans(actionType);
            alog("logAction",sname,par);
        }
    }

    /**
     * 爱奇艺上报接口，需要传入action JSON串
     *
     * @param actionType  上报类型
     * @param actionParam 上报所需要的参数
     */
    public void logActionParam(String actionType, JSONObject actionParam) {
        String sname;
        // Purchase events, including those forwarded by onPurchase, are labelled 充值 in the report
        // log, and all others 上报.
        if ("purchase".equals(actionType)) {
            sname = "充值";
        } else {
            sname = "上报";
        }
        String par;
        if (actionParam == null) {
            par = actionType;
        } else {
            par = actionType + " " + actionParam.toString();
        }
        if (!isOpen()) {
            alog("logActionParam", sname, par);
        } else {
            QiLinTrans.uploadTrans(actionType, actionParam);
            alog("logActionParam", sname, par);
        }
    }

    /**
     * This overload derives the status from isOpen at the time of logging.
     */
    protected void alog(String funcname, String funcdesc, String param) {
        alog(funcname, funcdesc, param, isOpen());
    }

    @Override
    protected void alog(String funcname, String funcdesc, String param,boolean status) {
        // Each report entry is keyed by this plugin's model type.
        ZSPlugin.getInstance().addReportLog(myModelType, status, funcname, funcdesc, param);
    }
    /**
     * 充值上报，金额由分换算为元，并受配置的最大金额限制
     */
    public void onPurchase(String type, String name, String id, int number, String channel, String currency, int value, boolean success) {
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);
        map.put("name",name);
        map.put("id",id);
        map.put("number",number);
        map.put("channel",channel);
        map.put("currency",currency);
        map.put("value",value);
        map.put("success",success);
        String  par=map.toString();

        // Three outcomes: closed logs with status false via isOpen, a disabled pay switch logs
        // with an explicit false, and only the remaining case builds and uploads the event.
        if (!isOpen()) {
            alog("onPurchase", "充值", par);
        } else if(!ZSLoginConfigCache.getAdPaySwitch(6)){
            alog("onPurchase", "充值", par,false);
        }else {
            // value is in fen, and integer division truncates: 12999 becomes 129; with a cap of
            // 100 it becomes 100, while a cap of 0 or less leaves the amount uncapped.
            int i = value / 100;
            int limitvalue = ZSLoginConfigCache.getAdMaxAmount(6);
            if (limitvalue > 0 && i > limitvalue) {
                i = limitvalue;
            }

            JSONObject actionParam = new JSONObject();
            try {
                actionParam.put("g_type", type);
                actionParam.put("g_name", name);
                actionParam.put("g_id", id);
                actionParam.put("g_count", number);
                actionParam.put("g_channel", channel);
                actionParam.put("g_currency", currency);
                actionParam.put("money", i);
                actionParam.put("g_result", success);
                // logActionParam checks isOpen again and writes the report-log entry for this
                // purchase, so no separate alog call is needed here.
                logActionParam("purchase", actionParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @TargetApi(23)
    @Override
    public void onResume(Activity paramActivity) {
        if (!isOpen()) {
            return;
        }
        List<String> lackedPermission = new ArrayList<String>();
        // The SDK's onResume runs only when READ_PHONE_STATE is granted; below API 23 the runtime
        // check is skipped, so it always runs there.
        if (Build.VERSION.SDK_INT >= 23 && !(paramActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (lackedPermission.size() == 0) {
            QiLinTrans.onResume();
        }
    }
    @Override
    public void onDestroy(Activity paramActivity) {
        // Gated by the same isOpen check as onResume, so destroy is forwarded only when reporting
        // is enabled.
        if (!isOpen()) {
            return;
        }
        QiLinTrans.onDestroy();
    }

}
