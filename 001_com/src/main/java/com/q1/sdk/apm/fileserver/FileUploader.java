/*
 * Checks that the path is a file, signs a query of appid, uuid, file name and a timestamp in
 * seconds, posts the file as multipart form data, and turns the JSON reply into onSuccess or
 * onFailed on the calling thread.
 */
package com.q1.sdk.apm.fileserver;

import com.google.gson.Gson;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.network.CommonResult;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to the APM file endpoint (apm/upload) and answers with the stored file's url.
 * Blocks: call it off the main thread.
 */
public class FileUploader {

    public interface UploadCallback {
        void onSuccess(String fileUrl);

        void onFailed(int failedCode, String errorMsg);
    }

    public void uploadFile(String filePath, UploadCallback callback) {
        File file = new File(filePath);
        if (!file.isFile()) {
            // The code -1 marks failures that happen before or without an HTTP reply.
            callback.onFailed(-1, "file not found: " + filePath);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appid", MetaUtils.appId());
        params.put("uuid", String.valueOf(ReportDataManager.getInstance().getData("uuid")));
        params.put("filename", file.getName());
        // The timestamp is in seconds: 1700000000123 ms becomes 1700000000.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        // Runs after all the other fields are added, so they are all in params when putSignParams
        // sees it.
        HttpHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.AddUploadRecord) + "?" + StringUtil.convertMap2String(params);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // try-with-resources closes the response whichever branch runs.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            // A non-2xx status skips parsing, so the failure carries the HTTP status and the raw
            // body text.
            CommonResult result = response.isSuccessful() ? new Gson().fromJson(text, CommonResult.class) : null;
            if (result != null && result.success()) {
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "FileUploader, 上传成功: " + file.getName());
                // A null data field gives an empty url rather than the text "null".
                callback.onSuccess(result.data == null ? "" : String.valueOf(result.data));
            } else {
                // When the reply parses but reports failure, the server's code and message are
                // passed on.
                callback.onFailed(result != null ? result.code : response.code(), result != null ? result.message : text);
            }
        } catch (Exception e) {
            LogUtils.w(ApmTag.Q1_APM_UPLOAD, "FileUploader, 上传失败: " + e);
            // Network errors and JSON parsing errors end here with the code -1.
            callback.onFailed(-1, String.valueOf(e.getMessage()));
        }
    }
}
