/*
 * Routes calls in both directions between script code and Java. CallPlatformFunc looks up the
 * handler registered under a method name and returns its string, while CallScriptFunc packs a
 * callback name and data into JSON and sends it to the Unity object "GameMain". Handlers are added
 * and removed by name on the single instance returned by Instance.
 */
package com.obvifen.x3dgame;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterfaceManager
{
    /**
     * Created lazily on the first Instance call and kept for the life of the process.
     */
    private static PlatformInterfaceManager m_instance = null;

    private HashMap<String, PlatformInterface> m_platformfuncMap = null;

    private static final String LuaCallBaseLib = "Lua_Call_BaseLib";
    private static final String BaseLibCallBackLua = "BaseLib_CallBack_Lua";

    private PlatformInterfaceManager()
    {
        m_platformfuncMap = new HashMap<String, PlatformInterface>();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static PlatformInterfaceManager Instance()
    {
        if(m_instance == null)
        {
            m_instance = new PlatformInterfaceManager();
        }

        return m_instance;
    }


    /**
     * lua层调用java层方法调用
     * @param methodName java层方法名称
     * @param data	java层方法参数
     * @param callbackName lua层回调参数
     * @return java层方法返回值
     */
    public String CallPlatformFunc( String methodName, String data, String callbackName )
    {
        Log.i( LuaCallBaseLib, String.format( "Lua CallPlatformFunc: %s , data: %s", methodName, data ) );

        String result = "";
        // An unknown name leaves result as "", while a handler that returns null passes that null
        // back to the caller.
        PlatformInterface platform_interface = m_platformfuncMap.get(methodName);
        if(platform_interface != null)
        {

            // A new LuaCallback is built from callbackName for every call.
            result = platform_interface.PlatformFunc(data, new LuaCallback(callbackName));

        }
        else
        {
            if ( callbackName != null && callbackName.length() != 0 )
            {
                new LuaCallback(callbackName);
            }
        }


        return result;
    }


    /**
     * java层调用lua层方法
     * @param callback_name
     * @param data
     */
    public void CallScriptFunc( String callback_name, String data )
    {
        Log.i( BaseLibCallBackLua, String.format( "Call LuaScriptFunc: %s , data: %s", callback_name, data ) );

        // Unity3D SendMessage("CallScriptFunc", {"callback": callback_name, "data": data})
        JSONObject message = new JSONObject();
        try {
            message.put("callback", callback_name);
            message.put("data",data);
            // For callback "logout" and data "x" this sends {"callback":"logout","data":"x"}; null
            // data omits the "data" key.
            UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc", message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册基础库方法接口
     * @param methodName
     * @param pfuncinterface
     */
    public void RegistPlatformFunc(String methodName, PlatformInterface pfuncinterface)
    {
        // Registering an existing name replaces the earlier handler.
        m_platformfuncMap.put(methodName, pfuncinterface);
    }

    /**
     * 卸载基础库方法接口
     * @param methodname
     */
    public void UnregistPlatformFunc(String methodname)
    {
        // Removing an unknown name has no effect; after removal, calls to that name return "".
        m_platformfuncMap.remove(methodname);
    }

}
