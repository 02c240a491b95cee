/*
 * Turns a transport result of type T into a call on an InnerCallback of type K. On success, a
 * subclass's getResponse turns T into a Response. A non-zero errorCode becomes onFailure with the
 * server's code and message, while zero parses the result into K and calls onSuccess with a
 * message built by customSplitJoint. On transport failure, 401 and 403 post the request to the
 * LiveDataBus refresh-session channel instead of failing, except a 401 from the refresh endpoint
 * itself; other failures may get their code and message replaced from a JSON error body. The
 * nested BaseBuilder collects url, method, params, callback and flags, and the constructor copies
 * them into the fields that logging and session refresh read.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ErrorEntity;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Map;

/**
 * <p>
 * 网络数据外表回调
 * </p>
 */
public abstract class Q1BaseResponseCallback<T, K> extends DefaultResponseCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's callback, which gets the final success or failure; it is also handed on when a
     * session refresh is requested.
     */
    public final InnerCallback<K> callback;
    public final String method;
    public final Map<String, Object> params;

    /**
     * url, isShowLoading, viewId and isRetrying go into inherited DefaultResponseCallback fields.
     * params is the same map object the builder held, not a copy, so later changes to that map
     * show up in logs and refresh requests.
     */
    public Q1BaseResponseCallback(BaseBuilder<K> builder) {
        this.url = builder.url;
        this.isShowLoading = builder.showLoading;
        this.method = builder.method;
        this.params = builder.params;
        this.callback = builder.callback;
        this.viewId = builder.viewId;
        this.isRetrying = builder.isRetrying;
    }

    /**
     * 获取成功时的消息（方便回调给游戏方）
     *
     * @param response 结果
     * @return 消息
     */
    private String getSucMessage(Response<?> response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 462,
                new Class[]{Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The success message is the server message, with "@@@-1" added only when data is -1.
        return customSplitJoint(response.getMessage(), response.getData());
    }

    private void onFailureCallback(String urlStr, int code, String message) {
        if (PatchProxy.proxy(new Object[]{urlStr, new Integer(code), message}, this, changeQuickRedirect, false, 464,
                new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // A parsed error body overrides both code and message. When it is null, the transport code
        // and exception message are passed on unchanged.
        ErrorEntity errorEntity = parseErrorEntity(urlStr, code, message);
        if (errorEntity != null) {
            message = customSplitJoint(errorEntity.getMessage(), errorEntity.getData());
            code = errorEntity.getErrorCode();
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onFailure(int errCode, Throwable e){
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), e}, this, changeQuickRedirect, false, 461,
                new Class[]{int.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // The superclass handler runs first. The exception message may be null, in which case
        // printLog shows "result: null" and parseErrorEntity returns null.
        super.onFailure(errCode, e);
        String msg = e.getMessage();
        printLog(errCode, msg);
        switch (errCode) {
            // For a 401 whose url contains the full refresh endpoint URL, the failure goes to the
            // callback; any other 401 only posts a refresh, and the callback is not called from
            // here.
            case 401:
            //token过期
            if (!url.contains(Router.makeUrl(Router.Cmd.REFRESH_TAKENS_3_1))) {
                //如果不是刷新session的接口则去刷新session
                refreshSessionInternal();
            } else {
                onFailureCallback(url, errCode, msg);
            }
            break;
            // A 403 always posts a refresh, even when it comes from the refresh endpoint.
            case 403:
            //没有Authorization
            refreshSessionInternal();
            break;
            default:
            onFailureCallback(url, errCode, msg);
            break;
        }
    }

    @Override
    public void onSuccess(T result){
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 459, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        super.onSuccess(result);
        // A null Response is reported as an unknown exception and the method returns without
        // calling the callback; Q1EncryptResponseCallback has already sent onFailure(-2) in that
        // case.
        Response<?> baseResponse = getResponse(result);
        if (baseResponse == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "Q1BaseResponseCallback onSuccess result is empty");
            return;
        }

        printLog(baseResponse.getErrorCode(), baseResponse.toString());
        // Logging and reporting happen before the branch, so both business errors and successes
        // pass through them.
        reportRequestInfo(baseResponse.getErrorCode(), baseResponse.getMessage());
        // A business error passes the server message as is; it does not go through
        // customSplitJoint, unlike transport failures.
        if (baseResponse.getErrorCode() != 0) {
            // 业务异常
            callback.onFailure(baseResponse.getErrorCode(), baseResponse.getMessage());
        } else {
            // 请求成功
            K object = parseData(baseResponse);
            // Null data is still delivered to onSuccess; printEmptyData only chooses whether the
            // log is a warning or an error.
            if (object == null) {
                printEmptyData(baseResponse);
            }
            callback.onSuccess(object, getSucMessage(baseResponse));
        }
    }

    /**
     * 获取Response，子类需自己实现
     *
     * @param result 数据
     * @return Response
     */
    public abstract  Response<?> getResponse(T result);

    /**
     * 解析对象
     *
     * @param baseResponse BaseDto
     * @return Data
     */
    private K parseData(Response<?> baseResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 463,
                new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return (K) result.result;
        }
        try {
            // The result is parsed with the callback's runtime class as the type argument. Any
            // exception is reported and turns into null, which then takes the empty-data branch of
            // onSuccess.
            return ResponseParser.getInstance().parse(baseResponse
                    .getResult(), callback.getClass());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "对象解析异常：" +
                    e.toString());
            return null;
        }
    }

    /**
     * 主动抛出错误时，message 返回的是jsonString
     * 解析message
     *
     * @param urlStr url
     * @param code code
     * @param message message
     * @return ErrorEntity
     */
    private ErrorEntity parseErrorEntity(String urlStr, int code, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr, new Integer(code), message}, this,
                changeQuickRedirect, false, 465, new Class[]{String.class, int.class, String.class},
                ErrorEntity.class);
        if (result.isSupported) {
            return (ErrorEntity) result.result;
        }
        ErrorEntity errorEntity = null;
        // An empty or null message cannot hold an error body, so it is logged and null is
        // returned.
        if (TextUtils.isEmpty(message)) {
            Q1LogUtils.e(getTag(), "parseErrorEntity message is empty, "
                    + "code = "
                    + code
                    + "; urlStr ="
                    + urlStr);
            return null;
        }

        // Gson is tried only when the text contains "errorCode" or "data". For example, "timeout"
        // returns null, while {"errorCode":5} is parsed.
        if (!message.contains("errorCode") && !message.contains("data")) {
            Q1LogUtils.e(getTag(), "parseErrorEntity message 不符合预定ErrorEntity，message = "
                    + message
                    + "; code = "
                    + code
                    + "; urlStr ="
                    + urlStr);
            return null;
        }

        // A Gson failure is logged and errorEntity stays null, so the caller keeps the original
        // code and message.
        try {
            errorEntity = GsonUtils.toBean(message, ErrorEntity.class);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "ResponseCallback onFailure exception:" +
                    e.getMessage() +
                    ";    " +
                    "" +
                    "message=" + message);
        }
        return errorEntity;
    }

    /**
     * 如果SUC情况下data为null，需要判断一下是否是因为data没有内容而导致的data为null，特殊处理一些接口
     *
     * @param baseResponse 回调结果
     */
    private void printEmptyData(Response<?> baseResponse) {
        if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 460,
                new Class[]{Response.class}, void.class).isSupported) {
            return;
        }
        // The url is looked up in HttpApiEnum; a url with no match is logged as an error.
        HttpApiEnum httpApiEnum = HttpApiEnum.getHttpApiEnum(url);
        if (httpApiEnum == null) {
            Q1LogUtils.e(getTag(), "onSuccess data is null. url = " +
                    "" + url + "; response = " + baseResponse.toString());
        } else {
            switch (httpApiEnum) {
                // These endpoints may succeed with no data, so a null result is only logged as a
                // warning and is not reported as an error.
                case CHECK_CAPTCHAS:
                case GET_APPSETTING_CONFIG_VERSION:
                case REQUEST_CAPTCHA:
                case REAL_NAME:
                case FIND_PWD:
                case BIND_MOBILE:
                case CHANGE_PWD:
                Q1LogUtils.w(getTag(), "onSuccess data确实为空，不需要错误上报；" +
                        "url= " + url + "; response = " + baseResponse.toString());
                break;
                default:
                Q1LogUtils.e(getTag(), "onSuccess data is null. url = " +
                        "" + url + "; response = " + baseResponse.toString());
                break;
            }
        }
    }

    /**
     * 拼接message和data，用于回调给游戏方
     *
     * @param message message
     * @param data data
     * @return String
     */
    public String customSplitJoint(String message, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 466,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Examples: message "ok" with data "-1" gives "ok@@@-1"; data "5" gives "ok"; data "abc"
        // reports the parse exception and still gives "ok"; empty data gives "ok".
        if (TextUtils.isEmpty(data)) {
            return message;
        } else {
            try {
                int value = Integer.parseInt(data);
                if (value == -1) {
                    return message + "@@@" + data;
                }
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "parseInt解析date异常" +
                        ": " +
                        "responseData = " + data + "; Error = " + e.toString());
            }
        }
        return message;
    }

    /**
     * 打印请求接口返回值
     */
    public void printLog(int code, String result) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 468,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // The prefix is added before the length check, so the 3072 limit includes its 8
        // characters.
        result = "result: " + result;
        if (result.length() <= 3072) {
            Q1LogUtils.d(getTag(), result);
        } else {
            // Worked example: a 7008-character string logs 3072 characters, leaving 3936, then
            // another 3072, leaving 864. The loop then stops, and those 864 characters go out in
            // the summary entry below.
            while (result.length() > 3072) {
                String logContent = result.substring(0, 3072);
                result = result.substring(3072);
                Q1LogUtils.d(getTag(), logContent);
            }
        }

        // The summary always includes whatever text remains, so a result of 3072 characters or
        // fewer appears both in the entry above and here.
        Q1LogUtils.d(getTag(), "url: " +
                url + System.lineSeparator()
                +
                "params: " + (params == null ? "null" : params.toString()) + System.lineSeparator()
                +
                "method: " + method + System.lineSeparator()
                +
                "code: " + code + System.lineSeparator()
                +
                result);
    }

    /**
     * 尝试刷新session
     */
    private void refreshSessionInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 467, new Class[0], void.class).isSupported) {
            return;
        }
        // Packs this request's method, url, loading flag, params and original callback into
        // RequestParams, so whoever listens on the bus receives both the request and the callback
        // that is still waiting.
        RequestParams requestParams = new RequestParams.Builder()
                .method(method)
                .url(url)// url
                .isShowLoading(isShowLoading)// 是否显示加载loading
                .params(params)// 请求参数map
                .callback(callback)
                .build();
        // Posted on the doRefreshSession channel. Nothing is returned, and the callback is not
        // called from this class on this path.
        LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class).setValue(requestParams);
    }

    /**
     * Setters return BaseBuilder, so a chain ends in builder or builder_2, and the subclass's
     * override decides which concrete callback is created. showLoading defaults to false.
     */
    public static abstract class BaseBuilder<K> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public boolean showLoading = false;
        public String method;
        public boolean isRetrying;
        public Map<String, Object> params;
        public  InnerCallback<K> callback;
        public String viewId;

        public abstract Q1BaseResponseCallback builder();

        /**
         * Delegates to builder(). Q1EncryptResponseCallback.Builder overrides both methods so that
         * either ending produces its own type.
         */
        public Q1BaseResponseCallback builder_2() {
            return builder();
        }

        public BaseBuilder<K> callback(InnerCallback callback) {
            this.callback = callback;
            return this;
        }

        public BaseBuilder<K> isRetrying(boolean isRetrying) {
            this.isRetrying = isRetrying;
            return this;
        }

        public BaseBuilder<K> method(String method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<K> params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public BaseBuilder<K> showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public BaseBuilder<K> url(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<K> viewId(String viewId) {
            this.viewId = viewId;
            return this;
        }
    }
}
