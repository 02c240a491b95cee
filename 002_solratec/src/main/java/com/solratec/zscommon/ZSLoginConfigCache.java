/*
 * Caches a remote configuration payload in static fields for the rest of the program to read.
 * `parse` takes one JSON string and hands its parts to the helpers: `parseLogin` fills the
 * login-mode flags, `parseLogin2` fills two account switches, and `parseAd` indexes ad entries by
 * `configType`. It also schedules the log reporter and stamps a first-activation midnight. The
 * getters only read that shared state. `getAdPaySwitch` combines an ad entry's `status` with a day
 * window counted from the stored activation time.
 */
package com.solratec.zscommon;

import android.text.TextUtils;

import com.solratec.util.ZSCoreUtil;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;
import com.solratec.zslog.ZSLogTaskReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ZSLoginConfigCache
 * @Description 保存从接口获取到的微信，游客，账号，手机，苹果信息
 */
public class ZSLoginConfigCache {
    /**
     * Starting value of `LogLevel` until `parse` runs. After that, `optInt` replaces it, and
     * `optInt` yields 0 when `logLevel` is absent.
     */
    public static int defaultLogLevel = 10000;
    
    private static int LogLevel = defaultLogLevel;
    /**
     * Ad entries keyed by `configType`. `parse` adds or overwrites entries but never clears the
     * map, so a type left out of a later payload keeps its earlier entry.
     */
    private static Map<Integer, JSONObject> adSwithmaps = new HashMap<>();
    /**
     * Stays true unless the payload carries an `isReport` key, which must hold a boolean for the
     * cast in `parse` to succeed.
     */
    private static boolean sIsReport = true;
    /**
     * Raw `adverReportConfig` array as received. It is null until `parse` runs or when the key is
     * absent.
     */
    static  JSONArray adverReportConfigData = null;

    public static void parse(String data, ZSActionType actionType) {
        try {
            JSONObject jObject = new JSONObject(data);
            parseLogin(jObject.optString("loginModeConfig"));
            parseLogin2(jObject.optString("productChannelSubpackageCustom"));
            adverReportConfigData = jObject.optJSONArray("adverReportConfig");
            LogLevel = jObject.optInt("logLevel");
            parseAd(jObject.optJSONArray("adverReportConfig"));
            Object isReport = jObject.opt("isReport");
            if (isReport != null) {
                sIsReport = (boolean) isReport;
            }
            ZSLog.info(ZSLoginConfigCache.class.getSimpleName(), actionType, "isReport:" + sIsReport);
            // Delay of 300000 ms, which is five minutes, before the log reporter task runs for
            // this action.
            ZSLogTaskReporter.getInstance().schedule(300000L, actionType);


            //激活时间记录
            String activivatetime =  ZSCoreUtil.getParam("zs_opencore_activate", "0");
            long zeroToday = zeroToday();
            //激活时间为0，写入
            if ("0".equals(activivatetime)){
                ZSCoreUtil.saveParam("zs_opencore_activate",zeroToday+"");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Local midnight of the current local date, taken from the default calendar and time zone.
     */
    private static long zeroToday() {
        Calendar zeroCal = Calendar.getInstance();
        zeroCal.set(Calendar.HOUR_OF_DAY, 0);
        zeroCal.set(Calendar.MINUTE, 0);
        zeroCal.set(Calendar.SECOND, 0);
        zeroCal.set(Calendar.MILLISECOND, 0);
        return zeroCal.getTimeInMillis();
    }

    public static JSONArray getAdverReportConfigData() {
        return adverReportConfigData;
    }

    private static void parseAd(JSONArray data) {
        if (data != null) {
            JSONObject obj;
            for (int i = 0; i < data.length(); i++) {
                obj = data.optJSONObject(i);
                // Two entries with the same `configType` collide, and the later one replaces the
                // earlier one in the map.
                int type = obj.optInt("configType");
                adSwithmaps.put(type, obj);
            }
        }
    }

    /**
     * Returns false for a type with no entry, and also when the entry lacks `status`, since
     * `optBoolean` defaults to false.
     */
    public static boolean getAdSwitch(int adtype) {
        boolean status = false;
        if (adSwithmaps.containsKey(adtype)) {
            status = adSwithmaps.get(adtype).optBoolean("status");
        }
        return status;
    }

    public static int getAdMaxAmount(int adtype) {
        int value = 0;
        if (adSwithmaps.containsKey(adtype)) {
            value = adSwithmaps.get(adtype).optInt("maxAmount");
        }
        return value;
    }

    public static boolean getAdPaySwitch(int adtype) {
        try {
            // The 14-day default applies only when the type has no entry. In that case
            // `getAdSwitch` is false, so the final result is false anyway.
            int ReportDays = 14;
            if (adSwithmaps.containsKey(adtype)) {
                JSONObject obj = adSwithmaps.get(adtype);
                ReportDays = obj.optInt("reportDays");
            }
            ZSLog.debug("ZSLoginConfigCache","reportDays:" + ReportDays);
            //小于0：直接使用广告开关
            if (ReportDays < 0) {
                return getAdSwitch(adtype);
            }
            //等于0：关闭
            if (ReportDays == 0) {
                return false;
            }

            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //激活时间为0时，写入当天零点并直接使用广告开关
            String activivatetime =  ZSCoreUtil.getParam("zs_opencore_activate", "0");
            ZSLog.debug("ZSLoginConfigCache","activivatetime："+activivatetime);
            // This catches a call made before `parse` has stamped the activation time. The method
            // stamps today's midnight itself and skips the window check.
            if(activivatetime.equals("0")){
                ZSLog.debug("ZSLoginConfigCache","activivatetime is equal 0 write current time");
                long zeroToday = zeroToday();
                ZSCoreUtil.saveParam("zs_opencore_activate",zeroToday+"");
                return getAdSwitch(adtype);
            }

//          获取激活时间，计算出结束日期
            Date activateDate=new Date(Long.parseLong(activivatetime));
            ZSLog.debug("ZSLoginConfigCache","activateDate:"+sdf.format(activateDate));
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(activateDate);
            // Example: activation at midnight of day D with `reportDays` 14 gives an end of
            // midnight on D+14. At 23:00 on D+13 the window is still open, and one second after
            // that midnight it is closed.
            calendar.add(Calendar.DATE,ReportDays);
            Date endDate=calendar.getTime();
            ZSLog.debug("ZSLoginConfigCache","endDate:"+sdf.format(endDate));
            Date currentDate=new Date();
            ZSLog.debug("ZSLoginConfigCache","currentDate:"+sdf.format(currentDate));
//        结束日期晚于当前时间返回1，早于返回-1，相等返回0
            int result= endDate.compareTo(currentDate);
            ZSLog.debug("ZSLoginConfigCache","endDate compareTo currentDate result:"+result);
            // A result of 0 or more means the end date has not yet passed, so the ad switch still
            // applies.
            boolean sIsDeadline = result>=0 ? true : false;

            ZSLog.debug("ZSLoginConfigCache","getAdPaySwitch:" + adtype +"  :"+sIsDeadline);

            return getAdSwitch(adtype)&&sIsDeadline;

        }catch (Exception e){
             e.printStackTrace();
            // If anything fails, such as a stored stamp that `Long.parseLong` cannot read, the
            // method falls back to the plain ad switch.
            return getAdSwitch(adtype);
        }
    }

    // {"AllowedVisitorsLogin":true,"AllowedAccountsLogin":true,"AllowedMobilesLogin":true,"AllowedWechatsLogin":true,"AllowedApplesLogin":false}
    private static Boolean AllowedVisitorsLogin = true;
    private static Boolean AllowedAccountsLogin = true;
    private static Boolean AllowedMobilesLogin = true;
    private static Boolean AllowedWechatsLogin = true; 
    private static Boolean AllowedApplesLogin = false;
    private static void parseLogin(String msg) {

        JSONObject jt1;
        if (!TextUtils.isEmpty(msg)) {
            try {
                jt1 = new JSONObject(msg);
                // `optBoolean` gives false for a missing key. A non-empty object that omits a flag
                // therefore turns that flag off, even one whose default is true. An empty string
                // leaves all five flags unchanged.
                AllowedVisitorsLogin = jt1.optBoolean("AllowedVisitorsLogin");
                AllowedAccountsLogin = jt1.optBoolean("AllowedAccountsLogin");
                AllowedMobilesLogin = jt1.optBoolean("AllowedMobilesLogin");
                AllowedWechatsLogin = jt1.optBoolean("AllowedWechatsLogin");
                AllowedApplesLogin = jt1.optBoolean("AllowedApplesLogin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static Boolean RealNameAuthenticationSwitch = false;
    private static Boolean AppIDAccountCancellationSwitch = false;
    private static void parseLogin2(String msg) {

        JSONObject jt2;
        if (!TextUtils.isEmpty(msg)) {
            try {
                jt2 = new JSONObject(msg);
                // Same missing-key rule as in `parseLogin`. Malformed text throws before any
                // assignment, so both switches keep their previous values.
                RealNameAuthenticationSwitch = jt2.optBoolean("RealNameAuthenticationSwitch");
                AppIDAccountCancellationSwitch = jt2.optBoolean("AppIDAccountCancellationSwitch");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static Boolean getAllowedVisitorsLogin() {
        return AllowedVisitorsLogin;
    }

    public static Boolean getAllowedAccountsLogin() {
        return AllowedAccountsLogin;
    }

    public static Boolean getAllowedMobilesLogin() {
        return AllowedMobilesLogin;
    }

    public static Boolean getAllowedWechatsLogin() {
        return AllowedWechatsLogin;
    }

    public static Boolean getAllowedApplesLogin() {
        return AllowedApplesLogin;
    }

    public static Boolean getRealNameAuthenticationSwitch() {
        return RealNameAuthenticationSwitch;
    }

    public static Boolean getAppIDAccountCancellationSwitch() {
        return AppIDAccountCancellationSwitch;
    }

    public static int getLogLevel() {
        return LogLevel;
    }

    public static boolean getIsReport() {
        return sIsReport;
    }

    public interface ADTYPE{
        int RYApi = 1;
        int GDT = 2;
        int KS = 3;
        int JL = 4;
        int BD = 5;
        int AQY = 6;
        int ALHC = 7;
        int RY = 8;
        int TF = 9;
    }
}
