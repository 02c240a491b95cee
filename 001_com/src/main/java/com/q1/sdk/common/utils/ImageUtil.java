/*
 * Starts the system activities for picking a picture: album, camera and crop, each with its
 * request code. A result handler then turns the returned uri into a local file path with getFile.
 * openCamera stores its target in the static imageUri, and before Android Q also in
 * mCameraImagePath, so the handler must read them before another openCamera call overwrites them.
 * Content uris are copied into the app cache so that callers always get a file path.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.q1.common.Q1ContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture sources of the image upload: album (request 1112), camera (1111) and crop (6709).
 */
public class ImageUtil {

    /**
     * These are passed to startActivityForResult, so a result handler can tell album, camera and
     * crop results apart.
     */
    public static final int REQUEST_ALBUM = 1112;
    public static final int REQUEST_CAMERA = 1111;
    public static final int REQUEST_CROP = 6709;

    /**
     * Evaluated once, when the class loads.
     */
    public static boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Where the camera writes its picture.
     */
    public static Uri imageUri;

    /**
     * File of the camera picture before Android Q.
     */
    public static String mCameraImagePath;

    /**
     * Shared instance; openCamera is the only instance method, and the rest are static.
     */
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getIntance() {
        return INSTANCE;
    }

    public static boolean hasCamera() {
        Context context = Q1ContextWrapper.getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCameraCanUse() {
        Context context = Q1ContextWrapper.getContext();
        // hasCamera is checked first, so a null context short-circuits before getPackageManager is
        // called on it.
        return hasCamera() && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.getPackageManager()) != null;
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera(Activity activity) {
        // From Android Q the picture goes into a new MediaStore entry with a timestamped name.
        // Before Q it goes to a file in the external cache, shared through the FileProvider
        // authority packageName + ".fileprovider", which must be declared in the manifest.
        if (isAndroidQ) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "q1_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File file = new File(activity.getExternalCacheDir(), "q1_" + System.currentTimeMillis() + ".jpg");
            mCameraImagePath = file.getAbsolutePath();
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // These grant flags let the camera app write to the target uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Starts the system crop of source, written to output.
     */
    public static void cropPhoto(Uri source, Uri output, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data false the crop writes to output instead of putting the bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Path of a picture: type 2 is the camera file, type 1 a content uri copied into the cache.
     */
    public static String getFile(Activity activity, Uri uri, int type) {
        // Type 2 prefers the camera file path. Otherwise it resolves the uri; this includes
        // Android Q, where openCamera never sets mCameraImagePath.
        if (type == 2 && mCameraImagePath != null) {
            return mCameraImagePath;
        }
        return getFile(activity, uri);
    }

    /**
     * Path of the file behind uri; a content uri is copied into the cache first. "" on failure.
     */
    public static String getFile(Activity activity, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A file uri already names a path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each copy gets a timestamped name in the app cache.
        File out = new File(activity.getCacheDir(), "q1_upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream may return null, and then "" is returned.
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
