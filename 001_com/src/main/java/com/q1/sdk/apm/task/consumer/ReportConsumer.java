/*
 * Turns a report task into a ReportBean and hands it to the global ReportCallbackV2. The params
 * start from the public properties. An Event body, or for type 1 a body parsed as Event JSON,
 * supplies the name and properties. Any other body is reported under the type's name, with its
 * JSON fields flattened in. The outcome is published with the task id on the ordinary message bus.
 */
package com.q1.sdk.apm.task.consumer;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.event.Event;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands report tasks to the SDK's report callback: a crash (16) as "crash", a block (48, 49) as
 * "block", an ANR (64) as "anr", an event (1) under its own name. A handled task is marked
 * consumed (83), a failed one goes to the database (88).
 */
public class ReportConsumer {

    /**
     * True only while a global V2 report callback is registered, which is the callback customTask
     * invokes.
     */
    public boolean couldConsumeTask() {
        return Q1ApmSDK.getGlobalReportCallbackV2() != null;
    }

    public boolean customTask(Task task) {
        if (!(task.taskInfo instanceof ReportInfo)) return false;
        ReportInfo info = (ReportInfo) task.taskInfo;
        ReportBean bean = new ReportBean();
        // Event and body fields added below overwrite public properties of the same name.
        Map<String, Object> params = new HashMap<>(Properties.getPublicProperties());
        Object body = info.reportBody;
        // An Event body is used as it is. For type 1, the body's text is parsed by Gson into an
        // Event. Every other case gets null and takes the else branch.
        Event event = body instanceof Event ? (Event) body
                : info.reportType == 1 ? JsonUtil.JsonToEventBean(String.valueOf(body)) : null;
        if (event != null && event.eventName != null) {
            bean.eventName = event.eventName;
            if (event.properties != null) params.putAll(event.properties);
        } else {
            bean.eventName = info.reportTypeStr();
            String text = String.valueOf(body);
            bean.extInfo = text;
            try {
                JSONObject json = new JSONObject(text);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.opt(key);
                    // Nested objects and arrays are stored as their JSON text, so
                    // {"a":1,"b":{"c":2}} gives a=1 and b="{\"c\":2}".
                    params.put(key, value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value);
                }
            } catch (Exception e) {
                // Text that is not a JSON object is kept whole under reportBody.
                params.put("reportBody", text);
            }
        }
        bean.params = params;
        ReportCallbackV2 callback = Q1ApmSDK.getGlobalReportCallbackV2();
        try {
            callback.apmReportEventV2(bean);
        } catch (Exception e) {
            LogUtils.w(ApmTag.Q1_APM_REPORT, "ReportConsumer 上报失败: " + e);
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(88, task.id));
            return false;
        }
        MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(83, task.id));
        return true;
    }
}
