/*
 * Asks the server for log-upload tasks and answers each one with a status, or uploads the last
 * day's logs on demand. queryLogUploadTasks and uploadLogFile hand their work to FixedThreadPool.
 * upload itself blocks: it zips the log files of a time window, sends the zip through
 * FileUploader, reports the outcome to BcReporterHelper, deletes the zip and calls back on the
 * same thread. Every request carries signed query parameters built fresh by signedParams.
 */
package com.q1.sdk.apm.fileserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.q1.sdk.apm.core.UploadCallback;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.FileUtils;
import com.q1.sdk.apm.utils.FixedThreadPool;
import com.q1.sdk.apm.utils.StringUtil;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Log file uploads: the ones the server asks for (apm/task, answered through apm/status) and the
 * ones the player sends from the feedback page.
 */
public class UploadFileAPI {
    /**
     * 86400 seconds, which uploadLogFile subtracts from the current time in seconds.
     */
    private static final long DAY_SECONDS = 24 * 60 * 60;

    /**
     * Built anew for each request, so each one carries its own current timestamp before
     * putSignParams adds the signature fields.
     */
    private static Map<String, Object> signedParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", MetaUtils.appId());
        params.put("uuid", String.valueOf(ReportDataManager.getInstance().getData("uuid")));
        params.put("timestamp", System.currentTimeMillis() / 1000);
        HttpHelper.putSignParams(params, null);
        return params;
    }

    /** Asks the server which log periods it wants and uploads each one. */
    public void queryLogUploadTasks() {
        FixedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A GET request that carries only the signed parameters.
                String url = Router.makeUrl(Router.Cmd.QueryLogUploadTask) + "?" + StringUtil.convertMap2String(signedParams());
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    JsonObject result = new Gson().fromJson(text, JsonObject.class);
                    // A missing body, a missing data field, or data that isn't an array ends the
                    // run with no status updates.
                    if (result == null || !result.has("data") || !result.get("data").isJsonArray()) return;
                    JsonArray tasks = result.getAsJsonArray("data");
                    // The whole task list is reported before any upload starts.
                    BcReporterHelper.queryUploadFileTaskSuc(tasks.toString());
                    for (JsonElement element : tasks) {
                        JsonObject task = element.getAsJsonObject();
                        // A task element that lacks taskId, startTime or endTime throws, and the
                        // catch below then skips it and every task after it.
                        final String taskId = task.get("taskId").getAsString();
                        // upload blocks, so the tasks run one after another on this pool thread.
                        upload(BcReporterHelper.FileTypeLog, task.get("startTime").getAsLong(), task.get("endTime").getAsLong(),
                                new UploadCallback() {
                                    @Override
                                    public void uploadResult(boolean res, String fileName) {
                                        // On failure fileName holds the zip's name, and that name
                                        // is sent as fileUrl.
                                        updateTaskStatus(taskId, res, fileName);
                                    }
                                });
                    }
                } catch (Exception e) {
                    LogUtils.w(ApmTag.Q1_APM_UPLOAD, "queryLogUploadTasks 失败: " + e);
                }
            }
        });
    }

    /**
     * Posts status 1 for success or 2 for failure as a form body, sending a null url as empty
     * text. The reply is closed unread, and only a log line records it.
     */
    private void updateTaskStatus(String taskId, boolean res, String fileUrl) {
        Map<String, Object> params = signedParams();
        FormBody body = new FormBody.Builder().add("taskId", taskId).add("status", res ? "1" : "2")
                .add("fileUrl", fileUrl == null ? "" : fileUrl).build();
        String url = Router.makeUrl(Router.Cmd.UpdateTaskStatus) + "?" + StringUtil.convertMap2String(params);
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            LogUtils.d(ApmTag.Q1_APM_UPLOAD, "updateTaskStatus taskId: " + taskId + ", res: " + res);
        } catch (Exception e) {
            LogUtils.w(ApmTag.Q1_APM_UPLOAD, "updateTaskStatus 失败: " + e);
        }
    }

    /** Uploads the last day's log files; the callback gets the file url or, on failure, its name. */
    public void uploadLogFile(final UploadCallback callback) {
        FixedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Example: a current time of 1000000 s gives the window 913600 to 1000000.
                long now = System.currentTimeMillis() / 1000;
                upload(BcReporterHelper.FileTypeLog, now - DAY_SECONDS, now, callback);
            }
        });
    }

    /** Zips the log files of [startTime, endTime] (seconds) and uploads them. Blocks. */
    public void upload(final String uploadType, long startTime, long endTime, final UploadCallback callback) {
        List<String> files = UploadTaskUtils.queryTargetLogFiles(startTime, endTime);
        // The name joins the upload type and the current millisecond, so repeated uploads into the
        // same folder get distinct names unless two fall in the same millisecond.
        final File zip = new File(LogUtils.getDirPath(), uploadType + "_" + System.currentTimeMillis() + ".zip");
        try {
            // mkdirs creates the folder when it is missing. Any exception from here or from
            // zipping is reported as a failed upload, and the callback gets false and the zip
            // name.
            zip.getParentFile().mkdirs();
            ZipUtils.toZip(files.toArray(new String[0]), zip.getAbsolutePath(), false);
        } catch (Exception e) {
            LogUtils.w(ApmTag.Q1_APM_UPLOAD, "打包日志失败: " + e);
            BcReporterHelper.fileUploadFail(uploadType, zip.getName());
            // callback may be null, and every path checks it before use.
            if (callback != null) callback.uploadResult(false, zip.getName());
            return;
        }
        // FileUploader runs synchronously, so one of the callbacks below fires before upload
        // returns.
        new FileUploader().uploadFile(zip.getAbsolutePath(), new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                BcReporterHelper.fileUploadSuc(uploadType, zip.getName(), fileUrl);
                // The zip is deleted in both outcomes, after BcReporterHelper has been told.
                FileUtils.deleteFile(zip);
                if (callback != null) callback.uploadResult(true, fileUrl);
            }

            @Override
            public void onFailed(int failedCode, String errorMsg) {
                BcReporterHelper.fileUploadFail(uploadType, zip.getName());
                FileUtils.deleteFile(zip);
                if (callback != null) callback.uploadResult(false, zip.getName());
            }
        });
    }
}
