package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST of one report as JSON. The response code is 1 when the receiver accepted it (a BC
 * reply {"code":1}, a Thinking reply {"code":0}), else the reply's code, the HTTP code, or -1 on
 * a network error.
 */
public class HttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static ReportResponse reportSync(String url, Map<String, Object> params) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, GsonUtils.toJson(params))).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (response.code() != 200) {
                return new ReportResponse.ReportResponseBuilder().code(response.code()).msg(body).build();
            }
            int code = new JSONObject(body).optInt("code", -1);
            boolean thinking = url.endsWith("/sync_json");
            return new ReportResponse.ReportResponseBuilder()
                    .code((thinking ? code == 0 : code == 1) ? 1 : code).msg(body).build();
        } catch (Exception e) {
            return new ReportResponse.ReportResponseBuilder().code(-1).msg(String.valueOf(e.getMessage())).build();
        }
    }
}
