/*
 * Forwards user-action events to the GDTAction SDK and its ActionUtils helpers. initApplication
 * parses userActionSetId and appSecretKey and starts the SDK only when both are non-empty, which
 * is what sets mInitSuccess. Each public event method checks isOpen with its own name. Before a
 * successful init, isOpen logs, clears the dye id for that name and returns false; otherwise it
 * returns ad switch 2. onPurchase also needs the purchase switch for channel 2 and caps the
 * amount.
 */
package com.solratec.plugin.gdtaction;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zslog.ZSActionType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * @Description: 广点通action包装类
 */
public class PluginModelGdtAction extends BasePlugModel {

    /**
     * Only initApplication sets this; initActivity has no effect on it.
     */
    private boolean mInitSuccess = false;
    private String mUserActionSetId;
    private String mAppSecretKey;

    public PluginModelGdtAction(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... info) {
        return callFunctionEX(funcName, info);
    }

    @Override
    protected void setFunctionMap() {
        // Each key is a public method name below, listed with its parameter types in declaration
        // order, including primitive int and boolean.
        functionMap.put("logAction", new Class[]{String.class});
        functionMap.put("logActionParam", new Class[]{String.class, JSONObject.class});
        functionMap.put("onRegister", new Class[]{String.class, boolean.class});
        functionMap.put("onLogin", new Class[]{String.class, boolean.class});
        functionMap.put("onBindAccount", new Class[]{String.class, boolean.class});
        functionMap.put("onQuestFinish", new Class[]{String.class,String.class,String.class,int.class,String.class,boolean.class});
        functionMap.put("onCreateRole", new Class[]{String.class});
        functionMap.put("onUpdateLevel", new Class[]{int.class});
        functionMap.put("onShare", new Class[]{String.class,boolean.class});
        functionMap.put("onCheckout", new Class[]{String.class,String.class,String.class,int.class,boolean.class,String.class,String.class,boolean.class});
        functionMap.put("onPurchase", new Class[]{String.class,String.class,String.class,int.class,String.class,String.class,int.class,boolean.class});
        functionMap.put("setUserUniqueId", new Class[]{String.class});
    }


    @Override
    protected void parseData(JSONObject data) {
        mUserActionSetId = data.optString("userActionSetId");
        mAppSecretKey = data.optString("appSecretKey");
        logi("data config mUserActionSetId : " + mUserActionSetId, ZSActionType.initApplication);
        logi("data config mAppSecretKey : " + (TextUtils.isEmpty(mAppSecretKey) ? "empty" : "******"), ZSActionType.initApplication);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        // Only stores the activity; nothing in this class calls the SDK here.
        mActivity = activity;
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
        // If either value is empty, the SDK is not started and every event method below does
        // nothing.
        if (!TextUtils.isEmpty(mUserActionSetId) && !TextUtils.isEmpty(mAppSecretKey)) {
            GDTAction.init(application, mUserActionSetId, mAppSecretKey);
            mInitSuccess = true;
        }

    }


    public void logAction(String actionType) {
        // Each method passes its own name so the init-failure log and the cleared dye id refer to
        // that action.
        if (isOpen("logAction")) {
            GDTAction.logAction(actionType);
        }
    }

    public void logActionParam(String actionType, JSONObject actionParam) {
        if (isOpen("logActionParam")) {
            GDTAction.logAction(actionType, actionParam);
        }

    }

    public void onRegister(String method, boolean success) {
        if (isOpen("onRegister")) {
            ActionUtils.onRegister(method, success);
        }
    }

    public void onLogin(String method, boolean success) {
        if (isOpen("onLogin")) {
            ActionUtils.onLogin(method, success);
        }
    }

    public void onBindAccount(String method, boolean success) {
        if (isOpen("onBindAccount")) {
            ActionUtils.onBindAccount(method, success);
        }
    }

    public void onQuestFinish(String id, String type, String name, int number, String desc, boolean success) {
        if (isOpen("onQuestFinish")) {
            ActionUtils.onQuestFinish(id, type, name, number, desc, success);
        }
    }

    public void onCreateRole(String role) {
        if (isOpen("onCreateRole")) {
            ActionUtils.onCreateRole(role);
        }
    }

    public void onUpdateLevel(int level) {
        if (isOpen("onUpdateLevel")) {
            ActionUtils.onUpdateLevel(level);
        }
    }

    public void onShare(String channel, boolean success) {
        if (isOpen("onShare")) {
            ActionUtils.onShare(channel, success);
        }
    }

    public void onCheckout(String type, String name, String id, int number, boolean isVirtualCurrency, String virtualCurrencyType, String currency, boolean success) {
        if (isOpen("onCheckout")) {
            ActionUtils.onCheckout(type, name, id, number, isVirtualCurrency, virtualCurrencyType, currency, success);
        }
    }
    public void onPurchase(String type, String name, String id, int number, String channel, String currency, int value, boolean success){
        if(isOpen("onPurchase")){
            // When the purchase switch is off, the method returns with no log and no dye-id
            // cleanup.
            if(!ZSLoginConfigCache.getAdPaySwitch(2)) {
                return;
            }
            int limitvalue = ZSLoginConfigCache.getAdMaxAmount(2);
            // value is in hundredths of the limit's unit. With limit 100 and value 25000,
            // 25000/100 = 250 > 100, so 10000 is sent. A limit of 0 or less sends value unchanged.
            if (limitvalue > 0) {
                int value_yuan = value / 100;
                if (value_yuan > limitvalue) {
                    value = limitvalue * 100;
                }
            }
            ActionUtils.onPurchase(type, name, id, number, channel, currency, value, success);
        }
    }

    public void setUserUniqueId(String userUniqueId) {
        if (isOpen("setUserUniqueId")) {
            GDTAction.setUserUniqueId(userUniqueId);
        }
    }

    /**
     * The dye id is cleared only in the not-initialised case; a closed switch returns false
     * without clearing it.
     */
    private boolean isOpen(String actionType){
        if(!mInitSuccess){
            logi("is init fail",actionType);
            DyeUtil.deleteDyeId(actionType);
            return false;
        }else{
            // Channel 2 is the switch index this plugin reads from ZSLoginConfigCache.
            return ZSLoginConfigCache.getAdSwitch(2);
        }
    }
}
