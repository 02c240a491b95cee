/*
 * Q1MetaUtils is a static lookup layer over MetaUtils: each public method reads a configuration
 * key and turns it into a typed value, mapping raw ints to flags, numeric IDs to strings, and
 * absent values to defaults. Every method first passes its arguments, the shared
 * changeQuickRedirect field and its own numeric id to PatchProxy.proxy; when the result reports
 * isSupported, that result is returned instead of running the body. Many string getters read the
 * key as an int first and fall back to reading it as a string. appKey, couponKey and
 * uploadImageKey also ask GameConfigRepository, through CacheFactory, whether the debug
 * environment is active, and isVisitorUpgrade and appKey build on other getters in this class.
 */
package com.q1.sdk.utils;

import android.util.Log;

import com.q1.common.util.MetaUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

public class Q1MetaUtils {
    /**
     * Every method in this class passes this static field to PatchProxy.proxy, and nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getEnvironment() {
        // The proxy check comes first so that a supported result skips the key lookup entirely;
        // the cast on result.result must match the return class passed as the last argument, here
        // int.class unboxed from Integer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2961, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 is the default handed to getInt, so it is what comes back when the key yields
        // nothing, keeping it apart from a stored 0.
        return MetaUtils.getInt("Q1_ENVIRONMENT", -1);
    }

    public static boolean isNotShowPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2971, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact value 1 gives true; the default -1 and any other number give false.
        return MetaUtils.getInt("Q1_NO_SHOW_PERMISSION", -1) == 1;
    }

    public static boolean isPermanentRefusalPer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2970, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No default is passed here, so the result for an absent key depends on the
        // single-argument getInt; the flag is true only when the value read equals 0.
        return MetaUtils.getInt("Q1_PERMISSION_STATUS") == 0;
    }

    public static int getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2963, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the raw number with default 0; getIsChannel reads the same key but reduces it to
        // a flag.
        return MetaUtils.getInt("Q1_CHANNEL",0);
    }

    public static boolean getIsChannel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2962, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
      // Reads the same key as getChannel but with default -1, so an absent key gives false and
      // only 1 gives true; a stored 2 makes getChannel return 2 and this method return false.
      return   MetaUtils.getInt("Q1_CHANNEL",-1) == 1;
    }

    public static boolean isOpenPaste() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2972, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Default 0 keeps the flag off when the key is absent; any value but 1 is also off.
        return MetaUtils.getInt("Q1_OPEN_PASTE",0) == 1;
    }

    public static boolean isVisitorUpgrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2967, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to getVisitorUpgrade, so that method's own proxy check runs as well; true only
        // when it returns 1.
        return getVisitorUpgrade() == 1;
    }

    public static int getPrivacyType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2984, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return MetaUtils.getInt("Q1_GAME_PRIVACY",0);
    }

    public static boolean isShowAuthenticationVideo(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2987, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same 1-means-true rule as the other flags, with default 0.
        return MetaUtils.getInt("Q1_SHOW_VIDEO_BG",0) == 1;
    }

    public static int getVisitorUpgrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2966, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // No default is passed, unlike most int reads in this class, so the absent-key value comes
        // from the single-argument getInt.
        return MetaUtils.getInt("Q1_VISITOR_UPGRADE");
    }

    public static String getWxAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2974, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the key as an int first and turns a nonzero number into its decimal text, e.g.
        // 12345 becomes "12345"; when the int read gives 0, which is also the default, the same
        // key is read again as a string, so a stored 0 also takes the string branch. That string
        // read passes no default.
        int wxAppId = MetaUtils.getInt("Q1_WEIXIN_APPID",0);
        return wxAppId == 0 ? MetaUtils.getString("Q1_WEIXIN_APPID") : wxAppId+"";
    }

    public static String getWxSecret() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2975, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same int-then-string order as getWxAppId, on its own key, with no default on the string
        // read.
        int wxSecret = MetaUtils.getInt("Q1_WEIXIN_SECRET",0);
        return wxSecret == 0 ? MetaUtils.getString("Q1_WEIXIN_SECRET") : wxSecret+"";
    }

    public static int getThinkingIdentify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2973, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
      // Raw int with no default passed.
      return  MetaUtils.getInt("Q1_THINKING_IDENTIFY");
    }

    public static String getQqAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2976, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same int-then-string order as getWxAppId; the string fallback again passes no default.
        int qqAppId = MetaUtils.getInt("Q1_QQ_APPID",0);
        return qqAppId == 0 ? MetaUtils.getString("Q1_QQ_APPID") : qqAppId+"";
    }

    ///ZX_APPID_Q1SDK
    public static String getZXAppId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2977, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read only as a string with no default, so a purely numeric value is returned in whatever
        // form getString gives.
        return MetaUtils.getString("ZX_APPID_Q1SDK");
    }

    ///ZX_CHANNEL_ID
    public static String getZXChannelLId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2978, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("ZX_CHANNEL_ID");
    }

    public static String getTapClientId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2979, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String-only read with no default; the same holds for the client token getter below.
        return MetaUtils.getString("Q1_TAP_CLIENTID");
    }

    public static String getTapClientToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2980, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("Q1_TAP_CLIENT_TOKEN");
    }

    public static boolean getTapAchievement() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2981, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The default -1 can never equal 1, so an absent key always yields false.
        return MetaUtils.getInt("Q1_TAP_ACHIEVEMENT",-1) == 1;
    }

    public static boolean getTapEnableToast(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2982, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rule as getTapAchievement: only 1 is true.
        return MetaUtils.getInt("Q1_TAP_ENABLE_TOAST",-1) == 1;
    }

    /**
     * 游戏是否为版署作品
     */
    public static boolean isBanShu(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2983, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return MetaUtils.getInt("Q1_IS_BS",0) == 1;
    }

    public static String getAccountType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2985, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       // The empty-string default means callers get "" rather than the single-argument result when
       // the key is absent.
       return MetaUtils.getString("Q1_ACCOUNT_TYPE","");
    }


    public static int getDelayAdStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2964, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returned raw with default -1; this method gives the values no meaning of its own.
        return MetaUtils.getInt("Q1_DELAY_AD_STATUS",-1);
    }

    public static String getUnityActivity(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2986, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty-string default, so callers can test isEmpty instead of null.
        return MetaUtils.getString("Q1_UNITY_ACTIVITY", "");
    }

    public static boolean isUnitySDK(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2988, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Default 0 leaves the flag false when the key is absent.
        return MetaUtils.getInt("UNITY_SDK_TYPE",0) == 1;
    }

    public static String alipayAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2965, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read through getLong rather than getInt, so a long value is turned into its digits; 0
        // falls back to a string read with an empty default.
        long value = MetaUtils.getLong("Q1_ALIPAY_APPID",0);
        return value == 0 ? MetaUtils.getString("Q1_ALIPAY_APPID","") : "" + value;
    }

    public static String appId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2946, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other ID getters there is no string fallback: 0 becomes "", and e.g. 1001
        // becomes "1001".
        int value = MetaUtils.getInt("Q1_APPID",0);
        return value == 0 ? "" : "" + value;
    }

    public static String getPid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2947, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same as appId: 0 maps to "" and any other int is converted with String.valueOf, with no
        // string fallback.
        int pid = MetaUtils.getInt("Q1_Pid",0);
        return pid == 0 ? "" : String.valueOf(pid);
    }

    public static String radid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2948, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String-only read with no default; rsid below follows the same rule.
        return MetaUtils.getString("Q1_Radid");
    }

    public static String rsid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2949, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("Q1_Rsid");
    }

    public static String sensorsServerUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2950, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String-only read with no default, unlike thinkingServerUrl, which defaults to "".
        return MetaUtils.getString("Q1_SENSORS_SERVER_URL");
    }

    public static String thinkingServerUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2945, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("Q1_THINKING_URL","");
    }

    public static long getBaiduUserActionSetId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2957, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The int from getInt is widened to the long return type; the key is never read as a
        // string here, unlike the other ID getters.
        return MetaUtils.getInt("Q1_BAIDU_SET_ID");
    }

    public static String getBaiduAppSecret(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2958, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int appSecret = MetaUtils.getInt("Q1_BAIDU_APP_SECRET",0);
        // Same int-then-string order as getWxAppId, but the string fallback has an empty default,
        // so an absent key yields "".
        return appSecret == 0 ? MetaUtils.getString("Q1_BAIDU_APP_SECRET","") : appSecret + "";
    }

    public static String getTencentUserActionSetId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2955, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int setId = MetaUtils.getInt("Q1_TENCENT_SET_ID",0);
        // Int-then-string with empty default: a nonzero int such as 1100 returns "1100", otherwise
        // the string value or "".
        return setId == 0 ? MetaUtils.getString("Q1_TENCENT_SET_ID","") : setId + "";
    }

    public static String getTencentAppSecret(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2956, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int appSecret = MetaUtils.getInt("Q1_TENCENT_APP_SECRET",0);
        // Same int-then-string order with empty default as the other secret getters.
        return appSecret == 0 ? MetaUtils.getString("Q1_TENCENT_APP_SECRET","") : appSecret + "";
    }

    public static String getKuaishouAppName(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2954, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int appName = MetaUtils.getInt("Q1_KUAISHOU_APPNAME",0);
        // Same int-then-string order with empty default, even for a name value.
        return appName == 0 ? MetaUtils.getString("Q1_KUAISHOU_APPNAME","") : appName + "";
    }

    public static String getKuaishouAppId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2953, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int appId = MetaUtils.getInt("Q1_KUAISHOU_APPID",0);
        // Same int-then-string order with empty default.
        return appId == 0 ? MetaUtils.getString("Q1_KUAISHOU_APPID","") : appId + "";
    }

    public static String getUcAppId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2959, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int ucappId = MetaUtils.getInt("Q1_UC_APPID",0);
        // Same int-then-string order with empty default.
        return ucappId == 0 ? MetaUtils.getString("Q1_UC_APPID","") : ucappId + "";
    }

    public static String getUcAppName(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2960, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int ucAppName = MetaUtils.getInt("Q1_UC_APPNAME",0);
        // Same int-then-string order with empty default.
        return ucAppName == 0 ? MetaUtils.getString("Q1_UC_APPNAME","") : ucAppName + "";
    }

    public static String getH5GamesUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2951, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("Q1_H5_GAMES_URL");
    }

    public static String hostProUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2941, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String proUrl = MetaUtils.getString("Q1_HOST_PRO_URL","");
        // Every call that reaches the body writes the value read, empty or not, to the error log
        // under this tag before returning it.
        Log.e("get metaUtils",proUrl);
        return proUrl;
    }

    public static String hostAppDataSA(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2968, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       // Empty default; hostAppDataEA below follows the same rule for its own key.
       return MetaUtils.getString("Q1_HOST_APPDATA_SA","");
    }

    public static String hostAppDataEA(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2969, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("Q1_HOST_APPDATA_EA","");
    }

    public static String debugKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2938, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // No default is passed; appKey returns this value whenever the debug environment is
        // active.
        return MetaUtils.getString("Q1_DEBUG");
    }

    public static String appKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2939, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The repository is asked on every call rather than the answer being kept here; when debug
        // is on, debugKey runs, including its own proxy check, and the key below is never read.
        boolean debugEnv = CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        if(debugEnv){
            return debugKey();
        }
        return MetaUtils.getString("Q1_APPKEY");
    }

    public static String thinkingAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2940, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MetaUtils.getString("Q1_THINKING_APPID","");
    }

    public static boolean closeInitRetry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2942, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Read as a boolean rather than an int, so this flag does not follow the 1-means-true
        // rule; an absent key gives false.
        return MetaUtils.getBoolean("Q1_CLOSE_INIT_RETRY",false);
    }

    public static String couponKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2943, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Three-step fallback: a nonzero int, widened into a long, is returned as digits;
        // otherwise a non-empty string value is returned; otherwise one of two fixed strings is
        // chosen by the debug-environment flag. With an int read of 0, a string read of "" and
        // debug on, the first fixed string is returned.
        long couponKey= MetaUtils.getInt("Q1_COUPON_KEY",0);
        if(couponKey!=0){
            return String.valueOf(couponKey);
        }
        String couponKeyStr = MetaUtils.getString("Q1_COUPON_KEY","");
        // An empty string is treated the same as an absent key, so the flow goes on to the fixed
        // fallback.
        if(!couponKeyStr.isEmpty()){
            return couponKeyStr;
        }
        return CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()?"DEBUG_COUPON_KEY_PLACEHOLDER":"COUPON_KEY_PLACEHOLDER";
    }

    public static String uploadImageKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2944, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same three-step order as couponKey, on its own key and with its own pair of fixed
        // strings.
        long uploadImageKey= MetaUtils.getInt("Q1_UPLOAD_IMAGE_KEY",0);
        if(uploadImageKey!=0){
            return String.valueOf(uploadImageKey);
        }
        String uploadImageKeyStr = MetaUtils.getString("Q1_UPLOAD_IMAGE_KEY","");
        if(!uploadImageKeyStr.isEmpty()){
            return uploadImageKeyStr;
        }
        return CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()?"DEBUG_UPLOAD_IMAGE_KEY_PLACEHOLDER":"UPLOAD_IMAGE_KEY_PLACEHOLDER";
    }

    public static String toutiaoAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2952, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same int-then-string order with empty default, so 0 or an absent key ends in the string
        // read.
        int key = MetaUtils.getInt("Q1_TOUTIAO_APPID",0);
        return key == 0 ? MetaUtils.getString("Q1_TOUTIAO_APPID","") : key+"";
    }
}
