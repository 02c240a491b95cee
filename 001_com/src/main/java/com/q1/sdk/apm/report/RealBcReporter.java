/*
 * Sends app start and user/login events to a reporting endpoint. trackStartEvent and
 * trackUserEvent each sign the parameter map with an MD5 digest, add the sign and the current
 * event id, and pass the map to reportAppData. reportAppData returns early for non-overseas builds
 * and for blacklisted actions. Otherwise it merges public properties and per-event configured
 * fields into the ExtInfo map, strips blacklisted keys, serializes ExtInfo to JSON and posts the
 * map asynchronously. Outcomes are published as Message objects on the ordinary message bus, keyed
 * by the task id.
 */
package com.q1.sdk.apm.report;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.CommonResult;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.utils.EnvironmentUtils;
import com.q1.sdk.apm.utils.Q1BaseUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealBcReporter {

    /**
     * Chooses the key appended to every signature string; debug APKs use a separate key, so the
     * same parameters sign differently in debug and release builds.
     */
    private static String appLogKey() {
        String signKey;
        if (EnvironmentUtils.isApkInDebug()) {
            signKey = "YOUR_DEBUG_APP_LOG_KEY";
        } else {
            signKey = "YOUR_APP_LOG_KEY";
        }
        return signKey;
    }

    private static void reportAppData(String url, ConcurrentHashMap<String, Object> map) {
        // TASK_ID must be present in the map, because a missing entry throws here before any check
        // or request; the callback below captures this id.
        String taskId = map.get("TASK_ID").toString();
        // Only overseas builds send from here; otherwise the method returns without publishing any
        // message.
        if (!Q1BaseUtils.isOverSea()) {
            LogUtils.i(ApmTag.Q1_APM_REPORT, "国内sdk上报回调给sdk自己处理，APM不再处理上报,taskId: " + taskId);
            return;
        }
        LogUtils.i(ApmTag.Q1_APM_REPORT, "threadId: " + Thread.currentThread().getId() + ", taskId = " + taskId);
        Object action = map.get("action");
        // A missing action becomes an empty string, so the blacklist lookup and the event-config
        // matching below still work on a non-null value.
        if (action == null) {
            action = "";
        }
        if (action != null && EventListManager.getInstance().inBlackList(action.toString())) {
            LogUtils.d(ApmTag.Q1_APM_REPORT, "事件处在黑名单, Action = " + map.get("action"));
            // A blacklisted event is not sent, yet message 83 is still published with the task id,
            // the same message the success path publishes, plus message 85 carrying the action.
            MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(
                    new Message(83, taskId)
            );
            MsgPublisher.getOrdinaryMsgBus().publishMsg(
                    new Message(85, action)
            );
            return;
        }
        // ExtInfo is merged only when it is a ConcurrentHashMap; any other type, such as a String,
        // skips the merging, blacklist and serialization steps because they are all guarded by
        // isMap, and is posted as it stands.
        Object result = map.get("ExtInfo");
        if (result == null) {
            result = new ConcurrentHashMap<String, Object>();
        }
        boolean isMap = result instanceof ConcurrentHashMap;
        // Public properties go in first, so configured event fields written later overwrite a
        // public property with the same name.
        if (isMap) {
            ((ConcurrentHashMap<String, Object>) result).putAll(Properties.getPublicProperties());
        }
        //事件配置，获取该事件下配置的字段，外部传参则会被覆盖
        List<ConfigBean.ReportEventDTO> eventConfig = GlobalConfig.getConfigBean().reportEvent;

        // Each config entry whose eventName equals the action adds its listed fields with values
        // from Properties.getParam; several matching entries apply in list order, with later ones
        // winning.
        if (eventConfig != null) {
            for (int i = 0; i < eventConfig.size(); i++) {
                ConfigBean.ReportEventDTO reportEventDTO = eventConfig.get(i);
                if (action != null && action.equals(eventConfig.get(i).eventName)) {
                    if (reportEventDTO.fieldList != null) {
                        for (int j = 0; j < reportEventDTO.fieldList.size(); j++) {
                            String field = reportEventDTO.fieldList.get(j);
                            if (isMap) {
                                ((ConcurrentHashMap) result).put(field, Properties.getParam(field));
                            }
                        }
                    }
                }
            }
        }
        // Collects the names of blacklisted top-level keys for the warning log and the success
        // message; removing A and B yields "A, B, " with a trailing separator.
        StringBuilder stringBuilder = new StringBuilder();
        // Removing entries while iterating is allowed here because a ConcurrentHashMap key-set
        // iterator is weakly consistent and does not throw on concurrent modification.
        for (String key : map.keySet()) {
            if (PropertiesManager.getInstance().inBlackList(key)) {
                map.remove(key);
                stringBuilder.append(key);
                stringBuilder.append(", ");
            }
        }
        // Blacklisted keys inside ExtInfo are removed too, but unlike top-level keys they are not
        // recorded in stringBuilder.
        if (isMap) {
            ConcurrentHashMap<String, Object> extraMap = (ConcurrentHashMap<String, Object>) result;
            for (String key : extraMap.keySet()) {
                if (PropertiesManager.getInstance().inBlackList(key)) {
                    extraMap.remove(key);
                }
            }
        }
        if (isMap) {
            ConcurrentHashMap<String, Object> extData = (ConcurrentHashMap<String, Object>) result;
            // An empty ExtInfo is not serialized. If the caller supplied an empty map, that map
            // object stays in the parameters; if no ExtInfo existed, none is added.
            if (extData.size() > 0) {
                String value = GsonUtils.toJson(extData);
                map.put("ExtInfo", value);
            }
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            Log.w(ApmTag.Q1_APM_REPORT.name(), "已去除黑名单属性：" + stringBuilder.toString());
        }
        // The request is enqueued, so the callbacks run later on an OkHttp thread and read map and
        // stringBuilder after this method has returned.
        OkHttpUtils.post().url(url)
                .params(map)
                .build().call().enqueue(new Callback() {

            // A network-level failure publishes only message 88 with the task id; unlike the HTTP
            // failure paths, it does not publish message 86.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(ApmTag.Q1_APM_REPORT.name(), "上报失败, IOException = " + e.getMessage() + ", taskId: " + taskId);
                MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(
                        new Message(88, taskId)
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is inspected further; any other status publishes message 86 with
                // the error body, followed by message 88.
                if (response.code() == 200) {
                    String body = response.body().string();
                    CommonResult data = GsonUtils.toBean(body, CommonResult.class);
                    // A 200 response counts as success only when the body parses into a
                    // CommonResult whose success() returns true.
                    if (data != null && data.success()) {
                        LogUtils.d(ApmTag.Q1_APM_REPORT, "Reporter上报成功，下一步发布消息给TaskManager删除数据库数据, taskId: " + taskId);
                        // Message 83 is skipped for an empty task id here, whereas the blacklist
                        // path above publishes it without this check.
                        if (!TextUtils.isEmpty(taskId)) {
                            MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(
                                    new Message(83, taskId)
                            );
                        }
                        sendReportSuccessMsg(map, stringBuilder);
                    } else {
                        // A body that is not a CommonResult is reported as the failure message.
                        String message = data == null ? body : data.message;
                        Log.w(ApmTag.Q1_APM_REPORT.name(), "上报失败, code = " + (data == null ? "" : data.code) + ", message = " + message + ", taskId: " + taskId);
                        MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(
                                new Message(88, taskId)
                        );
                        sendReportFailMsg(map, message);
                    }
                } else {
                    ResponseBody responseBody = response.body();
                    // A missing response body yields an empty reason, so the failure message and
                    // log still go out.
                    String errorBody = responseBody != null ? responseBody.string() : "";
                    sendReportFailMsg(map, errorBody);
                    MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(
                            new Message(88, taskId)
                    );
                    Log.w(ApmTag.Q1_APM_REPORT.name(), "上报失败, code = " + errorBody + ", taskId: " + taskId);
                }
            }
        });
    }

    /**
     * Message 86 carries the posted map as JSON, then a newline, then the reason, so receivers can
     * split the request from the server's answer.
     */
    private static void sendReportFailMsg(Map<String, Object> map, String reason) {
        String json = GsonUtils.toJson(map);
        String data = json + "\n" + reason;
        MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(86, data));
    }

    /**
     * Message 84 carries the posted map as JSON, followed by the list of stripped blacklisted keys
     * when there were any.
     */
    private static void sendReportSuccessMsg(Map<String, Object> map, StringBuilder stringBuilder) {
        String json = GsonUtils.toJson(map);
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            json = json + ",已去除黑名单属性：" + stringBuilder.toString();
        }
        MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(84, json));
    }

    /**
     * Builds the start-event signature from ten map values in fixed order, each followed by an
     * underscore, then the app log key, and hashes it with MD5. Absent entries append the text
     * null, so with only PID=1 present the string is 1_null_null_… followed by the key.
     */
    private static String sign(Map<String, Object> map) {
        String appLogKey = appLogKey();
        LogUtils.d(ApmTag.Q1_APM_REPORT, "sign()");
        StringBuilder sb = new StringBuilder();
        sb.append(map.get("PID")).append("_");
        sb.append(map.get("APPID")).append("_");
        sb.append(map.get("OS")).append("_");
        sb.append(map.get("MOD")).append("_");
        sb.append(map.get("VER")).append("_");
        sb.append(map.get("MAC")).append("_");
        sb.append(map.get("UUID")).append("_");
        sb.append(map.get("RADID")).append("_");
        sb.append(map.get("RSID")).append("_");
        sb.append(map.get("StartTime")).append("_");
        sb.append(appLogKey);

        return DigestUtils.getMD5(sb.toString());
    }

    /**
     * Joins fields the same way as sign but omits PID, OS, MOD, VER and StartTime and adds
     * LoginTime and ServerID, giving seven fields before the app log key.
     */
    private static String signRoleParams(Map<String, Object> map) {
        String appLogKey = appLogKey();
        StringBuilder sb = new StringBuilder();
        sb.append(map.get("APPID")).append("_");
        sb.append(map.get("MAC")).append("_");
        sb.append(map.get("UUID")).append("_");
        sb.append(map.get("RADID")).append("_");
        sb.append(map.get("RSID")).append("_");
        sb.append(map.get("LoginTime")).append("_");
        sb.append(map.get("ServerID")).append("_");
        sb.append(appLogKey);
        return DigestUtils.getMD5(sb.toString());
    }

    public static void trackStartEvent(ConcurrentHashMap<String, Object> map) {
        String url = Router.makeUrl(Router.Cmd.LOG_START);
        // The sign is computed before Sign and eventTag are added, so neither is part of the
        // signed string; the caller's map is changed in place.
        String sign = sign(map);
        map.put("Sign", sign);
        map.put("eventTag", EventIdHelper.currentEventId());
        reportAppData(url, map);
    }

    /**
     * Follows the same flow as trackStartEvent, but posts to the LOG_LOGIN command URL using the
     * role-parameter signature.
     */
    public static void trackUserEvent(ConcurrentHashMap<String, Object> map) {
        String url = Router.makeUrl(Router.Cmd.LOG_LOGIN);
        String sign = signRoleParams(map);
        map.put("Sign", sign);
        map.put("eventTag", EventIdHelper.currentEventId());
        reportAppData(url, map);
    }

}
