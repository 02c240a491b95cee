/*
 * Static bridge between the game's script layer and a platform SDK. init stores an IQdSDKAbstract,
 * and most other methods forward their arguments to the matching _Qd method on it. Until init has
 * run, the void forwards do nothing and the queries return a fallback: a fatal-error text, an
 * empty string, -3 or false. Results flowing the other way (login and logout) become script calls
 * through PlatformInterfaceManager.CallScriptFunc, which delivers them to Unity. All state is
 * static, so one SDK and one login callback serve the whole process.
 */
package com.obvifen.x3dgame;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvifen.base_lib.QLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {

    /**
     * Log tag for init and for the SDK-to-native callbacks loginResult and logoutCallback, while
     * TAG marks calls going into the SDK.
     */
    private static final String SDKCallBackTag = "SDK_Call_AndroidBaseLib";
    private static final String TAG = PlatformHelper.class.getName();
    private static Context mContext;
    /**
     * When non-null, nativeLoginCallback sends login results to its cbid; when null they go to the
     * script function "DefaultLoginCallback". Nothing in this class sets or clears it, so a value
     * stored by another class stays in effect for every later login.
     */
    public static LuaCallback mOpenLoginCallback = null;
    /**
     * Null until init runs; every forwarding method checks it before calling through.
     */
    private static IQdSDKAbstract mSdk;

    /**
     * Maps a name to a script callback id; SetLuaCallback overwrites any earlier id stored under
     * the same name.
     */
    private static HashMap<String, Integer> CallbackList = new HashMap<>();

    public static void PreOpenLogin() {
        Log.d(TAG, "openLogin");
        if(mSdk != null) {
            mSdk._QdpreOpenLogin();
        }
    }

    public static void SetLuaCallback(String name, int callbackId){
        CallbackList.put(name, callbackId);
    }

    /**
     * Returns the SDK's answer, or the fatal-error text when no SDK is set, so callers must tell a
     * real answer apart from the "[FATAL ERROR]" text; the two push queries below follow the same
     * rule.
     */
    public static String callCheckNotification(){
        if(mSdk != null){
            return mSdk._QdCheckNotification();
        }else{
            return "[FATAL ERROR] Platform SDK is not inited yet.";
        }
    }

    public static String callIsCheckPushNew(){
        if(mSdk != null){
            return mSdk._QdIsCheckPushNew();
        }else{
            return "[FATAL ERROR] Platform SDK is not inited yet.";
        }
    }

    public static String callIsCheckPushOpen(){
        if(mSdk != null){
            return mSdk._QdIsCheckPushOpen();
        }else{
            return "[FATAL ERROR] Platform SDK is not inited yet.";
        }
    }

    public static void callOpenGuideWebview(String argv){
        if(mSdk != null){
            mSdk._QdOpenGuideWebview(argv);
        }
    }

    public static void callOpenNotification(){
        if(mSdk != null){
            mSdk._QdOpenNotification();
        }
    }

    public static void callQQVPlus(){
        if(mSdk != null){
            mSdk._QdQQVPlus();
        }
    }

    public static void callSdkFunc(int index, String data, int call_back_id){
        if(mSdk != null){
            mSdk._QdCallSdkFuncFromLua(index, data, call_back_id);
        }

    }

    /**
     * The Runnable goes to the SDK; when no SDK is set it is never run from here.
     */
    public static void doSdkQuit(Runnable r) {
        Log.d(TAG, "doSdkQuit");
        if(mSdk != null){
            Log.d(TAG, "doSdkQuit");
            mSdk._QddoSdkQuit(r);
        }
    }

    public static void exit() {
        Log.d(TAG, "exit");
        if(mSdk != null){
            mSdk._Qdexit();
        }
    }

    /**
     * Unlike the queries above, a missing SDK gives an empty string here, with nothing logged.
     */
    public static String getAnti_Addiction() {
        if(mSdk != null){
            return mSdk._QdGetAntiAddiction();
        }else {
            return "";
        }
    }

    /**
     * A missing SDK is logged at error level, but the caller receives "" rather than the error
     * text.
     */
    public static String getChannelId() {
        Log.d(TAG, "getChannelId");
        if(mSdk != null){
            return mSdk._QdgetChannelId();
        }else {
            Log.e(TAG, "[FATAL ERROR] Platform SDK is not inited yet.");
            return "";
        }
    }

    public static String getError(String errorCode) {
        Log.d(TAG, "getError");
        if(mSdk != null){
            return mSdk._QdgetError(errorCode);
        }else {
            return "[FATAL ERROR] Platform SDK is not inited yet.";
        }
    }

    /**
     * -3 is what callers get when no SDK is set; any other value comes from the SDK.
     */
    public static int getLoginState(String platform) {
        Log.d(TAG, "getLoginState");
        if(mSdk != null){
            return mSdk._QdgetLoginState(platform);
        }else {

            return -3;
        }
    }

    public static String getPlatformAppId() {
        Log.d(TAG, "getPlatformAppId");
        if(mSdk != null){
            return mSdk._QdgetPlatformAppId();
        }else {
            return "[FATAL ERROR] Platform SDK is not inited yet.";
        }
    }

    /**
     * Must run before the other methods can reach the SDK; calling it again replaces both the SDK
     * and the context for all later calls.
     */
    public static void init(IQdSDKAbstract sdk, Context context) {
        Log.d(SDKCallBackTag, "init");
        mSdk = sdk;
        mContext = context;
    }

    /**
     * Reports false when no SDK is set.
     */
    public static boolean isSdkExit() {
        Log.d(TAG, "isSdkExit");
        if(mSdk != null){
            Log.d(TAG, "doSdkQuit");
            return mSdk._QdisSdkQuit();
        }

        return false;
    }

    /**
     * callbackId is typed Object and is passed to the SDK unchanged.
     */
    public static void login(String openId, String accessToken, String platform, Object callbackId) {
        Log.d(TAG, "login");
        if(mSdk != null){
            mSdk._Qdlogin(openId,accessToken,platform,callbackId);
        }
    }

    // data holds alternating key/value pairs
    public static void loginResult(int code, String msg, String userId, String token, String[] data) {
        // Builds a JSON object from the alternating entries of data and passes its text to
        // nativeLoginCallback; e.g. {"openid","a1","ret","0"} becomes {"openid":"a1","ret":"0"}.
        Log.d(SDKCallBackTag, "native loginResult");
        JSONObject res = new JSONObject();
        try{
            // Steps by two, so an odd-length array makes data[i+1] throw
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. A
            // repeated key keeps the last value because put overwrites.
            for (int i = 0; i < data.length; i += 2)
            {
                res.put(data[i], data[i+1]);
            }
            // Runs only after every pair was added; a JSONException skips it, and the script then
            // gets no login result at all.
            nativeLoginCallback(res.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logout(String name) {
        Log.d(TAG, "logout");
        if(mSdk != null){
            mSdk._Qdlogout(name);
        }
    }

    /**
     * SDK-facing entry for logout; it just logs and hands off to the private script call below.
     */
    public static void logoutCallback() {
        Log.d(SDKCallBackTag, "native logoutCallback");
        nativeLogoutCallback();
    }

    public static void nativeLoginCallback(String data) {
        Log.e(TAG, "nativeLoginCallback call");
        // With no registered callback the result still reaches the script, through the fixed
        // function name "DefaultLoginCallback".
        if(mOpenLoginCallback == null){
            QLog.Log(TAG, "Warning: nativeLoginCallback.mOpenLoginCallback is null.");
            PlatformInterfaceManager.Instance().CallScriptFunc("DefaultLoginCallback", data);
        }else{
            PlatformInterfaceManager.Instance().CallScriptFunc(mOpenLoginCallback.cbid, data);
        }
    }

    private static void nativeLogoutCallback() {
        Log.e(TAG, "nativeLogoutCallback call");
        // Passing null data makes JSONObject.put drop the key, so the script receives
        // {"callback":"logout"} with no data field.
        PlatformInterfaceManager.Instance().CallScriptFunc( "logout", null );
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(mSdk != null){
            mSdk._QdonActivityResult(requestCode,resultCode,intent);
        }
    }

    public static void onDestory() {
        Log.d(TAG, "onDestory");
        if(mSdk != null){
            mSdk._QdonDestory();
        }
    }

    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        if(mSdk != null){
            mSdk._QdonNewIntent(intent);
        }
    }

    public static void onPause() {
        if(mSdk != null){
            mSdk._QdonPause();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        if(mSdk != null){
            mSdk._QdonRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    public static void onRestart() {
        Log.d(TAG, "onRestart");
        if(mSdk != null){
            mSdk._QdonRestart();
        }
    }

    public static void onResume() {
        if(mSdk != null){
            mSdk._QdonResume();
        }
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
        if(mSdk != null){
            mSdk._QdonStart();
        }
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
        if(mSdk != null){
            mSdk._QdonStop();
        }
    }

    public static void openLogin() {
        Log.d(TAG, "openLogin");
        if(mSdk != null) {
            mSdk._QdopenLogin();
        }
    }

    /**
     * All sixteen values go to the SDK in the same order, without any checking here.
     */
    public static void openPay(int waresPid, int waresTotal, int waresPrice,int userid, int coinnum, int payOut, String linkmode, String partnerId, String thirdToken, String thirdPf, float saleprice, String platCoinNum, String platRate, String appId, String payToken, String ditchId) {
        if(mSdk != null){
            mSdk._QdopenPay(waresPid, waresTotal, waresPrice, userid, coinnum, payOut, linkmode, partnerId, thirdToken, thirdPf, saleprice, platCoinNum, platRate, appId, payToken, ditchId);
        }
    }

    public static void openUserPanel() {
        if(mSdk != null) {
            mSdk._QdopenUserPanel();
        }
    }

    /**
     * params is the flat map built by the OpenWebus handler in PlatformInterfaceDelegation.
     */
    public static void openWebus(Map<String, Object> params) {
        if(mSdk != null) {
            mSdk._QdOpenWebus(params);
        }
    }

    public static void openYYBLogin(int loginType) {
        Log.d(TAG, "openYYBLogin");
        if(mSdk != null){
            mSdk._QdopenYYBLogin(loginType);
        }
    }

    public static void playAnimation() {
        Log.d(TAG, "playAnimation");
        if(mSdk != null){
            mSdk._QdplayAnimation();
        }
    }

    public static void sendSDKStatistic(String sdktype, String stype) {
        if(mSdk != null){
            mSdk._QdSendStatistic(sdktype,stype);
        }
    }

    public static void setUserInfo(int type, int serverId, int roll, String roleid, String rolename, String limittime, String sendInfo, int level, String extra) {
        if(mSdk != null){
            mSdk._QdsetUserInfo(type,serverId,roll,roleid,rolename,limittime,sendInfo,level,extra);
        }
    }

    public static void showDialog(String title, String message) {
        if(mSdk != null){
            mSdk._QdshowDialog(title,message);
        }
    }

    /**
     * Does not touch the SDK; it calls the script directly, so it works even before init.
     */
    public static void showExitDialog(String qudao) {
        PlatformInterfaceManager.Instance().CallScriptFunc("showExitDialog", qudao);
    }

}
