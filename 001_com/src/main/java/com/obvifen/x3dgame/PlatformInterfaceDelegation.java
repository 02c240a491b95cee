/*
 * Builds the table of named handlers that script code reaches through
 * PlatformInterfaceManager.CallPlatformFunc. Init registers each one, and each handler receives
 * the data string and a LuaCallback and returns a string to the caller. Most handlers forward to
 * PlatformHelper, so their answers depend on whether PlatformHelper.init has supplied an SDK.
 * Others read device details from Unity3DHelper or DeviceHelper, and many return fixed answers
 * such as "true" or null. Init must run before script uses these names, because an unregistered
 * name makes CallPlatformFunc return an empty string. The only state kept here is exit_flag, which
 * the SetExitFlag handler writes.
 */
package com.obvifen.x3dgame;

import android.content.Context;
import android.util.Log;

import com.obvifen.base_lib.DeviceHelper;
import com.obvifen.base_lib.Unity3DHelper;
import com.obvifen.base_lib.qdKeyBoardHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterfaceDelegation
{
	/**
	 * Stays false until a SetExitFlag call parses successfully; a failed parse leaves the previous
	 * value in place.
	 */
	public static boolean exit_flag = false;

    /**
     * All registered names are distinct, so the order here does not matter; running Init again
     * replaces each handler with an equivalent new one.
     */
    public static void Init(Context context)
    {
        RegistWechatImageShare();
        RegistWechatMomentsImageShare();
        RegistQQImageShare();
        RegistQZoneImageShare();
        RegistSinWeiboImageShare();
        RegistExitFlag();
        RegistStartUserCenter();
        RegistCheckNotification();
        RegistOpenNotification();
        RegistOpenGuideWebview();
        RegistIsCheckPushOpen();
        RegistIsCheckPushNew();
        RegistOpenWebus();
        RegisterMore();

    }

    public static void RegistCheckNotification()
    {
        // Registered as "NotificationIsOpen", which is the name script must use. It returns the
        // SDK text, or the fatal-error text when no SDK is set, and logs every call at error
        // level.
        PlatformInterfaceManager.Instance().RegistPlatformFunc("NotificationIsOpen", new PlatformInterface(){
            public String PlatformFunc(String data, LuaCallback callback) {
                String notification = PlatformHelper.callCheckNotification();
                Log.e("PlatformInterfaceDele", "lua call Notification notification="+notification);
                return notification;
            }
        });
    }

    public static void RegistExitFlag() {
        PlatformInterfaceManager.Instance().RegistPlatformFunc("SetExitFlag", new PlatformInterface()
        {
            public String PlatformFunc(String data, LuaCallback callback)
            {
                try {
                    // Expects data like {"flag":true}; a missing or non-boolean flag throws
                    // JSONException, which is caught and leaves exit_flag unchanged. The handler
                    // returns null either way.
                    JSONObject json = new JSONObject(data);
                    exit_flag = json.getBoolean("flag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public static void RegistIsCheckPushNew(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc("IsCheckPushNew", new PlatformInterface(){
            public String PlatformFunc(String data, LuaCallback callback) {
                // Answers with the SDK text, or the fatal-error text before init; IsCheckPushOpen
                // below works the same.
                return PlatformHelper.callIsCheckPushNew();
            }
        });
    }

    public static void RegistIsCheckPushOpen(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc("IsCheckPushOpen", new PlatformInterface(){
            public String PlatformFunc(String data, LuaCallback callback) {
                return PlatformHelper.callIsCheckPushOpen();
            }
        });
    }

    public static void RegistOpenGuideWebview(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc("OpenGuideWebview", new PlatformInterface(){
            public String PlatformFunc(String data, LuaCallback callback) {
                // data is passed on unparsed. "success" is returned even without an SDK, because
                // callOpenGuideWebview then silently does nothing.
                PlatformHelper.callOpenGuideWebview(data);
                return "success";
            }
        });
    }

    public static void RegistOpenNotification(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc("OpenNotification", new PlatformInterface(){
            public String PlatformFunc(String data, LuaCallback callback) {
                // As above, the reply is "success" whether or not an SDK handled the call.
                PlatformHelper.callOpenNotification();
                return "success";
            }
        });
    }

    public static void RegistOpenWebus()
    {
        PlatformInterfaceManager.Instance().RegistPlatformFunc("OpenWebus", new PlatformInterface(){
            public String PlatformFunc(String data, LuaCallback callback) {
                Log.i("InterfaceDelegation", "Call OpenWebus");
                // Flattens one level of JSON into the map; e.g. {"url":"u","w":3} gives url to "u"
                // and w to 3, while nested objects stay as JSONObject values. Null or empty data
                // leaves the map empty.
                Map<String, Object> param = new HashMap<String, Object>();
                if(data != null && data.length() > 0) {
                    try{
                        // Malformed JSON throws here, before any key is copied, so an empty map
                        // still goes to openWebus; the caller always gets "".
                        JSONObject json = new JSONObject(data);
                        Iterator it = json.keys();
                        while(it.hasNext()){
                            String key = (String) it.next();
                            param.put(key, json.get(key));
                        }
                    }catch(JSONException e){

                    }
                }
                PlatformHelper.openWebus(param);
                return "";
            }
        });
    }

    /**
     * This and the next four share handlers do nothing and return null, so CallPlatformFunc hands
     * null back to the script rather than "".
     */
    public static void RegistQQImageShare(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc
                (
                        "QQImageShare",
                        new PlatformInterface()
                        {
                            public String PlatformFunc(String data, LuaCallback callback)
                            {
                                return null;
                            }
                        }
                );
    }

    public static void RegistQZoneImageShare(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc
                (
                        "QZoneImageShare",
                        new PlatformInterface()
                        {
                            public String PlatformFunc(String data, LuaCallback callback)
                            {
                                return null;
                            }
                        }
                );
    }
    /**
     * The name registered is "SinaWeiboImageShare", not the method's spelling, and script must use
     * the registered string.
     */
    public static void RegistSinWeiboImageShare(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc
                (
                        "SinaWeiboImageShare",
                        new PlatformInterface()
                        {
                            public String PlatformFunc(String data, LuaCallback callback)
                            {
                                return null;
                            }
                        }
                );
    }
    public static void RegistWechatImageShare(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc
                (
                        "WechatImageShare",
                        new PlatformInterface()
                        {
                            public String PlatformFunc(String data, LuaCallback callback)
                            {
                                return null;
                            }
                        }
                );
    }
    public static void RegistWechatMomentsImageShare(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc
                (
                        "WechatMomentsImageShare",
                        new PlatformInterface()
                        {
                            public String PlatformFunc(String data, LuaCallback callback)
                            {
                                return null;
                            }
                        }
                );
    }

    public static void RegistStartUserCenter(){
        PlatformInterfaceManager.Instance().RegistPlatformFunc
                (
                        "StartUserCenter",
                        new PlatformInterface()
                        {
                            public String PlatformFunc(String data, LuaCallback callback)
                            {
                                try {
                                    // Needs a string "type" in data. If it is missing or the JSON
                                    // is bad, no statistic is sent; otherwise type goes out with
                                    // the fixed label "start user center", which is still a no-op
                                    // before init.
                                    JSONObject json = new JSONObject(data);
                                    String type = json.getString("type");
                                    PlatformHelper.sendSDKStatistic(type, "start user center");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                        });
    }

    public static void RegisterMore()
    {
        //获取网络类型
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "GetNetWorkType",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // The network type string comes straight from Unity3DHelper, with no SDK
                        // involved.
                        return Unity3DHelper.GetNetWorkType();
                    }
                });
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "LightSetting_Right",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // Fixed answer; data is ignored and no platform state is consulted.
                        return "true";
                    }
                });

        //获取PlatformId
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "GetPlatformId",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // Returns the fatal-error text rather than an id when no SDK is set.
                        return PlatformHelper.getPlatformAppId();
                    }
                });

        //获取渠道号
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "GetDitchId",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // GetDitchId and GetChanelId both resolve to the same getChannelId value,
                        // which is "" before init.
                        return PlatformHelper.getChannelId();
                    }
                });
        //获取渠道号
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "GetChanelId",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        return PlatformHelper.getChannelId();
                    }
                });

        //防沉迷
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "GetAnti_Addiction",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // Returns "" when no SDK is set.
                        return PlatformHelper.getAnti_Addiction();
                    }
                });

        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "GetHardwareCpuName",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // CPU name comes from DeviceHelper, independent of the SDK.
                        return DeviceHelper.GetHardwareCpuName();
                    }
                });


        //设置输入法限制
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "SetInputMethod",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // The raw data string is stored as-is in the keyboard helper's
                        // inputmethod_list field, without parsing, and "yes" is always returned.
                        qdKeyBoardHelper.getInstance().inputmethod_list=data;
                        return "yes";
                    }
                });

        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "select_bind",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // Fixed "true"; the same holds for is_webus, have_staticdeviceid, is_Anti,
                        // solve_exitlogic_error and exit_game_extstatic below.
                        return "true";
                    }
                });

        //is_webus
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "is_webus",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        return "true";
                    }
                });

        //have_staticdeviceid
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "have_staticdeviceid",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        return "true";
                    }
                });

        //get_staticdeviceid
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "get_staticdeviceid",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // have_staticdeviceid reports "true" without checking, so callers always
                        // reach this Unity3DHelper lookup.
                        return Unity3DHelper.GetSingalDeviceid();
                    }
                });

        //is_Anti
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "is_Anti",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        return "true";
                    }
                });

        //solve_exitlogic_error
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "solve_exitlogic_error",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        return "true";
                    }
                });

        //exit_game_extstatic
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "exit_game_extstatic",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        return "true";
                    }
                });

        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "CheckQQVPlus",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                    	// Reports "true" without asking the SDK.
                    	Log.i("PlatformInterDelegation", "CheckQQVPlus return true");
                        return "true";
                    }
                });

        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "QQVPlus",
                new PlatformInterface()
                {
                    public String PlatformFunc(String data, LuaCallback callback)
                    {
                        // Returns "success" even when no SDK is set, since callQQVPlus then does
                        // nothing.
                        PlatformHelper.callQQVPlus();
                        return "success";
                    }
                });

    }

}
