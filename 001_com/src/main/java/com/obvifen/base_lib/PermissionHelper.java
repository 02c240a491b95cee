/*
 * Runs the Android runtime-permission flow, tracking per-permission state in the private
 * SharedPreferences file "PermissionDialog". A check method compares checkSelfPermission with a
 * stored "YES"/"NO" flag. If the permission is missing and asking is allowed, a ConfirmDialog is
 * shown. Confirming it either requests the permission or, when key+".NeverEver" is "YES" (or the
 * counted flow has run too often), opens a ChoiceDialog that leads to the app's settings page.
 * Otherwise PermissionCallback.getPermissions receives the request code with two
 * PERMISSION_GRANTED results. Below API 23 (M) most methods return at once, without calling the
 * callback.
 */
package com.obvifen.base_lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

/**
 * Static-only helper: every member is static and all persistent state lives in the
 * "PermissionDialog" preferences, keyed by strings such as "permission.CAMERA".
 */
public class PermissionHelper {
    private static final String TAG = "Permissions";
    /**
     * Set by init and read only inside init; the other methods use the Context passed to them.
     */
    private static Context sContext;

    /**
     * Suffix for the per-permission key whose value "YES" makes the dialog callbacks show the
     * settings prompt; the readers below spell the same ".NeverEver" text inline.
     */
    public static final String NeverRequestSuffix = ".NeverEver";

    /**
     * Returns the checkSelfPermission result read before any dialog is shown, so a later grant
     * from the dialog flow is not reflected in it. Below M it reports GRANTED, because permissions
     * are granted at install time.
     */
    public static int getPermissionStatus(Context context,String permissionName,boolean canAsk) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }

        int grantResult = context.checkSelfPermission(permissionName);
        Log.d(TAG, "Check " + permissionName + " result: " + grantResult);

        if (grantResult != PackageManager.PERMISSION_GRANTED && canAsk) {
            Log.d(TAG, permissionName + " is negative");
            // context must be an Activity here, or the cast throws ClassCastException. The
            // rationale check is true only after an earlier denial without "don't ask again".
            if (((Activity)context).shouldShowRequestPermissionRationale(permissionName)) {
                Log.d(TAG, "will start requiring " + permissionName);
                // The request code comes from PermissionCallback.permissionMap and is what the
                // eventual callback or request will carry.
                int code = PermissionCallback.permissionMap(permissionName);
                // strip the "android." prefix to get the resource/preference key
                String neverStr = permissionName.substring(8);
                // Example: "android.permission.CAMERA" gives neverStr "permission.CAMERA", so the
                // resources "permission.CAMERA.title" and "permission.CAMERA.desc" are looked up
                // and "permission.CAMERA" is the preference key.
                checkPermissionsCanAsk(context,
                        permissionName,
                        context.getString(ResUtil.getString(context, neverStr+ ".title")),
                        context.getString(ResUtil.getString(context, neverStr + ".desc")),
                        code, neverStr);
            }
            else {
                Log.e(TAG, "will not start requiring " + permissionName + " since system said no");
            }
        }
        return grantResult;
    }

    /**
     * Keeps a countdown in "count_items": the first call writes "3", and each later call lowers it
     * by one ("3"→"2"→"1"→"0"). At "0" it reads "all_items", which seeds that key to "YES" if
     * absent. Every branch ends without further action.
     */
    public static void init(Context context) {
        PermissionHelper.sContext = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // readPreferences returns "" for a missing key, so the empty check is what detects the
        // first run.
        String idx = readPreferences(PermissionHelper.sContext, "count_items");
        if (idx == null || idx.equals("")) {
            writePreferences(PermissionHelper.sContext, "count_items", "3");
            return;
        } else if (idx.equals("0")) {
            if (!getPreferenceStatus(PermissionHelper.sContext, "all_items")) {
                Log.d(TAG, "The switch status for batch-permission-dialog has been set to OFF");
                return;
            }
        } else {
            try {
                // A non-numeric stored value makes Integer.valueOf throw; the exception is caught
                // and the stored value stays unchanged.
                writePreferences(PermissionHelper.sContext, "count_items", String.valueOf(Integer.valueOf(idx) - 1));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Write preference error");
            }
        }
    }

    // 写入配置表

    public static void writePreferences(Context context, String key, String value) {
        // Goes through the application context so every caller hits the same file; apply updates
        // memory at once and writes to disk later.
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }


    public static String readPreferences(Context context, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        // A missing key yields "", never null, so callers test for the empty string.
        return preferences.getString(key, "");
    }


    /**
     * Asks only when the permission is missing and the key's flag is not "NO". Because
     * getPreferenceStatus seeds an unseen key to "YES", the first call always may ask. When the
     * user has turned asking off, the callback still gets two GRANTED results.
     */
    public static void checkPermissionsCanAsk(Context context, String permissionName, String dialogTitle, String dialogDesc, int requestCode, String preferenceKey) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int grantResult = context.checkSelfPermission(permissionName);
        Log.e( "wutest1","checkPermissionsCanAsk Check " + permissionName + " result: " + grantResult);
        Log.e(TAG, "Check " + permissionName + " result: " + grantResult);

        boolean canAsk = getPreferenceStatus(context, preferenceKey);
        if (grantResult != PackageManager.PERMISSION_GRANTED && canAsk) {
            Log.d(TAG, permissionName + " is not granted: start requiring");
            Log.e( "wutest1","checkPermissionsCanAsk " + permissionName + " is not granted: start requiring");
            getPermissions(context, permissionName, dialogTitle, dialogDesc, requestCode, preferenceKey);
        } else {
            Log.e( "wutest1","getPermissions " + requestCode);
            PermissionCallback.getPermissions(context, requestCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * Treats the array as the list of still-missing permissions. grantResult is derived only from
     * its length and not re-checked, so a non-empty array always counts as denied.
     */
    private static void checkPermissionsMulteCanAsk(Context context, String[] permissionNameArr, String dialogTitle, String dialogDesc, int requestCode, String preferenceKey) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // the array holds only missing permissions, so an empty one means all are granted
        int grantResult = PackageManager.PERMISSION_DENIED;
        if (permissionNameArr.length<1){
            grantResult = PackageManager.PERMISSION_GRANTED;
        }
        Log.e(TAG, "Check " + permissionNameArr + " result: " + grantResult);

        boolean canAsk = getPreferenceStatus(context, preferenceKey);
        if (grantResult != PackageManager.PERMISSION_GRANTED && canAsk) {
            Log.d(TAG, permissionNameArr + " is not granted: start requiring");
            getPermissionsMulte(context, permissionNameArr, dialogTitle, dialogDesc, requestCode, preferenceKey);
        } else {
            PermissionCallback.getPermissions(context, requestCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * Counted variant: each time it decides to ask, key+"_counts" is raised by one before the
     * dialog opens. The dialog callback reads the new value to decide between requesting and
     * sending the user to settings. A non-numeric stored count makes parseInt throw here uncaught.
     */
    public static void checkPermissions(Context context, String permissionName, String dialogTitle, String dialogDesc, int requestCode, String preferenceKey) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int grantResult = context.checkSelfPermission(permissionName);
        Log.e(TAG, "wutest Check " + permissionName + " result: " + grantResult);

        boolean canAsk = getPreferenceStatus(context, preferenceKey);
        Log.e(TAG, "wutest canAsk " + canAsk);
        String counts = readPreferences(context,preferenceKey+"_counts");
        int countsInt = 0;
        if (!counts.equals("")){
            countsInt = Integer.parseInt(counts);
        }

        if (grantResult != PackageManager.PERMISSION_GRANTED && canAsk) {
            Log.d(TAG, permissionName + " is not granted: start requiring");
            Log.d(TAG, permissionName + " count " + counts);
            // Example: no stored count → countsInt 0 → writes "1". Since apply updates the
            // in-memory map immediately, getPermissionsWithCount sees "1" when the dialog is
            // confirmed.
            writePreferences(context,preferenceKey+"_counts",String.valueOf(countsInt+1));
            getPermissionsWithCount(context, permissionName, dialogTitle, dialogDesc, requestCode, preferenceKey);
        } else {
            PermissionCallback.getPermissions(context, requestCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * Skips both the dialog and the preference flags. If the permission is missing, the context
     * must be an Activity for the rationale cast.
     */
    public static void checkPermissionsMute(Context context, String needPermission, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        int grantResult = context.checkSelfPermission(needPermission);
        Log.e(TAG, "Check " + needPermission + " result: " + grantResult);
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, needPermission + " is not granted: start requiring");
            // try to show UI
            if (((Activity)context).shouldShowRequestPermissionRationale(needPermission)) {
                Log.d(TAG, "will start requiring " + needPermission);
                // Both branches issue the same request through PermissionActivityBaselib; the
                // rationale answer only changes what is logged.
                PermissionActivityBaselib.requestPermission(context, new String[]{needPermission}, requestCode);
                return;
            }
            PermissionActivityBaselib.requestPermission(context, new String[]{needPermission}, requestCode);
            return;

        }
        // Reached only when the permission is already granted; the callback gets two GRANTED
        // results.
        PermissionCallback.getPermissions(context, requestCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Shows the confirmation dialog; nothing is requested until the user confirms it. The request
     * is sent with Activity.requestPermissions, so the context must be an Activity. The result
     * arrives at that Activity's onRequestPermissionsResult with callbackCode.
     */
    public static void getPermissions(Context context, final String permissionName, String title, String desc, final int callbackCode, final String preferenceKey) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Log.e("wutest1", "getPermissions get " + permissionName + " dialog begins");
        Log.d(TAG, "get " + permissionName + " dialog begins");

        X3DListener x3dlistener = new X3DListener() {

            @Override
            public void x3dCallback() {
                Log.d(TAG, "will start requiring " + permissionName);
                Log.e( "wutest1","getPermissions will start requiring " + permissionName);
                // The flag is read when the user confirms, not when the dialog opens, so a value
                // written in between still takes effect.
                String isNeverRequest = readPreferences(context, preferenceKey + ".NeverEver");
                Log.e( "wutest1","getPermissions readPreferences " + preferenceKey + ".NeverEver");
                if (isNeverRequest!=null && isNeverRequest.equals("YES")){
                    Log.e( "wutest1","getPermissions isNeverRequest.equals(\"YES\")"+permissionName);
                    // The settings prompt uses the fixed title resource
                    // "permission.SetingNotice.title" and the body resource
                    // preferenceKey+".denied". Example: "permission.CAMERA.denied".
                    permissionDenied(context,context.getString(ResUtil.getString(context, "permission.SetingNotice.title")), context.getString(ResUtil.getString(context, preferenceKey + ".denied")), "x3dgame_choice_setting", null,false);
                    return;
                }else {
                    Log.e( "wutest1",String.format("PermissionHelper --> getPermissions --> x3dCallback2: isNeverRequest: %s", isNeverRequest));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    ((Activity)context).requestPermissions(new String[]{permissionName}, callbackCode);
                    Log.i(TAG, String.format("PermissionHelper --> getPermissions --> x3dCallback2: isNeverRequest: %s", isNeverRequest));
                }

            }
        };
        ConfirmDialog.start(context, x3dlistener, title, desc);
    }

    /**
     * permissionNameArr must hold at least one entry, because element 0 is logged;
     * checkPermissionsMulteCanAsk calls this only when its array is non-empty. The whole array
     * goes to PermissionActivityBaselib in one request.
     */
    public static void getPermissionsMulte(Context context, final String[] permissionNameArr, String title, String desc, final int callbackCode, final String preferenceKey) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Log.d(TAG, "get permissionNameArr0:" + permissionNameArr[0] + " dialog begins");

        X3DListener x3dlistener = new X3DListener() {
            @Override
            public void x3dCallback() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                String isNeverRequest = readPreferences(context, preferenceKey + ".NeverEver");
                if (isNeverRequest!=null && isNeverRequest.equals("YES")){
                    permissionDenied(context,context.getString(ResUtil.getString(context, "permission.SetingNotice.title")), context.getString(ResUtil.getString(context, preferenceKey + ".denied")), "x3dgame_choice_setting", null,false);
                    return;
                }else {
                    Log.i(TAG, String.format("PermissionHelper --> getPermissions --> x3dCallback2: isNeverRequest: %s", isNeverRequest));
                    PermissionActivityBaselib.requestPermission(context, permissionNameArr, callbackCode);
                }
            }
        };
        ConfirmDialog.start(context, x3dlistener, title, desc);
    }

    /**
     * Same dialog flow as getPermissions, but it also stops requesting after the counter kept by
     * checkPermissions passes 2. The request goes through PermissionActivityBaselib rather than
     * requestPermissions.
     */
    public static void getPermissionsWithCount(Context context, final String permissionName, String title, String desc, final int callbackCode,final String preferenceKey) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Log.d(TAG, "get " + permissionName + " dialog begins");

        X3DListener x3dlistener = new X3DListener() {

            @Override
            public void x3dCallback() {
                Log.d(TAG, "will start requiring " + permissionName);
                String isNeverRequest = readPreferences(context, preferenceKey + ".NeverEver");
                String counts = readPreferences(context,preferenceKey+"_counts");
                if (counts.equals("")){
                    counts="0";
                }
                // Trace through checkPermissions: the first prompt stores "1" and the second "2",
                // so both request. The third stores "3", and 2 < 3 sends the user to settings from
                // then on. An empty count is read as "0" so parseInt does not fail.
                if ((isNeverRequest!=null && isNeverRequest.equals("YES")) || 2 < Integer.parseInt(counts)){
                    Log.e( "wutest1","getPermissions isNeverRequest.equals(\"YES\")"+permissionName);
                    permissionDenied(context,context.getString(ResUtil.getString(context, "permission.SetingNotice.title")), context.getString(ResUtil.getString(context, preferenceKey + ".denied")), "x3dgame_choice_setting", null,false);
                    return;
                }else {
                    PermissionActivityBaselib.requestPermission((Activity) context, new String[]{permissionName}, callbackCode);
                }
            }
        };
        ConfirmDialog.start(context, x3dlistener, title, desc);
    }

    /**
     * On confirm, the listener opens the system app-details settings page for this package through
     * a "package:" URI built from getPackageName. The button labels and isCancel are passed
     * straight to ChoiceDialog.
     */
    public static void permissionDenied(Context context, String dialogTitle, String dialogDesc, String confirmName, String cancelName, boolean isCancel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        X3DListener x3dlistener = new X3DListener() {
            @Override
            public void x3dCallback() {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
            }
        };
        Log.e("wutest1","permissionDenied");
        ChoiceDialog.start(context, x3dlistener, dialogTitle, dialogDesc, confirmName, cancelName, isCancel);
    }

    /**
     * Same settings prompt, with null passed for both button labels.
     */
    public static void permissionDenied(Context context, String dialogTitle, String dialogDesc, boolean isCancel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        X3DListener x3dlistener = new X3DListener() {
            @Override
            public void x3dCallback() {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
            }
        };
        ChoiceDialog.start(context, x3dlistener, dialogTitle, dialogDesc, null, null, isCancel);

    }

    /**
     * Pure check with no dialog and no preference access; below M the answer is always true.
     */
    public static boolean hasPermissions(Context context, String permissionName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reading has a side effect: an absent or empty key is written as "YES" and reported true.
     * Otherwise only a value that trims to exactly "YES" counts; "NO", "yes" or any other text
     * returns false.
     */
    public static boolean getPreferenceStatus(Context context, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        if (value == null || value.equals("")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, "YES");
            editor.apply();
            return true;
        } else {
            if (value.trim().equals("YES")) {
                return true;
            }
            return false;
        }
    }

    /**
     * "YES" is saved with apply, which is asynchronous. "NO" is saved with commit, which writes
     * synchronously on the calling thread before returning.
     */
    public static void setPreferenceStatus(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE).edit();
        if (value) {
            editor.putString(key, "YES");
            editor.apply();
        } else {
            editor.putString(key, "NO");
            editor.commit();
        }
    }

    /**
     * Requests CAMERA alone through the counted checkPermissions flow, with request code 4206.
     */
    public static void checkCameraStoragePermission(Context context) {
        checkPermissions(context,
                Manifest.permission.CAMERA,
                context.getString(ResUtil.getString(context, "permission.CAMERA.title")),
                context.getString(ResUtil.getString(context, "permission.CAMERA.desc")),
                4206, "permission.CAMERA");
    }

    /**
     * Same CAMERA resources and key as above, but through the uncounted flow with request code
     * 4201; both share the "permission.CAMERA" flag.
     */
    public static void checkCameraPermission(Context context) {
        checkPermissionsCanAsk(context,
                Manifest.permission.CAMERA,
                context.getString(ResUtil.getString(context, "permission.CAMERA.title")),
                context.getString(ResUtil.getString(context, "permission.CAMERA.desc")),
                4201, "permission.CAMERA");
    }

    /**
     * Uncounted flow for READ_PHONE_STATE, request code 4202.
     */
    public static void checkPhonePermission(Context context) {
        checkPermissionsCanAsk(context,
                Manifest.permission.READ_PHONE_STATE,
                context.getString(ResUtil.getString(context, "permission.READ_PHONE_STATE.title")),
                context.getString(ResUtil.getString(context, "permission.READ_PHONE_STATE.desc")),
                4202, "permission.READ_PHONE_STATE");
    }

    /**
     * Counted flow for RECORD_AUDIO, request code 4203.
     */
    public static void checkRecordPermission(Context context) {
        checkPermissions(context,
                Manifest.permission.RECORD_AUDIO,
                context.getString(ResUtil.getString(context, "permission.RECORD_AUDIO.title")),
                context.getString(ResUtil.getString(context, "permission.RECORD_AUDIO.desc")),
                4203, "permission.RECORD_AUDIO");
    }

    /**
     * Counted flow for WRITE_EXTERNAL_STORAGE, always with request code 4204.
     */
    public static void checkStoragePermission(Context context) {
        checkPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.title")),
                context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.desc")),
                4204, "permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Dispatches on requestCode. 4206 and 4201 both lead to the counted camera check with code
     * 4206. 4207 asks for whatever photoMissingPermission returns, keeping 4207. Any other value,
     * for example 4205, falls through to the storage check, which uses 4204.
     */
    public static void checkStoragePermission(Context context,int requestCode) {

        if ( requestCode == 4206 || requestCode == 4201){
            checkCameraStoragePermission(context);
        }else if ( requestCode == 4207 ){
            // The multi flow shares the "permission.WRITE_EXTERNAL_STORAGE" flag and dialog texts
            // with the single storage check. When nothing is missing, the callback fires at once
            // with code 4207.
            checkPermissionsMulteCanAsk(context,
                    photoMissingPermission(context),
                    context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.title")),
                    context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.desc")),
                    requestCode, "permission.WRITE_EXTERNAL_STORAGE");
        }else {
            checkStoragePermission(context);
        }
    }

    /**
     * Counted flow for READ_EXTERNAL_STORAGE, request code 4205.
     */
    public static void checkReadStoragePermission(Context context) {
        checkPermissions(context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                context.getString(ResUtil.getString(context, "permission.READ_EXTERNAL_STORAGE.title")),
                context.getString(ResUtil.getString(context, "permission.READ_EXTERNAL_STORAGE.desc")),
                4205, "permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Counted flow for READ_MEDIA_IMAGES, request code 4216; that permission exists from API 33
     * onward.
     */
    public static void checkMediaImages(Context context) {
        checkPermissions(context,
                Manifest.permission.READ_MEDIA_IMAGES,
                context.getString(ResUtil.getString(context, "permission.READ_MEDIA_IMAGES.title")),
                context.getString(ResUtil.getString(context, "permission.READ_MEDIA_IMAGES.desc")),
                4216, "permission.READ_MEDIA_IMAGES");
    }

    /**
     * Builds the list of photo-related permissions not yet granted, in a fixed order. Example: on
     * API 33 with neither granted, it returns [WRITE_EXTERNAL_STORAGE, READ_MEDIA_IMAGES]. Below M
     * it returns an empty array.
     */
    public static String[] photoMissingPermission(Context context) {
        ArrayList<String> permissions = new ArrayList<String>() {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // READ_MEDIA_IMAGES is checked only from API 33, where it is defined.
            if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Same pattern for the camera case: WRITE_EXTERNAL_STORAGE first, then CAMERA, each added only
     * when not granted. Below M the array is empty.
     */
    public static String[] cameraMissingPermission(Context context) {
        ArrayList<String> permissions = new ArrayList<String>() {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }
}
