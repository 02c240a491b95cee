/*
 * Collects device, package and app identity fields that are sent to the server at registration and
 * login. Both builders read the package code, the channel code derived from it, and the app key
 * from the ZSDataCache singleton, and they read device facts from DeviceUtil and IPUtil. The
 * registration form is a JSONObject that keeps numeric values as ints. The login form is a
 * string-keyed map that adds the token scope, IMEI, OAID and MAC.
 */
package com.solratec.zscommon;

import com.solratec.opencore.ZSApplication;
import com.solratec.util.DeviceUtil;
import com.solratec.util.IPUtil;
import com.solratec.util.MacUtil;
import com.solratec.util.OaidUtil;
import com.solratec.zslog.ZSActionType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParams {
    /**
     * Declares JSONException because JSONObject.put can throw. The terminal type and network type
     * stay ints here.
     */
    public static JSONObject getRegistParams(ZSActionType actionType) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("channelNo", ZSDataCache.getInstance().getChannelCode());// 渠道号
        obj.put("packageNo", ZSDataCache.getInstance().getPackageCode());// 包id
        obj.put("ip", IPUtil.getIp());// ip
        obj.put("machineCode", DeviceUtil.getDeviceIdentifier(actionType));// 设备ID
        obj.put("appId", ZSDataCache.getInstance().getAppKey());// 应用ID
        obj.put("terminalType", 1);// 终端类型 1：android
        obj.put("osVersion",DeviceUtil.getSystemVersion());
        obj.put("machineModel",DeviceUtil.getPhoneModel());
        obj.put("networkState", DeviceUtil.getNetworkType());
        obj.put("wifiName",DeviceUtil.getWifiName());

        return obj;
    }

    /**
     * Unlike the registration form, the terminal type and network type become strings here. For
     * example, network type 1 is stored as "1".
     */
    public static HashMap<String, Object> getLoginMaps(ZSActionType actionType) {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("channelNo", ZSDataCache.getInstance().getChannelCode());// 渠道号
        maps.put("packageNo", ZSDataCache.getInstance().getPackageCode());// 包id
        maps.put("ip", IPUtil.getIp());// ip
        maps.put("machineCode", DeviceUtil.getDeviceIdentifier(actionType));// 设备ID
        maps.put("appId", ZSDataCache.getInstance().getAppKey());// AppId
        maps.put("terminalType", "" + 1);// 终端类型 1：android
        maps.put("osVersion",DeviceUtil.getSystemVersion());
        maps.put("machineModel",DeviceUtil.getPhoneModel());
        maps.put("networkState", "" + DeviceUtil.getNetworkType());
        maps.put("wifiName",DeviceUtil.getWifiName());
        // Holds the same text as ZSCore.LOGIN_SCOPE, written out inline.
        String scope = "packageapi gateway pushapi redeemmallapi datareportapi offline_access playerapi advertiseapi merchantapi commonapi";
        maps.put("scope", scope);
        maps.put("imei", DeviceUtil.getDeviceIMEI(actionType));
        maps.put("oaid", OaidUtil.getOaid());
        // The MAC lookup uses whichever activity ZSApplication currently reports as current.
        maps.put("mac",MacUtil.getMac(ZSApplication.currentActivity()));
        return maps;
    }
}
