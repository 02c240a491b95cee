/*
 * Abstract base for a channel integration: subclasses implement login, logout, exit, pay and
 * account switching, and may override the no-op lifecycle, floating-view and anti-addiction hooks.
 * The constructor records the channel name and calls setBusiness, which sets the business types
 * used when reporting to ZSController. init stores the activity and the init listener, and the
 * setters store the result listeners. callFunction dispatches extra named features by reflection,
 * using parameter types registered in functionMap. The activity, the tag and the login, logout,
 * exit and pay listeners are static, so every instance shares them.
 */
package com.solratec.zschannel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.opencore.ZSPayInfo;
import com.solratec.plugin.PluginTransformUtil;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;
import com.solratec.zsopensdk.ZSController;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class ZSChannel {
    protected String mChannelName = "";

    /**
     * Static, so the constructor of the most recently created channel decides the tag that all
     * instances log with.
     */
    protected static String TAG = "ZSChannel";

    /**
     * Zero turns off the matching report in reportPlatformLogin or reportPlatformPay; any nonzero
     * value turns it on.
     */
    protected int businessType_login = 0;
    protected int businessType_pay = 0;

    //广告号
    protected String mAdvertCode = "";
    //用户来源
    protected String mUserOrigin = "";

    //从游戏中心启动
    protected boolean mIsStartFromGameCenter = false;

    public String getAdvertCode(){return mAdvertCode;}

    public String getUserOrigin(){return mUserOrigin;}

    public boolean isShowExitDialog() {
        return false;
    }

    //防沉迷相关
    protected int mUserAge = 0;

    /**
     * TextUtils.isEmpty drops null and empty messages before they reach ZSLog.
     */
    protected static void LOGI(String msg, ZSActionType actionType){
        if( !TextUtils.isEmpty(msg) )   ZSLog.info(TAG, actionType, msg);
    }

    protected static void LOGI(String msg, String actionType) {
        if (!TextUtils.isEmpty(msg)) {
            ZSLog.info(TAG, actionType, msg);
        }
    }

    protected static void LOGE(String msg, ZSActionType actionType){
        if( !TextUtils.isEmpty(msg) )   ZSLog.error(TAG, actionType, msg);
    }

    public ZSChannel(String ChannelName) {
        TAG = this.getClass().getSimpleName();
        mChannelName = ChannelName;
        // setBusiness runs inside this constructor, before the subclass's field initializers and
        // constructor body. An override that writes subclass fields that have initializers sees
        // those values overwritten afterwards, while values it sets on the fields declared here
        // persist.
        setBusiness();
    }

    protected abstract void setBusiness();
    protected abstract String getVersion();

    protected static Activity m_activity = null;
    protected IZSListener mInitCallbackListener;

    // 初始化
    public boolean init(Activity activity, final HashMap<String, Object> zsSdkParams, IZSListener initCallbackListener) {
        // Static, so a later init call on any channel replaces the activity that all channels see.
        // The base init always returns true.
        m_activity = activity;
        mInitCallbackListener = initCallbackListener; //初始化回调

        return true;
    }
    // 渠道初始化
    public abstract boolean initApplication(Application application, JSONObject gameJson);

    //上报平台
    public void reportPlatformLogin(String operationInfo) {
        // Reports only when the business type is nonzero. The type, the operation info and the
        // action type are passed to ZSController.
        if (businessType_login != 0) {
            ZSController.getInstance().reportPlatform(businessType_login, 4, operationInfo, ZSActionType.doLogin);
        }
    }

    public void reportPlatformPay(String operationInfo) {
        if (businessType_pay != 0) {
            ZSController.getInstance().reportPlatform(businessType_pay, 4, operationInfo, ZSActionType.doPay);
        }
    }

    //设定Login回调监听对象
    protected static IZSOpenListenter m_loginCallBackListener;
    public void setLoginCallBack(IZSOpenListenter listener) {
        m_loginCallBackListener = listener;
    }

    //设定Logout回调监听对象
    protected static IZSOpenListenter m_logoutCallBackLister;
    public void setLogoutCallBack(IZSOpenListenter listener) {
        m_logoutCallBackLister = listener;
    }

    //设定Exit回调监听对象
    protected static IZSOpenListenter m_exitCallBackLister;
    public void setExitCallBack(IZSOpenListenter listener) {
        m_exitCallBackLister = listener;
    }

    protected static IZSOpenListenter m_payCallBackListener;
    public void setPayCallBack(IZSOpenListenter listener) {
        m_payCallBackListener = listener;
    }

    //设定SwitchAcc回调监听对象
    protected IZSOpenListenter m_switchCallBackListener;
    /**
     * Unlike the login, logout, exit and pay listeners, this one is an instance field, so each
     * channel object keeps its own.
     */
    public void setSwitchCallBack(IZSOpenListenter listener) {
        m_switchCallBackListener = listener;
    }

    public void enterPlatform(Activity activity, IZSOpenListenter enterPlatformCallBackLister){};

    public abstract void doLogin(Bundle bundle);

    public abstract void doLogout();

    public abstract void doExit();

    public abstract void doPay(ZSPayInfo zsPayParams);

    public abstract void doSwitchAccount();

    //-------防沉迷相关以下-------------------------------------------------------------------
    protected int mUserStatus = 1;
    protected boolean mEnableUpVerifiedInfo = false; //发送Third防沉迷
    //更新三方防沉迷信息
    protected void updateThirdVerifiedInfo(ZSActionType actionType) {
        // Nothing is sent unless mEnableUpVerifiedInfo is true. When it is, the current mUserAge
        // and mUserStatus are sent with the given action type.
        if(mEnableUpVerifiedInfo)
            ZSController.getInstance().updateThirdVerifiedInfo(mUserAge, mUserStatus, actionType);
    }
    //第三方渠道查询用户状态
    public void getThirdVerifiedInfo(ZSActionType actionType) { }
    //实名制
    public void doRealNameVerify(IZSOpenListenter cals) {
        ZSLog.info("thirdReName", ZSActionType.doRealNameVerify, "暂不支持");
        // By default the callback gets onFailed with the not-supported code. A null callback only
        // skips that step.
        if (null != cals) {
            cals.onFailed(ZSCodeConstants.ERR_NOT_SUPPORT_FUNCTION);
        }
    }

    // 悬浮按钮
    public void showFloatView(Activity activity)  { };
    public void dismissFloatView(Activity activity){ };

    //数据上报
    public void reportData(Activity activity, HashMap<String, Object> paramsMap) { }

    //防沉迷，游戏开始/结束
    public void setAntiAddictGameStart() { }
    public void setAntiAddictGameEnd() { }

    public void doQueryPurchasesThird() {}

    // 获取横竖屏的方式
    public boolean getOrientation(Context context){
        // Only ORIENTATION_LANDSCAPE gives true, so portrait and an undefined orientation both
        // give false.
        boolean isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        System.out.println("isLandscape: " + isLandscape);
        return isLandscape;
    }

    //--------Activity 生命周期回调----------------------------------------------------------------
    public void onConfigurationChanged(Configuration newConfig) { }
    public void onCreate(Activity activity) { }
    public void onStart(Activity activity) { }
    public void onResume(Activity activity) { }
    public void onPause(Activity activity) { }
    public void onStop(Activity activity) { }
    public void onRestart(Activity activity) { }
    public void onDestroy(Activity activity) { }
    public void onNewIntent(Activity activity, Intent intent) { }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { }

    public boolean isStartFromGameCenter(){
        return mIsStartFromGameCenter;
    }

    protected HashMap<String,Class[]> functionMap = new HashMap<String,Class[]>();
    public boolean isSupport(String funName){
        // A null or empty map means no extra functions are supported.
        if(null == functionMap || functionMap.size() == 0){
            return false;
        }
        ZSLog.info(TAG, "isSupport: " + funName);
        Class[] mClass = functionMap.get(funName);
        // True only when funName has a registered, non-null parameter-type array.
        return (mClass != null) ;
    }

    public Object callFunction(@NotNull String funName, Object... paras) {
        Class[] mClass = functionMap.get(funName);
        if(null == mClass){
            ZSLog.error(TAG, "function name is not exeist functionMap :" + funName);
            return null;
        }
        // Example: if functionMap maps "share" to {String.class, int.class}, a call with one
        // argument throws RuntimeException. A call with three arguments passes this check, and the
        // array handed to setMethodValue has length two.
        if(paras.length < mClass.length){ //传入参数不能少于所需参数
            ZSLog.error(TAG, funName + " param length error,need " + mClass.length + "  param, now length is " + paras.length);
            throw new RuntimeException(funName + " param length error,need " + mClass.length + "  param, now length is " + paras.length);
        }
        Object result = null;
        try {
            Object[] ars = new Object[mClass.length];
            Class[] paramTypes = mClass;
            ars = PluginTransformUtil.setMethodValue(ars ,mClass ,funName,paras);
            Class sClazz = ZSChannel.this.getClass();
            // getDeclaredMethod looks only at methods declared on the runtime class itself, so a
            // feature declared in a superclass of that class is not found. The parameter types
            // must equal the registered array exactly.
            Method method = sClazz.getDeclaredMethod(funName, paramTypes);
            // Lookup and invocation failures are logged and rethrown, so null comes back only
            // for void methods or methods that return null.
            result =  method.invoke(this, ars);
        }
        catch (Exception e) {
            ZSLog.error(TAG, "callFunction failed: " + funName + " " + e);
            throw new RuntimeException(funName + " call failed", e);
        }
        return result;
    }
}
