/*
 * Downloads one image over HTTP in the background and hands the decoded bitmap to a listener.
 * doInBackground passes its arguments to downloadBitmap, and onPostExecute forwards the result to
 * deliverBitmap, which calls the listener. Each step first defers to PatchProxy and returns early
 * when the proxy reports the call as supported.
 */
package com.q1.sdk.user.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;

    public static interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Must be non-null by the time the task finishes, because deliverBitmap calls it without a
     * check. It receives null when the request or the decode fails.
     */
    public OnBitmapLoadedListener listener;

    public ImageDownloadTask(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 2252, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Expects the arguments to be a String array whose first element is the image URL.
        return downloadBitmap((String[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 2251, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        deliverBitmap((Bitmap) result);
    }

    public void deliverBitmap(Bitmap result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 2250, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        listener.onBitmapLoaded(result);
    }

    public Bitmap downloadBitmap(String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 2249, new Class[]{String[].class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            // Only params[0] is used, and any further arguments are ignored.
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            // Any status other than 200 skips decoding and leaves bitmap null.
            // BitmapFactory.decodeStream also returns null for data it cannot decode.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after a caught exception: it closes the stream before
            // disconnecting and only prints any error raised while closing.
            try {
                if(is != null) {
                    is.close();
                }
                if(connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bitmap;
    }
}
