/*
 * Tracks login-flow state and sends trace events for it through ReportApi. The start methods write
 * the current flow enum, event source, behaviorId and streamId into the shared
 * ReportTraceRepository. reportHttpAction, reportUiUserAction and reportLocalAction turn HTTP,
 * click and toast events into EventStatusEntity objects and pass them to reportTraceEvent.
 * reportTraceEvent sends only while a flow enum and a non-empty behaviorId are both set, so
 * startGameLoginTrace must run before events go out, and endGameLoginReportTrace clears that state
 * so later events are dropped.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.DigestUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.constants.enums.LocalMsgEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class ReportTraceUseCase implements IUseCase {
    /**
     * Robust hot-patch hook; when PatchProxy reports a call as supported, each method returns its
     * result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key for the filtered toast text in a toast event's stream extras.
     */
    public static final String KEY_TOAST = "toast";
    /**
     * Key under which the whole EventStatusEntity goes into the report parameters.
     */
    public static final String KEY_EVENT = "event_detail";
    /**
     * Key that carries the behaviorId with each report.
     */
    public static final String KEY_BEHAVIOR_ID = "behavior_id";

    /**
     * 设置loginType，并生成streamId
     */
    public void setCurLoginType(ILoginTypeUIEnum type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1799, new Class[]{ILoginTypeUIEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call also replaces the stored streamId with a fresh one, so switching login type
        // starts a new stream.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurLoginType(type);

        makeSdkLoginTraceStreamId();
    }

    /**
     * 生成sdk登录过程埋点streamId（当前时间戳后8位）
     */
    private void makeSdkLoginTraceStreamId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String streamId = String.valueOf(System.currentTimeMillis());
        // Keeps the last 8 digits of the millisecond clock, e.g. 1234567890123 becomes 67890123,
        // so ids repeat about every 27.8 hours.
        streamId = streamId.substring(streamId.length() - 8);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(streamId);
    }

    /**
     * 获取上报用的接口名
     */
    private String getFilterHttpApiName(String url, HttpStatusEnum httpStatusEnum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, httpStatusEnum}, this, changeQuickRedirect, false, 1802, new Class[]{String.class, HttpStatusEnum.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String httpApiName = "";
        String apiName = HttpApiEnum.getHttpApi(url);
        // Urls that HttpApiEnum does not recognise give an empty name, and the empty return makes
        // reportHttpAction skip the report.
        if (TextUtils.isEmpty(apiName)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "getFilterHttpApi isEmpty, 不进行上报, url = " + url);
            return "";
        }
        if (httpStatusEnum == null) {
            // A null status is reported to the exception listener as a developer error rather than
            // thrown.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("httpStatus 不能为空");
            return "";
        }
        // Example: api name login with REQ_FAIL becomes req_login_fail, REQ gives req_login and
        // REQ_SUC gives req_login_suc; any other status leaves the name empty and the report is
        // skipped.
        switch (httpStatusEnum) {
            case REQ:
                httpApiName = "req_" + apiName;
                break;
            case REQ_SUC:
                httpApiName = "req_" + apiName + "_suc";
                break;
            case REQ_FAIL:
                httpApiName = "req_" + apiName + "_fail";
                break;
        }
        return httpApiName;
    }

    /**
     * 过滤Toast内容，仅保留LocalMsgEnum中包含的
     */
    private String getFilterLocalMsg(String descToast) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{descToast}, this, changeQuickRedirect, false, 1801, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Empty text yields null, while non-empty text not found in LocalMsgEnum yields an empty
        // string; the toast event is still reported in both cases.
        if (TextUtils.isEmpty(descToast)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "getFilterLocalMsg localMsg is empty");
            return null;
        }
        return LocalMsgEnum.contains(descToast) ? descToast : "";
    }

    /**
     * 生成游戏登录埋点BehaviorId
     */
    private void makeGameLoginTraceBehaviorId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String id = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        // MD5 of the device uuid with the current millis appended, so each game login on the same
        // device gets a new id.
        String behaviorId = DigestUtils.getMD5(id + System.currentTimeMillis());
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(behaviorId);
    }

    /**
     * 开始游戏登录请求
     */
    public void startGameLoginTrace(EventFromTypeEnum eventFromTypeEnum) {
        if (PatchProxy.proxy(new Object[]{eventFromTypeEnum}, this, changeQuickRedirect, false, 1795, new Class[]{EventFromTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // Source and behaviorId are stored before startTraceEventFlow because its start event is
        // dropped by reportTraceEvent while behaviorId is empty.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(eventFromTypeEnum);

        makeGameLoginTraceBehaviorId();

        this.startTraceEventFlow(EventReportEnum.q1SdkLogin);
    }

    /**
     * 开始sdk登录请求
     */
    public void startSdkLoginTypeTrace(ILoginTypeUIEnum loginTypeUIEnum) {
        if (PatchProxy.proxy(new Object[]{loginTypeUIEnum}, this, changeQuickRedirect, false, 1798, new Class[]{ILoginTypeUIEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the flow to q1SdkLogin without touching behaviorId, so its events are sent only if
        // a game login trace has already set one.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(EventReportEnum.q1SdkLogin);
        this.setCurLoginType(loginTypeUIEnum);
    }

    /**
     * 结束游戏登录请求
     */
    public void endGameLoginReportTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Emptying behaviorId alone is enough to make reportTraceEvent drop every later event
        // until the next startGameLoginTrace.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId("");
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.unknown);
    }

    /**
     * 设置上报的流程
     *
     * @param eventReportEnum 接入方的流程
     */
    public void startTraceEventFlow(EventReportEnum eventReportEnum) {
        if (PatchProxy.proxy(new Object[]{eventReportEnum}, this, changeQuickRedirect, false, 1794, new Class[]{EventReportEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null flow is logged and ignored, so the previous flow stays in place.
        if (eventReportEnum == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "startTraceEventFlow eventReportEnum不能为空");
            return;
        }
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(eventReportEnum);
        // The start event goes through the same checks as other events, so it is sent only when a
        // behaviorId exists.
        reportTraceEvent(new EventStatusEntity(EventStreamEnum.Common.start.name()));
    }

    /**
     * 上报http埋点
     *
     * @param url        接口地址
     * @param streamExt  上传流参数
     * @param httpStatus 接口码状态
     */
    public void reportHttpAction(String url, HashMap<String, Object> streamExt, HttpStatusEnum httpStatus) {
        if (PatchProxy.proxy(new Object[]{url, streamExt, httpStatus}, this, changeQuickRedirect, false, 1791, new Class[]{String.class, HashMap.class, HttpStatusEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        String httpApiName = getFilterHttpApiName(url, httpStatus);
        if (TextUtils.isEmpty(httpApiName)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "httpApiName为空，不进行上报");
            return;
        }

        // The filtered api name becomes the event's stream name, with the caller's extras
        // attached.
        EventStatusEntity eventStatusEntity = new EventStatusEntity(httpApiName);
        eventStatusEntity.setStreamExt(streamExt);

        reportTraceEvent(eventStatusEntity);
    }

    /**
     * 上报UI点击事件埋点
     *
     * @param curClickUiStream 点击事件key
     */
    public void reportUiUserAction(String curClickUiStream) {
        if (PatchProxy.proxy(new Object[]{curClickUiStream}, this, changeQuickRedirect, false, 1792, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(curClickUiStream)) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportUiUserAction事件为空");
            return;
        }
        // Example: click key register gives the stream event clickUI_register.
        String streamEvent = EventStreamEnum.Auth.clickUI.name() + "_" + curClickUiStream;
        reportTraceEvent(new EventStatusEntity(streamEvent));
    }

    /**
     * 上报本地事件埋点
     *
     * @param descToast Toast内容
     */
    public void reportLocalAction(String descToast) {
        if (PatchProxy.proxy(new Object[]{descToast}, this, changeQuickRedirect, false, 1790, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast text is filtered before it is sent under KEY_TOAST, so only LocalMsgEnum messages are kept.
        HashMap<String, Object> streamExt = new HashMap<>();
        streamExt.put(KEY_TOAST, getFilterLocalMsg(descToast));

        // Reported under the checkToast stream name.
        reportTraceEvent(new EventStatusEntity(EventStreamEnum.Common.checkToast.name(), streamExt));
    }

    /**
     * 入口上报方法
     */
    public void reportTraceEvent(EventStatusEntity eventStatusEntity) {
        if (PatchProxy.proxy(new Object[]{eventStatusEntity}, this, changeQuickRedirect, false, 1793, new Class[]{EventStatusEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventStatusEntity == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportTraceEvent.eventStatusEntity为空");
            return;
        }

        // Flow and behaviorId are read from the repository at send time, so each report uses
        // whatever flow is current.
        EventReportEnum eventReportEnum = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventReportEnum();
        if (eventReportEnum == null) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "reportTraceEvent不符合上报条件，Event：" + eventStatusEntity.getStreamEvent());
            return;
        }

        String behaviorId = CacheFactory.obtainRepository(ReportTraceRepository.class).getBehaviorId();
        if (TextUtils.isEmpty(behaviorId)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "reportTraceEvent当前behaviorId为空，不做上报：" + eventStatusEntity.getStreamEvent());
            return;
        }

        // Only the auth, login and bind flows are sent; any other flow enum matches no case and
        // the event is dropped without a log.
        switch (eventReportEnum) {
            case q1SdkAuth:
            case q1SdkLogin:
            case q1SdkBind:
                HashMap<String, Object> eventParam = new HashMap<>();
                eventParam.put(KEY_EVENT, eventStatusEntity);

                // Each report uses the flow name as its action and goes to both the BC_USER and
                // THINKING_SDK targets.
                ReportApi
                        .action(eventReportEnum.name())
                        .params(eventParam)
                        .params(KEY_BEHAVIOR_ID, behaviorId)
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
                break;
        }
    }
}
