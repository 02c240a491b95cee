/*
 * Forwards conversion events to the BaiduAction SDK. initApplication parses appid and secret, then
 * starts the SDK with the appid converted to a long. initActivity marks the plugin ready when both
 * values are present and sets logging, privacy status and OAID. Each event passes through isOpen,
 * which needs that ready flag plus ad switch 5 from ZSLoginConfigCache. The event is recorded with
 * alog whether or not it is sent. onPurchase caps the amount and sends it as a "PURCHASE" action
 * through logActionParam.
 */
package com.solratec.plugin.baiduaction;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zsopensdk.ZSReportReYun;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 百度联盟action包装类
 */
public class ZSPluginBaiduAction extends BasePlugModel {

    /**
     * Set only in initActivity, so events arriving before initActivity are recorded but never
     * sent.
     */
    private boolean mInitSuccess = false;
    private String mAppId = "";
    private String mAppSecret = "";


    public ZSPluginBaiduAction(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... info) {
        return callFunctionEX(funcName, info);
    }

    @Override
    protected void setFunctionMap() {
        functionMap.put("logAction", new Class[]{String.class});
        functionMap.put("logActionParam", new Class[]{String.class, JSONObject.class});
        functionMap.put("onPurchase", new Class[]{String.class,String.class,String.class,int.class,String.class,String.class,int.class,boolean.class});
    }


    @Override
    protected void parseData(JSONObject data) {
        mAppId = data.optString("appid");
        mAppSecret = data.optString("secret");
        logi("data config mAppId : " + mAppId, ZSActionType.initApplication);
        // Only whether the secret is empty is logged; its value is masked.
        logi("data config mAppSecret : " + (TextUtils.isEmpty(mAppSecret) ? "empty" : "******"), ZSActionType.initApplication);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        if (!TextUtils.isEmpty(mAppId) &&
                !TextUtils.isEmpty(mAppSecret)) {
            mInitSuccess = true;
            BaiduAction.setPrintLog(ZSDataCache.getInstance().isDebugMode());
            // Below API 23 there are no runtime permission requests, so the code passes a granted
            // result (0 is PERMISSION_GRANTED) for READ_PHONE_STATE to the SDK under request code
            // 1024.
            if (Build.VERSION.SDK_INT < 23) {
                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                int[] grants = new int[]{0};
                BaiduAction.onRequestPermissionsResult(1024, permissions, grants);
            }
            BaiduAction.setPrivacyStatus(1);
            BaiduAction.setOaid(ZSReportReYun.getOaid());
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
        if (!TextUtils.isEmpty(mAppId) &&
                !TextUtils.isEmpty(mAppSecret)) {
            // appid must be a decimal number; otherwise Long.parseLong throws
            // NumberFormatException, and nothing here catches it.
            Long ap = Long.parseLong(mAppId);
            BaiduAction.init(application,ap, mAppSecret);
        }
    }

    /**
     * Before initActivity has set the ready flag, this returns false; after that, the result is
     * the ad switch for channel 5.
     */
    private boolean isOpen(){
        if(!mInitSuccess){
            logi("is init fail");
            return false;
        }else{
            return ZSLoginConfigCache.getAdSwitch(5);
        }
    }

    public void logAction(String actionType) {
        logActionParam(actionType,null);

    }

    /**
     * Fills the last argument of the base alog with the current isOpen() result.
     */
    protected void alog(String funcname, String funcdesc, String param) {
        alog(funcname, funcdesc, param, isOpen());
    }

    public void logActionParam(String actionType, JSONObject actionParam) {

        // A null or empty action type is neither sent nor logged.
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        String sname;
        // "PURCHASE" is labelled "充值" in the log and every other type "上报".
        if ("PURCHASE".equals(actionType)) {
            sname = "充值";
        } else {
            sname = "上报";
        }
        String par;
        // Example: "REGISTER" with {"a":1} gives the log text REGISTER {"a":1}.
        if (actionParam == null) {
            par = actionType;
        } else {
            par = actionType + " " + actionParam.toString();
        }
        // When closed, the event is only recorded.
        if(!isOpen()){
            alog("logActionParam", sname, par);
            return;
        }

        logi("baiduaction ："+actionType);
        // The OAID is refreshed before each send, not only at initActivity.
        BaiduAction.setOaid(ZSReportReYun.getOaid());
        if (actionParam == null) {
            BaiduAction.logAction(actionType);
        } else {
            BaiduAction.logAction(actionType, actionParam);
        }
        alog("logActionParam", sname, par);

    }
    public void onPurchase(String type,String name, String id,int number, String channel, String currency,int value, boolean success){

        // This map only builds the log text; HashMap gives no fixed key order.
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("name",name);
        map.put("id",id);
        map.put("number",number);
        map.put("channel",channel);
        map.put("currency",currency);
        map.put("value",value);
        map.put("success",success);

        String par = map.toString();

        if(!isOpen()){
            alog("onPurchase", "充值", par);
            return;
        }

        // When the purchase switch for channel 5 is off, the event is logged with an explicit
        // false and not sent.
        if(!ZSLoginConfigCache.getAdPaySwitch(5)) {
            alog("onPurchase", "充值", par, false);
            return;
        }

        // value is in hundredths of the limit's unit. With limit 50 and value 8000, 8000/100 = 80
        // > 50, so value becomes 5000. With value 5099, integer division gives 50, so it is kept.
        // A limit of 0 or less means no cap.
        int limitvalue = ZSLoginConfigCache.getAdMaxAmount(5);
        logi("action limit: " + limitvalue,"onPurchase");
        if (limitvalue > 0) {
            int value_yuan = value / 100;
            if (value_yuan > limitvalue) {
                value = limitvalue * 100;
            }
        }

        JSONObject actionParam = new JSONObject();
        try {
            actionParam.put("purchase_money", value);
            actionParam.put("g_name", name);
            actionParam.put("g_id", id);
            actionParam.put("g_count", number);
            actionParam.put("g_channel",channel);
            actionParam.put("g_currency", currency);
            actionParam.put("purchase_money",value);
            actionParam.put("g_result", success);
            // logActionParam checks isOpen again and writes its own log entry under the "PURCHASE"
            // label.
            logActionParam("PURCHASE", actionParam);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not a put throws, but the early returns above never reach it.
            DyeUtil.deleteDyeId("onPurchase");
        }



    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // While closed, permission results are not forwarded to the SDK.
        if(!isOpen()){
            return;
        }
        List<String> permList = Arrays.asList(permissions);
        // Only results whose permissions include READ_PHONE_STATE are passed on.
        if(permList.contains(Manifest.permission.READ_PHONE_STATE)){
            BaiduAction.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }


}
