/*
 * Sends SDK log entries to the platform server, either one at a time or as a batch. Both public
 * methods start from createReportParam, which gathers user, device, app and SDK fields. Each
 * method then adds its own payload and signs the map with HmacSHA256Util using the app secret from
 * ZSDataCache. It then adds the signature, copies the map into a JSONObject and posts it through
 * ZSHttpUtil. A response listener turns the body into the caller's success or failure callback.
 * The caller's callback may be null, and every use of it checks for that. If signing throws one of
 * the caught exceptions, only a stack trace is printed, no request is sent and the callback is
 * never called.
 */
package com.solratec.zscommon;

import com.google.gson.Gson;
import com.solratec.common.ZSVersions;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.model.UserBean;
import com.solratec.model.ZSReportLogBatchItemDto;
import com.solratec.network.ZSHttpUtil;
import com.solratec.opencore.ZSApplication;
import com.solratec.util.DeviceUtil;
import com.solratec.util.HmacSHA256Util;
import com.solratec.util.IPUtil;
import com.solratec.util.URLUtil;
import com.solratec.zslog.ZSActionType;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上报
 */
public class ZSLogReportManager {

    /**
     * 上报平台日志
     *
     * @param businessType int 业务类型
     * @param level        (0-调试、1-Debug、2-Info、3-Warn、4-Error、5-Critical（中断）)
     * @param message      日志信息
     * @param callBack     回调
     * @param actionType   执行类型
     */
    public static void reportPlatform(int businessType, int level, String message, final IZSOpenListenter callBack, ZSActionType actionType) {

        // Catches only the checked exceptions from signing. None of the three catch blocks reports
        // to the callback.
        try {
            Map<String, Object> params = createReportParam(actionType);
            params.put("businessType", businessType);// 业务类型
            // The level goes out as a string, for example 3 becomes "3".
            params.put("level", "" + level);// (0-调试、1-Debug、2-Info、3-Warn、4-Error、5-Critical（中断）)
            params.put("message", message);// 日志信息
            // Uses client time in whole seconds: milliseconds divided by 1000 and cast to int,
            // then sent as a string.
            int clientTime = (int) (System.currentTimeMillis() / 1000L);
            params.put("clientTime", clientTime + "");//客户端时间（单位秒）

            // 签名
            String signature = HmacSHA256Util.SignDesposit(params, ZSDataCache.getInstance().getAppScret(), actionType);
            // The signature is added only after signing, so it is not part of the signed fields.
            params.put("signature", signature);

            IZSHttpListenter tback = new IZSHttpListenter(22) {
                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject jObject = new JSONObject(msg);
                        // If the body has no "success" field, the call counts as a success. If the
                        // body is not valid JSON, only a stack trace is printed and the callback
                        // is not called.
                        Boolean result = jObject.optBoolean("success", true);

                        if (!result) {
                            // If the body has no "code", optInt gives 0, and that 0 is passed on
                            // as the failure code.
                            int code = jObject.optInt("code");
                            onFailed(code);
                        }else {
                            if (callBack != null) {
                                callBack.onSuccess("平台日志上报成功");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (callBack != null) {
                        callBack.onFailed(code);
                    }
                }
            };

            // Copies each entry into the request JSON. If one key fails to convert, only that key
            // is skipped and the rest is still posted.
            JSONObject resultJson = new JSONObject();
            Set<String> key = params.keySet();
            for (String s : key) {
                try {
                    resultJson.put(s, params.get(s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ZSHttpUtil.post(URLUtil.getUrlLogPlatform(), resultJson.toString(), tback, actionType);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }


    /**
     * 批量上报日志
     *
     * @param logList    列表
     * @param callBack   回调
     * @param actionType 执行类型
     */
    public static void batchReportPlatform(List<ZSReportLogBatchItemDto> logList, final IZSOpenListenter callBack, ZSActionType actionType) {
        try {
            Map<String, Object> params = createReportParam(actionType);

            // list
            Gson gson = new Gson();
            // The list is serialized to a JSON string and sent as the string value of "data", not
            // as a nested array. An empty list gives "[]".
            String json = gson.toJson(logList);
            params.put("data", json);

            // 签名
            String signature = HmacSHA256Util.SignDesposit(params, ZSDataCache.getInstance().getAppScret(), actionType);
            params.put("signature", signature);

            IZSHttpListenter tback = new IZSHttpListenter(22) {
                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject jObject = new JSONObject(msg);
                        Boolean result = jObject.optBoolean("success", true);

                        // Uses the same response rules as the single report: a missing success
                        // field counts as success, and a missing code becomes failure code 0.
                        if (!result) {
                            int code = jObject.optInt("code");
                            onFailed(code);
                        } else {
                            if (callBack != null) {
                                callBack.onSuccess("平台日志批量上报成功");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (callBack != null) {
                        callBack.onFailed(code);
                    }
                }
            };
            JSONObject resultJson = new JSONObject();
            Set<String> key = params.keySet();
            for (String s : key) {
                try {
                    resultJson.put(s, params.get(s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The batch request goes to the batch log URL. The single report uses
            // getUrlLogPlatform.
            ZSHttpUtil.post(URLUtil.getUrlBatchLogPlatform(), resultJson.toString(), tback, actionType);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new map on every call, so the two report methods never share state. openId and
     * nickname are added only while ZSDataCache reports a login. The other fields are always
     * present.
     */
    private static Map<String, Object> createReportParam(ZSActionType actionType) {
        Map<String, Object> params = new HashMap<>();

        // openid nickname
        if (ZSDataCache.getInstance().isLoginStatus()) {
            String opid = ZSDataCache.getInstance().getLoginOpenId();
            params.put("openId", opid);

            // The nickname stays empty when getLoginUser finds no matching stored account.
            String nickname = "";
            UserBean ub = ZSDataCache.getInstance().getLoginUser();
            if(ub != null){
                nickname = ub.getNickName();
            }
            params.put("nickname", nickname);// 昵称
        }

        // ip
        params.put("ip", IPUtil.getIp());

        // 设备唯一标识
        String machineSerial = DeviceUtil.getDeviceIdentifier(actionType);
        params.put("machineSerial", machineSerial);

        // 网络状态
        int networdState = DeviceUtil.getNetworkType();
        // The network type is sent as a string under the key networdState.
        params.put("networdState", "" + networdState);

        // wifi名
        String wifiName = DeviceUtil.getWifiName();
        params.put("wifiName", wifiName);

        // 终端类型(1-Android)
        String terminalType = "1";
        params.put("terminalType", terminalType);

        // 设备型号
        String machineType = DeviceUtil.getPhoneModel();
        params.put("machineType", machineType);

        // 操作系统类型
        String systemType = "Android " + DeviceUtil.getSystemVersion();
        params.put("systemType", systemType);

        // 应用包名
        params.put("packageName", ZSApplication.getApplication().getPackageName());

        // 应用版本
        String appVersion = "" + DeviceUtil.getAppVersionCode(actionType);
        // The app version code is converted to a string before it is sent.
        params.put("appVersion", appVersion);

        // sdk版本号
        String sdkVersion = ZSVersions.getInstance().getSdkVersion();
        params.put("sdkVersion", sdkVersion);

        // 包id
        params.put("packageNo", ZSDataCache.getInstance().getPackageCode());

        return params;
    }
}
