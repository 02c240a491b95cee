/*
 * Captures a view as a bitmap and writes bitmaps to shared storage, plus two screen-metric
 * helpers. captureView forces an unconstrained measure and layout and returns the view's drawing
 * cache. One save path compresses into a file under the public DCIM directory and then broadcasts
 * a media-scan request. The other inserts a pending MediaStore row, streams PNG data into it and
 * then clears the pending flag. isBitmapEmpty guards both save paths, so a null or zero-sized
 * bitmap returns false without touching storage.
 */
package com.q1.sdk.user.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapSaver {
    /**
     * 试图截屏 适合Fragment/Alert/Dialog/Window/View
     *
     * @param view view
     */
    public static Bitmap captureView(View view) {
        // 打开图像缓存
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // getDrawingCache can return null if the cache cannot be built; the save methods treat
        // that as an empty bitmap.
        view.buildDrawingCache();
        // 获取Bitmap
        return view.getDrawingCache();
    }

    /**
     * 保存Activity截屏
     *
     * @param activity Activity
     */
    public static boolean saveActivityScreenshot(Activity activity) {
        // The name is the current epoch millis followed by "reg.jpg", so a new file is expected on
        // each call.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + "reg.jpg");
        Bitmap bitmap = captureView(activity.getWindow().getDecorView());
        boolean saved;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // recycle is false, so the captured bitmap stays usable. Any exception, including one
            // from createNewFile, yields false.
            saved = saveBitmapToFile(activity, bitmap, file, Bitmap.CompressFormat.JPEG, false);
        } catch (Exception e) {
            saved = false;
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * 保存Bitmap
     *
     * @param activity Activity
     * @param bitmap   Bitmap
     * @param file     file
     * @param format   format
     * @param recycle  recycle
     */
    public static boolean saveBitmapToFile(final Activity activity, Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isBitmapEmpty(bitmap)){
            return false;
        }
        boolean result = false;
        try {
            // try-with-resources closes the stream before the scan broadcast, so the scanner sees
            // the complete file. Quality 100 is the maximum for JPEG; PNG ignores it.
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
                result = bitmap.compress(format, 100, os);
                // 释放
            }
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // 通知SD卡刷新
            Uri data = Uri.fromFile(file);
            // Asks the media scanner to index the file so galleries show it. An IOException while
            // opening or writing skips this and returns false.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // result is only compress's own return value.
        return result;
    }

    /**
     * 保存图片到系统相册
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (isBitmapEmpty(bitmap)){
            return false;
        }
        Long timestamp = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        Date date = new Date(timestamp);
        String timeString = dateFormat.format(date);
        String displayName = String.format(System.currentTimeMillis() + "reg" + ".png", timeString);

        final ContentValues values = new ContentValues();
        // RELATIVE_PATH, IS_PENDING and DATE_EXPIRES are MediaStore columns from Android 10 (API
        // 29). UiHelper only calls this method above P.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp / 1000);
        // The expiry is one day ahead: if the write never completes, the pending row becomes
        // eligible for system cleanup. It is cleared on success.
        values.put(MediaStore.Images.Media.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);
        // A pending row stays hidden from other apps while its bytes are written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        final ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri == null){
            return false;
        }
        try {
            try (final OutputStream outputStream = resolver.openOutputStream(uri)) {
                boolean compressSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                if (!compressSuccess){
                    // Turning a false compress result into an IOException sends it down the same
                    // delete-and-return-false path as a write error.
                    throw new IOException("Failed to compress");
                }
            }
            // values is cleared so the update changes only the pending flag and the expiry, and
            // leaves the inserted name and type as they are.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } catch (IOException e) {
            // Removes the half-written row so no empty entry stays in the gallery.
            resolver.delete(uri, null, null);
            Q1LogUtils.e(Q1Tag.Q1_UTILS,"图片存储异常,msg:"+e.getMessage());
            return false;
        }
        return true;
    }

    public static boolean isBitmapEmpty(Bitmap bitmap){
        // A bitmap with zero width or zero height counts as empty, just like null.
        if (bitmap == null || bitmap.getWidth()==0 || bitmap.getHeight()==0){
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context Context
     * @return 像素数组
     */
    public static float[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Raw pixel sizes from the current display metrics, returned as {width, height}.
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        return new float[]{width, height};
    }

    /**
     * 获取状态栏高度
     *
     * @param context Context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        // Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when it
        // is absent, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusHeight;
    }
}
