package com.solratec.plugin.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Helpers of the WeChat plugin.
 */
public class Util {
    /**
     * PNG bytes of the bitmap, for a share thumbnail.
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * POSTs the XML entity and returns the reply body; an empty array when the call fails.
     */
    public static byte[] httpPost(String url, String entity) {
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), entity)).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.body() == null ? new byte[0] : response.body().bytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
