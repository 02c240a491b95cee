package com.q1.sdk.common.utils;

import android.os.AsyncTask;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1SdkError;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one GET on a background thread. The first execute() argument is the URL. The body ends up
 * in onPostExecute, and an error in onCancelled.
 */
public class Q1HttpUtils extends AsyncTask<String, Float, String> {
    public static Q1HttpUtils sInstance;
    public HttpURLConnection connection = null;
    public BufferedReader reader = null;
    public InnerCallback<String> mInnerCallback;

    /**
     * Returns the shared instance while it has not been executed yet. An AsyncTask can be
     * executed only once, so once it has, the next call creates a new one.
     */
    public static Q1HttpUtils sharedInstance() {
        if (sInstance == null || sInstance.getStatus() != Status.PENDING) {
            synchronized (Q1HttpUtils.class) {
                if (sInstance == null || sInstance.getStatus() != Status.PENDING) {
                    sInstance = new Q1HttpUtils();
                }
            }
        }
        return sInstance;
    }

    public Q1HttpUtils() {

    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public String doInBackground(String... strings) {

        try {
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            // Connect timeout is 1000 ms and read timeout is 6000 ms. A slow server ends up in the
            // catch below.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(6000);
            int respCode = connection.getResponseCode();
            // Only 200 counts as success. Any other code is thrown and caught below, so it is
            // reported as a failure.
            if (respCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                String line = null;
                // readLine drops line terminators, so multi-line bodies are joined with no
                // separators.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                return result.toString();
            } else {
                throw new Q1SdkError("http error:" + respCode + "," + connection.getResponseMessage(), UnknownEnum.OtherModule.Network);
            }
        } catch (Exception e) {
            // Cancelling sends the task to onCancelled, which reports the failure, instead of
            // onPostExecute. The message may be null.
            cancel(false);
            return e.getMessage();
        } finally {
            if (reader != null) {
                try {

                    reader.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onProgressUpdate(Float... values) {
    }

    @Override
    public void onPostExecute(String result) {
        Q1LogUtils.i(Q1Tag.Q1_UTILS,"Reporter adUrl onPostExecute: " + result);
        if (mInnerCallback != null) {
            // Called only for a body; errors go to onCancelled.
            mInnerCallback.onSuccess(result, "");
        }
    }

    @Override
    public void onCancelled() {
        // Reached on cancel and for HTTP or IO errors.
        if (mInnerCallback != null) {
            mInnerCallback.onFailure(-1, "请求失败");
        }
    }

    public void setCallBack(InnerCallback<String> callback) {
        this.mInnerCallback = callback;
    }
}
