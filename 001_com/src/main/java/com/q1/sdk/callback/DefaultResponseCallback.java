/*
 * Base for HTTP response callbacks that ties each request's lifecycle to reporting. onStart
 * records the start time, optionally shows a loading view and sends a REQ trace. onSuccess sends a
 * REQ_SUC trace. onFailure sends an HTTP status log, a timing upload and a REQ_FAIL trace, unless
 * the request is flagged as retrying. The url, viewId and flags must be set before the request
 * starts, because every report reads them. onFinish dismisses the loading view whatever
 * isShowLoading was.
 */
package com.q1.sdk.callback;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.HttpStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultResponseCallback<T> implements ResponseCallback<T> {

    /**
     * Timing is in epoch milliseconds. If onStart never ran, startTime stays 0 and costTime equals
     * the end timestamp.
     */
    public long startTime = 0;
    public long endTime = 0;
    public long costTime = 0;
    public String viewId = "";
    public String url;
    /**
     * When true, onFailure logs a warning and skips all three failure reports.
     */
    public boolean isRetrying;
    public boolean isShowLoading = false;
    /**
     * Makes sure the REQ trace is sent once per instance: onStart sets it, and reportHttpAction
     * sends REQ itself if onStart did not. It is never reset, so a reused instance sends REQ only
     * the first time.
     */
    public boolean isStartReport = false;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onStart() {
        isStartReport = true;
        startTime = System.currentTimeMillis();
        Q1LogUtils.d(getTag(), "开始网络请求:" + startTime);
        if (isShowLoading) {
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        }
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
    }

    @Override
    public void onFinish() {
        // Dismissal is unconditional, so it also runs when this callback never showed a loading
        // view.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
    }

    public Q1Tag getTag() {
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * The failure reports go out in order: the status log with the query-stripped url, then the
     * timing upload, then the REQ_FAIL trace with the message parsed.
     */
    public void onFailure(int code, Throwable throwable) {
        String message = throwable.getMessage();
        if (isRetrying) {
            Q1LogUtils.w(getTag(), "重复频繁请求，不进行上报" + " url = " + url + "; code = " + code + "; message = " + message);
            return;
        }
        reportHttpStatus(code, url, message);
        reportRequestInfo(code, message);
        reportHttpAction(code, message, HttpStatusEnum.REQ_FAIL);
    }

    @Override
    public void onSuccess(T t) {
        reportHttpAction(0, "请求成功", HttpStatusEnum.REQ_SUC);
    }

    public void reportRequestInfo(int code, String msg) {
        // An empty or null msg is replaced by the default text "请求成功" before upload.
        String message = TextUtils.isEmpty(msg) ? "请求成功" : msg;
        endTime = System.currentTimeMillis();
        // For example, a start of 1000 and an end of 1350 give a cost of 350 ms.
        costTime = endTime - startTime;
        HttpUploadEntity httpUploadEntity = new HttpUploadEntity();
        // The api field is derived from the full url by HttpApiEnum, while viewId defaults to ""
        // unless a caller set it.
        httpUploadEntity.setApi(HttpApiEnum.getHttpApi(url));
        httpUploadEntity.setCost(costTime);
        httpUploadEntity.setEndtime(endTime);
        httpUploadEntity.setStarttime(startTime);
        httpUploadEntity.setViewID(viewId);
        httpUploadEntity.setMessage(message);
        httpUploadEntity.setStatuscode(code);
        Q1LogUtils.d(getTag(), "网络请求结果:" + httpUploadEntity.toString());
        // 上报业务状态
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).actionsUploadHttp(httpUploadEntity);
    }

    private void reportHttpAction(int code, String message, HttpStatusEnum reqSuc) {
        if (!isStartReport) {
            isStartReport = true;
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // An empty or null message is stored as is. A JSON message such as {"message":"timeout"}
        // is reduced to "timeout", or to "" if it has no message key. Plain text makes the JSON
        // parse throw, so the text is kept unchanged.
        if (TextUtils.isEmpty(message)) {
            hashMap.put("message", message);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String msg = jsonObject.optString("message");
                hashMap.put("message", msg);
            } catch (JSONException e) {
                hashMap.put("message", message);
            }
        }
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, hashMap, reqSuc);
    }

    private void reportHttpStatus(int statusCode, String url, String message) {
        // Without a url there is nothing to key the report on, so the exception listener is told
        // and no httpError log is sent.
        if (TextUtils.isEmpty(url)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "reportHttpStatus url isEmpty");
            return;
        }
        String api = url;
        if (!TextUtils.isEmpty(api) && api.contains("?")) {
            api = api.substring(0, api.indexOf("?"));
        }
        HttpStatusEntity statusEntity = new HttpStatusEntity(statusCode, api, message);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("statusEntity", statusEntity);
        Q1Logger.report("httpError", hashMap, getTag());
    }

}
