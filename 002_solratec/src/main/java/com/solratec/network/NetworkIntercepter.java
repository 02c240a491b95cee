/*
 * Logs each OkHttp call as one block: method, duration in milliseconds, URL, request body, status
 * code, response body, thread name, and the User-Agent and Host headers, with password and token
 * values masked. The request's tag must be a Bundle carrying a ZSActionType ordinal under
 * IZSHttpListenter.mActionTypeKey, and that type labels the log. The response body is read into a
 * String for logging, so the response is rebuilt with a new body made from that String and later
 * readers still get the content. The log is written in a finally block, so failed calls are logged
 * as well before the exception is rethrown.
 */
package com.solratec.network;

import android.os.Bundle;

import com.solratec.listener.IZSHttpListenter;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class NetworkIntercepter implements Interceptor {

    /**
     * Matches a quoted key ending in password or token, ignoring case and allowing escaping
     * backslashes for JSON nested in a string, and captures up to the opening quote of its value;
     * the value runs to the next quote or backslash. {"refresh_token":"abc"} becomes
     * {"refresh_token":"***"}. "tokenType" is left alone because the key must end in the word, and
     * numeric values are left alone because a quote must open the value.
     */
    private static final Pattern JSON_SECRET = Pattern.compile("(?i)(\\\\?\"[A-Za-z_]*(?:password|token)\\\\?\"\\s*:\\s*\\\\?\")[^\"\\\\]*");
    /**
     * The same for query or form text: a key at the start or after ? or & that ends in password or
     * token, so "a=1&password=xyz" becomes "a=1&password=***".
     */
    private static final Pattern FORM_SECRET = Pattern.compile("(?i)((?:^|[?&])[A-Za-z_]*(?:password|token)=)[^&]*");

    /**
     * Null stays null, so a field never filled by a failed call prints as "null" in the log.
     */
    private static String mask(String text) {
        if (text == null) {
            return null;
        }
        String masked = JSON_SECRET.matcher(text).replaceAll("$1***");
        return FORM_SECRET.matcher(masked).replaceAll("$1***");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        String responseBody = null;
        String responseCode = null;
        String url = null;
        String requestBody = null;
        String rmode = null;
        ZSActionType actionType = null;
        String uaheader = null;
        String host = null;
        Response response;
        try {
            Request request = chain.request();
            Bundle bundle = (Bundle) request.tag();
            assert bundle != null;
            int actionTypeNum = bundle.getInt(IZSHttpListenter.mActionTypeKey);
            actionType = ZSActionType.values()[actionTypeNum];
            url = request.url().toString();
            requestBody = getRequestBody(request);
            uaheader = request.header("User-Agent");
            host = request.header("Host");
            response = chain.proceed(request);
            // The method is read only after proceed returns, so a call that throws logs it as
            // null.
            rmode = request.method();
            // string() reads the whole body and closes it, which is why the response is rebuilt
            // below with a body made from the same text.
            responseBody = response.body().string();
            responseCode = String.valueOf(response.code());
            MediaType mediaType = response.body().contentType();
            response = response.newBuilder().body(ResponseBody.create(mediaType, responseBody)).build();
        } catch (Exception e) {
            e.printStackTrace();
            ZSLog.error("NetworkIntercepter", actionType, "Exceptio: " + e.getMessage());
            throw e;
        } finally {
            long end = System.currentTimeMillis();
            String duration = String.valueOf((end - start));
            // Runs on success and on failure; any value not reached before an exception is logged
            // as null.
            ZSLog.debug("NetworkIntercepter", actionType, " \n *************************************************************\n request.method = " + rmode + "\n responseTime = " + duration + "(ms)\n requestUrl = " + mask(url) + "\n params = " + mask(requestBody) + "\n responseCode = " + responseCode + "\n responseBody = " + mask(responseBody) + "\n Thread = " + Thread.currentThread().getName() + "\n header->User-Agent = " + uaheader + "\n header->host = " + host + "\n *************************************************************");
        }

        return response;
    }

    /**
     * Copies the body into an okio Buffer and decodes it as UTF-8; a request with no body, or one
     * whose write fails, yields "".
     */
    private String getRequestBody(Request request) {
        String requestContent = "";
        if (request != null) {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                try {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName("utf-8");
                    requestContent = buffer.readString(charset);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return requestContent;
    }
}
