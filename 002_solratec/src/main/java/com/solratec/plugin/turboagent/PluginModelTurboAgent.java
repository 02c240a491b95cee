/*
 * Forwards app conversion events (activation, retention days, registration, orders, payments and
 * game actions) to the TurboAgent SDK and records each call in the plugin report log.
 * initApplication stores appId and appName through parseData; initActivity then builds the
 * TurboConfig and sets mInitSuccess, so the two must run in that order. Each event method asks
 * isOpen, which needs a successful init and the ad switch for key 3. If open, the method calls
 * TurboAgent; either way it clears the event's dye id and calls alog. Payment-type events also
 * need the pay switch and cap their amount.
 */
package com.solratec.plugin.turboagent;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;
import com.solratec.zsopensdk.ZSReportReYun;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * TurboAgent 转化事件上报插件
 **/
public class PluginModelTurboAgent extends BasePlugModel {
    /**
     * Holds the appId and appName from the config JSON, set by parseData. An empty value in either
     * stops initActivity from initialising TurboAgent.
     */
    private String mAppId;
    private String mAppName;
    /**
     * Set only in initActivity. While it is false, both isOpen overloads return false, so every
     * event and the page lifecycle calls are skipped.
     */
    private boolean mInitSuccess = false;

    public PluginModelTurboAgent(@NotNull String modelType) {
        super(modelType);
    }

    /**
     * Each entry maps the name of a public event method below to its parameter types for
     * callFunctionEX. Integer.TYPE is the primitive int class, matching the int parameters of
     * onPay and the others. A new event method needs an entry here whose types match its signature
     * exactly.
     */
    @Override
    protected void setFunctionMap() {
        functionMap.put("onAppActive", new Class[]{});
        functionMap.put("onNextDayStay", new Class[]{});
        functionMap.put("onWeekStay", new Class[]{});
        functionMap.put("on2dayStay", new Class[]{});
        functionMap.put("on3dayStay", new Class[]{});
        functionMap.put("on4dayStay", new Class[]{});
        functionMap.put("on5dayStay", new Class[]{});
        functionMap.put("on6dayStay", new Class[]{});
        functionMap.put("on14dayStay", new Class[]{});
        functionMap.put("on30dayStay", new Class[]{});
        functionMap.put("onRegister", new Class[]{});
        functionMap.put("onFormSubmit", new Class[]{});
        functionMap.put("onAffairFinish", new Class[]{});
        functionMap.put("onPay", new Class[]{Integer.TYPE});
        functionMap.put("onOrderSubmit", new Class[]{Integer.TYPE});
        functionMap.put("onOrderPayed", new Class[]{Integer.TYPE});
        functionMap.put("onGameConsumption", new Class[]{Integer.TYPE});
        functionMap.put("onGameCreateRole", new Class[]{String.class});
        functionMap.put("onGameUpgradeRole", new Class[]{Integer.TYPE});
        functionMap.put("onGameWatchRewardVideo", new Class[]{});
    }

    /**
     * Passes the name and arguments unchanged to the base class's callFunctionEX, so only names
     * registered in setFunctionMap are meant to be reached this way.
     */
    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName, infos);
    }

    /**
     * optString returns an empty string for a missing key, not null. A config without appId or
     * appName therefore leaves the fields empty, and initActivity then skips init.
     */
    @Override
    protected void parseData(JSONObject data) {
        mAppId = data.optString("appId");
        mAppName = data.optString("appName");
        logi("data config appid : " + mAppId, ZSActionType.initApplication);
        logi("data config appid : " + mAppName, ZSActionType.initApplication);
    }

    /**
     * Must run after initApplication has parsed the config. The activity is kept in mActivity, and
     * TurboAgent is initialised with the package code as channel and the cached debug flag.
     */
    @Override
    public void initActivity(Activity activity) {
        mActivity = activity;
        // Cleared first, so a repeat call with empty config, or an init call that throws, leaves
        // the plugin reporting nothing rather than keeping an earlier true.
        mInitSuccess = false;
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppName)) {
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(activity)
                    .setAppId(mAppId)
                    .setAppName(mAppName)
                    .setAppChannel(ZSDataCache.getInstance().getPackageCode())
                    .setEnableDebug(ZSDataCache.getInstance().isDebugMode())
                    .setOAIDProxy(new OAIDProxy() {
                        // Called by the SDK whenever it needs an OAID. It reads
                        // ZSReportReYun.getOaid() once for the log and again for the return value.
                        @Override
                        public String getOAID() {
                            PluginModelTurboAgent.this.logi("oaid : " + ZSReportReYun.getOaid(), ZSActionType.initActivity);
                            return ZSReportReYun.getOaid();
                        }
                    })
                    .build());
            // Reached only after TurboAgent.init returns without throwing.
            mInitSuccess = true;
        }
    }

    /**
     * Only parses the config here; the SDK itself is initialised later in initActivity, because
     * TurboConfig is built from an activity.
     */
    @Override
    public void initApplication(Application application, JSONObject data) {
        // 解析配置
        parseData(data);
    }

    /**
     * Page resume and pause are forwarded only while isOpen holds, so they follow the same init
     * and ad-switch gate as the events.
     */
    @Override
    public void onResume(Activity activity) {
        if (isOpen("onResume")) {
            TurboAgent.onPageResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (isOpen("onPause")) {
            TurboAgent.onPagePause(activity);
        }
    }

    /**
     * Takes its status from the no-argument isOpen(), which queries the ad switch again at log
     * time. So the logged status is false whenever init failed or the switch is off.
     */
    protected void alog(String funcname, String funcdesc, String param) {
        alog(funcname, funcdesc, param, isOpen());
    }

    /**
     * Every report-log entry goes through here, tagged with this plugin's model type. The status
     * argument lets callers such as the pay-switch branches force false.
     */
    @Override
    protected void alog(String funcname, String funcdesc, String param, boolean status) {
        ZSPlugin.getInstance().addReportLog(myModelType, status, funcname, funcdesc, param);
    }

    /**
     * 活跃
     */
    public void onAppActive() {
        // Template for the event methods: when closed, log and clear the dye id, then return
        // without calling the SDK. When open, log info, call TurboAgent, clear the dye id and log
        // again.
        if (!isOpen("onAppActive")) {
            alog("onAppActive", "活跃", "无");
            // Cleared on the closed path too, so the dye id for this event is removed whether or
            // not the SDK call happens.
            DyeUtil.deleteDyeId("onAppActive");
            return;
        }
        ZSLog.info(TAG, "onAppActive", "onAppActive");
        // Made only after isOpen confirmed a successful init, so TurboAgent is never called before
        // TurboAgent.init.
        TurboAgent.onAppActive();
        DyeUtil.deleteDyeId("onAppActive");
        alog("onAppActive", "活跃", "无");
    }

    /**
     * 次日留存
     */
    public void onNextDayStay() {
        if (!isOpen("onNextDayStay")) {
            alog("onNextDayStay", "次留", "无");
            DyeUtil.deleteDyeId("onNextDayStay");
            return;
        }
        ZSLog.info(TAG, "onNextDayStay", "onNextDayStay");
        TurboAgent.onNextDayStay();
        DyeUtil.deleteDyeId("onNextDayStay");
        alog("onNextDayStay", "次留", "无");
    }

    /**
     * 2日留存
     */
    public void on2dayStay() {
        // Same gate and dye-id handling as onAppActive; only the event name and SDK call differ.
        if (!isOpen("on2dayStay")) {
            alog("on2dayStay", "2\u2f47留存", "无");
            DyeUtil.deleteDyeId("on2dayStay");
            return;
        }
        ZSLog.info(TAG, "on2dayStay", "on2dayStay");
        TurboAgent.on2dayStay();
        DyeUtil.deleteDyeId("on2dayStay");
        alog("on2dayStay", "2\u2f47留存", "无");
    }

    /**
     * 3日留存
     */
    public void on3dayStay() {
        if (!isOpen("on3dayStay")) {
            alog("on3dayStay", "3\u2f47留存", "无");
            DyeUtil.deleteDyeId("on3dayStay");
            return;
        }
        ZSLog.info(TAG, "on3dayStay", "on3dayStay");
        TurboAgent.on3dayStay();
        DyeUtil.deleteDyeId("on3dayStay");
        alog("on3dayStay", "3\u2f47留存", "无");
    }

    /**
     * 4日留存
     */
    public void on4dayStay() {
        if (!isOpen("on4dayStay")) {
            alog("on4dayStay", "4\u2f47留存", "无");
            DyeUtil.deleteDyeId("on4dayStay");
            return;
        }
        ZSLog.info(TAG, "on4dayStay", "on4dayStay");
        TurboAgent.on4dayStay();
        DyeUtil.deleteDyeId("on4dayStay");
        alog("on4dayStay", "4\u2f47留存", "无");
    }

    /**
     * 5日留存
     */
    public void on5dayStay() {
        if (!isOpen("on5dayStay")) {
            alog("on5dayStay", "5\u2f47留存", "无");
            DyeUtil.deleteDyeId("on5dayStay");
            return;
        }
        ZSLog.info(TAG, "on5dayStay", "on5dayStay");
        TurboAgent.on5dayStay();
        DyeUtil.deleteDyeId("on5dayStay");
        alog("on5dayStay", "5\u2f47留存", "无");
    }

    /**
     * 6日留存
     */
    public void on6dayStay() {
        if (!isOpen("on6dayStay")) {
            alog("on6dayStay", "6\u2f47留存", "无");
            DyeUtil.deleteDyeId("on6dayStay");
            return;
        }
        ZSLog.info(TAG, "on6dayStay", "on6dayStay");
        TurboAgent.on6dayStay();
        DyeUtil.deleteDyeId("on6dayStay");
        alog("on6dayStay", "6\u2f47留存", "无");
    }

    /**
     * 14日留存
     */
    public void on14dayStay() {
        if (!isOpen("on14dayStay")) {
            alog("on14dayStay", "14\u2f47留存", "无");
            DyeUtil.deleteDyeId("on14dayStay");
            return;
        }
        ZSLog.info(TAG, "on14dayStay", "on14dayStay");
        TurboAgent.on14dayStay();
        DyeUtil.deleteDyeId("on14dayStay");
        alog("on14dayStay", "14\u2f47留存", "无");
    }

    /**
     * 30日留存
     */
    public void on30dayStay() {
        if (!isOpen("on30dayStay")) {
            alog("on30dayStay", "30\u2f47留存", "无");
            DyeUtil.deleteDyeId("on30dayStay");
            return;
        }
        ZSLog.info(TAG, "on30dayStay", "on30dayStay");
        TurboAgent.on30dayStay();
        DyeUtil.deleteDyeId("on30dayStay");
        alog("on30dayStay", "30\u2f47留存", "无");
    }

    /**
     * 7日留存
     */
    public void onWeekStay() {
        // Reported through TurboAgent.onWeekStay and registered under onWeekStay in
        // setFunctionMap.
        if (!isOpen("onWeekStay")) {
            alog("onWeekStay", "7\u2f47留存", "无");
            DyeUtil.deleteDyeId("onWeekStay");
            return;
        }
        ZSLog.info(TAG, "onWeekStay", "onWeekStay");
        TurboAgent.onWeekStay();
        DyeUtil.deleteDyeId("onWeekStay");
        alog("onWeekStay", "7\u2f47留存", "无");
    }

    /**
     * 用户注册
     */
    public void onRegister() {
        // Follows the onAppActive template with the onRegister dye id.
        if (!isOpen("onRegister")) {
            alog("onRegister", "注册", "无");
            DyeUtil.deleteDyeId("onRegister");
            return;
        }
        ZSLog.info(TAG, "onRegister", "onRegister");
        TurboAgent.onRegister();
        DyeUtil.deleteDyeId("onRegister");
        alog("onRegister", "注册", "无");
    }

    /**
     * 表单提交
     */
    public void onFormSubmit() {
        // Both paths return without calling DyeUtil.deleteDyeId or ZSLog.info; only alog records
        // the call.
        if (!isOpen("onFormSubmit")) {
            alog("onFormSubmit", "表单提交", "无");
            return;
        }
        TurboAgent.onFormSubmit();
        alog("onFormSubmit", "表单提交", "无");
    }

    /**
     * 完成关键事件
     */
    public void onAffairFinish() {
        // The closed path returns without clearing the onAffairFinish dye id; only the open path
        // clears it.
        if (!isOpen("onAffairFinish")) {
            alog("onAffairFinish", "完成事件", "无");
            return;
        }
        ZSLog.info(TAG, "onAffairFinish", "onAffairFinish");
        TurboAgent.onAffairFinish();
        DyeUtil.deleteDyeId("onAffairFinish");
        alog("onAffairFinish", "完成事件", "无");
    }

    /**
     * 支付
     *
     * @param purchaseAmount 充值金额
     */
    public void onPay(final int purchaseAmount) {
        // The map keeps the caller's original amount, so every alog entry in this method shows the
        // requested value even when a smaller capped amount is sent to the SDK.
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseAmount", purchaseAmount);
        if (!isOpen("onPay")) {
            alog("onPay", "支付", map.toString());
            DyeUtil.deleteDyeId("onPay");
            return;
        }
        //支付上报开关关闭时不上报
        if (!ZSLoginConfigCache.getAdPaySwitch(3)) {
            alog("onPay", "支付", map.toString(), false);
            return;
        }

        //该值大于0并且实际充值金额超过这个值，则上报这个值
        int limitvalue = ZSLoginConfigCache.getAdMaxAmount(3);
        int amount = purchaseAmount;
        if (limitvalue > 0 && purchaseAmount > limitvalue) {
            amount = limitvalue;
        }
        ZSLog.info(TAG, "onPay", "onPay");
        TurboAgent.onPay(amount);
        DyeUtil.deleteDyeId("onPay");
        alog("onPay", "支付", map.toString());
    }

    /**
     * 提交订单
     *
     * @param purchaseAmount 订单金额
     */
    public void onOrderSubmit(final int purchaseAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseAmount", purchaseAmount);
        // Unlike onPay, the closed path here returns without clearing the onOrderSubmit dye id.
        if (!isOpen("onOrderSubmit")) {
            alog("onOrderSubmit", "提交订单", map.toString());
            return;
        }
        if (!ZSLoginConfigCache.getAdPaySwitch(3)) {
            alog("onOrderSubmit", "提交订单", map.toString(), false);
            return;
        }
        //该值大于0并且实际充值金额超过这个值，则上报这个值
        int limitvalue = ZSLoginConfigCache.getAdMaxAmount(3);
        int amount = purchaseAmount;
        // Same cap rule as onPay, using the same limit key 3.
        if (limitvalue > 0 && purchaseAmount > limitvalue) {
            amount = limitvalue;
        }
        ZSLog.info(TAG, "onOrderSubmit", "onOrderSubmit");
        TurboAgent.onOrderSubmit(amount);
        DyeUtil.deleteDyeId("onOrderSubmit");
        alog("onOrderSubmit", "提交订单", map.toString());
    }

    /**
     * 订单支付成功
     *
     * @param purchaseAmount 订单金额
     */
    public void onOrderPayed(final int purchaseAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseAmount", purchaseAmount);
        // The closed path keeps the onOrderPayed dye id; only the open path clears it.
        if (!isOpen("onOrderPayed")) {
            alog("onOrderPayed", "\u2f40付成功", map.toString());
            return;
        }
        //支付上报开关关闭时不上报
        if (!ZSLoginConfigCache.getAdPaySwitch(3)) {
            alog("onOrderPayed", "\u2f40付成功", map.toString(), false);
            return;
        }
        //该值大于0并且实际充值金额超过这个值，则上报这个值
        int limitvalue = ZSLoginConfigCache.getAdMaxAmount(3);
        int amount = purchaseAmount;
        if (limitvalue > 0 && purchaseAmount > limitvalue) {
            amount = limitvalue;
        }
        ZSLog.info(TAG, "onOrderPayed", "onOrderPayed");
        TurboAgent.onOrderPayed(amount);
        DyeUtil.deleteDyeId("onOrderPayed");
        alog("onOrderPayed", "\u2f40付成功", map.toString());
    }

    /**
     * 游戏消费
     *
     * @param purchaseAmount 消费数量
     */
    public void onGameConsumption(final int purchaseAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseAmount", purchaseAmount);
        // Same two gates and cap as onPay, but applied to a game consumption amount.
        if (!isOpen("onGameConsumption")) {
            alog("onGameConsumption", "游戏消费", map.toString());
            DyeUtil.deleteDyeId("onGameConsumption");
            return;
        }
        //支付上报开关关闭时不上报
        if (!ZSLoginConfigCache.getAdPaySwitch(3)) {
            alog("onGameConsumption", "游戏消费", map.toString(), false);
            return;
        }
        //该值大于0并且实际充值金额超过这个值，则上报这个值
        int limitvalue = ZSLoginConfigCache.getAdMaxAmount(3);
        int amount = purchaseAmount;
        if (limitvalue > 0 && purchaseAmount > limitvalue) {
            amount = limitvalue;
        }
        ZSLog.info(TAG, "onGameConsumption", "onGameConsumption");
        TurboAgent.onGameConsumption(amount);
        DyeUtil.deleteDyeId("onGameConsumption");
        alog("onGameConsumption", "游戏消费", map.toString());
    }

    /**
     * 创建角色
     *
     * @param roleName 角色名
     */
    public void onGameCreateRole(final String roleName) {
        // The role name is passed to the SDK and the log unchanged; HashMap accepts a null value,
        // so a null name still produces a log entry.
        Map<String, Object> map = new HashMap<>();
        map.put("roleName", roleName);
        if (!isOpen("onGameCreateRole")) {
            alog("onGameCreateRole", "创建\u2ec6\u2f8a", map.toString());
            DyeUtil.deleteDyeId("onGameCreateRole");
            return;
        }
        ZSLog.info(TAG, "onGameCreateRole", "onGameCreateRole");
        TurboAgent.onGameCreateRole(roleName);
        DyeUtil.deleteDyeId("onGameCreateRole");
        alog("onGameCreateRole", "创建\u2ec6\u2f8a", map.toString());
    }

    /**
     * 玩家升级，参数为玩家等级
     *
     * @param level 玩家等级
     */
    public void onGameUpgradeRole(final int level) {
        // The level is sent as given, with no pay switch or cap, since this is not a money event.
        Map<String, Object> map = new HashMap<>();
        map.put("level", level);
        if (!isOpen("onGameUpgradeRole")) {
            alog("onGameUpgradeRole", "升级", map.toString());
            DyeUtil.deleteDyeId("onGameUpgradeRole");
            return;
        }
        ZSLog.info(TAG, "onGameUpgradeRole", "onGameUpgradeRole");
        TurboAgent.onGameUpgradeRole(level);
        DyeUtil.deleteDyeId("onGameUpgradeRole");
        alog("onGameUpgradeRole", "升级", map.toString());
    }

    /**
     * 观看激励视频
     */
    public void onGameWatchRewardVideo() {
        // Follows the onAppActive template with no parameters.
        if (!isOpen("onGameWatchRewardVideo")) {
            alog("onGameWatchRewardVideo", "观看激励视频", "无");
            DyeUtil.deleteDyeId("onGameWatchRewardVideo");
            return;
        }
        ZSLog.info(TAG, "onGameWatchRewardVideo", "onGameWatchRewardVideo");
        TurboAgent.onGameWatchRewardVideo();
        DyeUtil.deleteDyeId("onGameWatchRewardVideo");
        alog("onGameWatchRewardVideo", "观看激励视频", "无");
    }

    /**
     * Logs the init failure under the given action type. Once init has succeeded, the result comes
     * from the ad switch for key 3, read fresh on each call, so a change in ZSLoginConfigCache
     * takes effect on the next event.
     */
    private boolean isOpen(String actionType) {
        boolean statis;
        if (!mInitSuccess) {
            logi("is init fail", actionType);
            statis = false;
        } else {
            statis = ZSLoginConfigCache.getAdSwitch(3);
            logi("getAllowedKSSwitch：" + statis);
        }
        return statis;
    }

    /**
     * Same result as isOpen(String) but without the init-failure log. Only the three-argument alog
     * uses it.
     */
    private boolean isOpen() {
        boolean statis;
        if (!mInitSuccess) {
            statis = false;
        } else {
            statis = ZSLoginConfigCache.getAdSwitch(3);
            logi("getAllowedKSSwitch：" + statis);
        }
        return statis;
    }
}
