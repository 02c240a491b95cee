package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.PermissionEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IPermission;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Checks, requests and reports runtime permissions, and uploads images returned from the gallery,
 * the camera or the crop screen. Only one request callback is held at a time.
 */
public class PermissionUseCase implements IUseCase, IPermission {
    public static final String TAG = "PermissionManager";

    /**
     * Each public request replaces this field, so results always go to the latest caller. When it
     * is null, results only dismiss the dialog.
     */
    public InnerPermissionCallback mPermissionCallback;
    /**
     * Holds the file to upload after a crop returns with 6709.
     */
    public Uri uploadUri;


    /**
     * 本地推送权限
     */
    private boolean checkNotificationPermission(Context context) {
        if (NotificationUtils.isNotifyEnabled(context)) {
            Map<String, Object> customProperties = ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
            ReportApi.action(ReportConstants.PUSH_REGISTER_FAIL).params(customProperties).target(ReportTarget.THINKING_GAME).newCall().track();
            return true;
        }

        return false;
    }

    @Override
    public boolean hasCameraPermission() {

        return hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA);
    }

    /**
     * 判断推送通知权限
     */
    @Override
    public boolean hasNotificationPermission() {

        return hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
    }

    @Override
    public boolean hasPermission(String... permissions) {

        // Every permission must be granted. An empty array returns true.
        for (String permission : permissions) {
            // A single String resolves to the private single-permission overload, not back to this
            // varargs method.
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有获取电话状态权限
     */
    @Override
    public boolean hasPhoneStatePermission() {

        return hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE);
    }

    @Override
    public boolean hasRecordAudioPermission() {

        return hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO);
    }

    @Override
    public boolean hasRefusalPermission(String... permissions) {
        // A null array is never treated as refused.
        if (permissions == null) {
            return false;
        }

        // Only the first element is inspected, so a multi-permission array is judged by its first
        // entry alone.
        Q1LogUtils.d(getTag(), "hasRefusalPermission:" + permissions[0]);
        //get标志位 -1 如果是拒绝并且不在提示了，检测是否是全局关闭
        switch (permissions[0]) {
            case "android.permission.READ_PHONE_STATE":
                // Each permission group has its own stored flag, written by savePermissionStats.
                int perState=SpUtils.getInt("q1_phone_state_per");
                Q1LogUtils.d(getTag(), "isPermanentRefusalPer:"+Q1MetaUtils.isPermanentRefusalPer()+",hasRefusalPermission:"+ permissions+",perState:"+perState);
                if (perState <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                    //已禁止询问
                    return true;
                }
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                // Read and write storage share this one key.
                perState=SpUtils.getInt("q1_read_storage_per");
                Q1LogUtils.d(getTag(), "isPermanentRefusalPer:"+Q1MetaUtils.isPermanentRefusalPer()+",hasRefusalPermission:"+ permissions+",perState:"+perState);
                if (perState <= -1&&Q1MetaUtils.isPermanentRefusalPer()) {
                    //已禁止询问
                    return true;
                }
                break;
            case "android.permission.CAMERA":
                perState=SpUtils.getInt("q1_camera_per");
                if (perState <= -1&&Q1MetaUtils.isPermanentRefusalPer()) {
                    //已禁止询问
                    return true;
                }
                break;
            case "android.permission.RECORD_AUDIO":
                perState=SpUtils.getInt("q1_record_audio_per");
                if (perState <= -1&&Q1MetaUtils.isPermanentRefusalPer()) {
                    //已禁止询问
                    return true;
                }
                break;
            case "android.permission.ACCESS_NOTIFICATION_POLICY":
                perState=SpUtils.getInt("q1_notification_policy_per");
                if (perState <= -1&&Q1MetaUtils.isPermanentRefusalPer()) {
                    //已禁止询问
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean hasSdcardPermission() {
        return hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
    }

    @Override
    public boolean hasSdcardReadPermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean hasSdcardWritePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Maps the first permission to a type code: 10 storage, 11 audio, 12 phone state, 13 camera,
     * 14 notification. Null, empty or unmatched input gives 0, which reportThinking ignores. For
     * example, a list starting with the camera array's first entry gives 13.
     */
    private int getPermissionType(List<String> permissions) {
        int permissionType = 0;
        if (permissions == null || permissions.size() == 0) {
            return permissionType;
        }

        String permission = permissions.get(0);
        // Storage is matched with contains, while the other types need an exact match.
        if (permission.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0))) {
            permissionType = CommConstants.PERMISSION_SDCARD; // 存储
        } else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0))) {
            permissionType = CommConstants.PERMISSION_READ_PHONE_STATE; // 电话状态
        } else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0))) {
            permissionType = CommConstants.PERMISSION_RECORD; // 录音
        } else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0))) {
            permissionType = CommConstants.PERMISSION_CAMERA; // 相机
        } else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_NOTIFICATION).get(0))) {
            permissionType = CommConstants.PERMISSION_NOTIFICATION; // 推送通知
        }
        return permissionType;
    }


    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }


    /**
     * Notification status is checked before the SDK test, so it is read on every API level. Below
     * M, runtime permissions are granted at install time, so everything else returns true.
     */
    private boolean hasPermission(String permission) {

        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        // 判断是否有推送通知权限
        if (Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)) {

            // Notification access is not a runtime permission here. It is read from whether
            // notifications are enabled for the app.
            return checkNotificationPermission(context);
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Q1LogUtils.w(getTag(), "hasPermissions: API version < M, returning true by default");
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;

    }

    private boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {

        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();


        Q1LogUtils.d(getTag(),
                "onActivityResultresultCode:" + resultCode + ",requestCode：" + requestCode);
        // 1025 is handled regardless of resultCode. The outcome is read from the current
        // notification state, and the code then falls through to the switches below, which ignore
        // it.
        if (requestCode == CommConstants.REQUEST_CODE_NOTIFICATION_PERMISSION) {
            // 判断是否允许推送权限
            String eventAction;
            Map<String, Object> customProperties = ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
            if (NotificationUtils.isNotifyEnabled(CacheFactory.obtainRepository(ContextRepository.class).getApplication())) {
                // This passes the notification array, so the report is filed under type 14.
                this.onPermissionGranted(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
                eventAction = ReportConstants.PUSH_USER_ALLOW;
            } else {
                List<String> list = new ArrayList<>();
                // A single-entry list makes getPermissionType map this denial to the notification
                // type.
                list.add(Manifest.permission.ACCESS_NOTIFICATION_POLICY);
                this.onPermissionDenied(list);
                eventAction = ReportConstants.PUSH_USER_DENY;
            }

            ReportApi
                    .action(eventAction)
                    .params(customProperties)
                    .target(ReportTarget.THINKING_GAME)
                    .newCall()
                    .track();

        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageUtil.REQUEST_ALBUM:  // 选择相册
                    CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();
                    if (data != null) {
                        Q1LogUtils.w(getTag(), "image url:" + data.getData());
                        uploadImage(activity, ImageUtil
                                .getFile(activity, data.getData(), 1), data.getData());
                    }
                    break;

                case ImageUtil.REQUEST_CAMERA:   // 打开相机
                    CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();
                    // The file source differs by platform branch. On Q it is read from imageUri,
                    // and otherwise from mCameraImagePath.
                    if (ImageUtil.isAndroidQ) {
                        uploadImage(activity, ImageUtil
                                .getFile(activity, ImageUtil.imageUri, 1), ImageUtil.imageUri);
                    } else {
                        uploadImage(activity, ImageUtil
                                .getFile(activity, ImageUtil.imageUri, 2), Uri
                                .fromFile(new File(ImageUtil.mCameraImagePath)));
                    }
                    break;
                // The cropped file is found through uploadUri, which uploadImage set before
                // starting the crop.
                case ImageUtil.REQUEST_CROP:  // 裁剪返回
                    uploadImage(ImageUtil.getFile(activity, uploadUri));
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {

                switch (requestCode) {
                    case ImageUtil.REQUEST_ALBUM:  // 选择相册
                    case ImageUtil.REQUEST_CAMERA:   // 打开相机
                    case ImageUtil.REQUEST_CROP:  // 裁剪
                        Q1ToastUtils.showTips(activity, "取消上传");
                        break;
                    default:
                        break;
                }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            // 1024 is the request code that requestPermissionsInternal passes to
            // ActivityCompat.requestPermissions.
            case CommConstants.REQUEST_CODE_PERMISSION:
                handleRequestPermissionsResults(permissions, grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * 处理权限回调
     *
     * @param permissions  权限名
     * @param grantResults 权限结果
     */
    private void handleRequestPermissionsResults(String[] permissions, int[] grantResults) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        List<String> needRequestlst = new ArrayList<>(); //可再次申请的权限
        List<String> refusedPermissions = new ArrayList<>(); //永久拒绝的权限
        List<String> grantedPermission = new ArrayList<>(); //获取到的权限
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            String refrecRerpotId = PermissionEnum.getPageId(permission);
            // grantResults is indexed in step with permissions, so both arrays must be the same
            // length. The UI action id is the page id with "02" appended for granted and "03" for
            // denied.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermission.add(permission);
                // 授权
                if (!TextUtils.isEmpty(refrecRerpotId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(refrecRerpotId + "02");
                }
            } else {
                // 拒绝
                if (!TextUtils.isEmpty(refrecRerpotId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(refrecRerpotId + "03");
                }
                // A denied permission whose rationale may still be shown can be asked again. When
                // the system will no longer show the rationale, it is treated as permanently
                // denied.
                boolean shouldShow = shouldShowRequestPermissionRationale(activity, permission);
                if (shouldShow) {
                    needRequestlst.add(permission);
                } else {
                    refusedPermissions.add(permission);
                }
            }
        }

        // 全部获取才算权限给予成功
        if (permissions.length == grantedPermission.size()) {
            this.onPermissionGranted(permissions);
            return;
        }
        // Permanent refusals are delivered before re-askable ones, so one result can fire both
        // callbacks in that order.
        if (refusedPermissions.size() > 0) {
            this.onPermissionDeniedPermanently(refusedPermissions);
        }
        if (needRequestlst.size() > 0) {
            this.onPermissionDenied(needRequestlst);
        }
    }

    /**
     * 权限拒绝
     *
     * @param deniedPermission 权限
     */
    private void onPermissionDenied(List<String> deniedPermission) {
        // The dialog is dismissed even with no callback. Stats are saved and reported only when a
        // callback is set. Saving happens before the callback so the flag exists when the caller
        // reacts.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (null == mPermissionCallback) {
            return;
        }
        savePermissionStats(deniedPermission);
        reportThinking(deniedPermission, CommConstants.PERMISSION_RESULT_DENIED);
        mPermissionCallback.onPermissionDenied(deniedPermission);
    }

    /**
     * 权限永久拒绝
     *
     * @param perms 权限
     */
    private void onPermissionDeniedPermanently(List<String> perms) {
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (null == mPermissionCallback) {
            return;
        }
        savePermissionStats(perms);
        reportThinking(perms, CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY);
        mPermissionCallback.onPermissionDeniedPermanently(perms);
    }

    /**
     * 权限通过
     *
     * @param grantedPermission 权限
     */
    private void onPermissionGranted(String[] grantedPermission) {
        // Grants save no stats, so an earlier -1 flag stays until it is overwritten.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (null == mPermissionCallback) {
            return;
        }

        reportThinking(Arrays.asList(grantedPermission), CommConstants.PERMISSION_RESULT_GRANTED);
        mPermissionCallback.onPermissionGranted(Arrays.asList(grantedPermission));
    }


    /**
     * 上报数据
     *
     * @param type       权限类型
     * @param reportType 上报类型
     */
    private void reportThinking(int type, int reportType) {
        switch (type) {
            case CommConstants.PERMISSION_SDCARD: //STORAGE
                if (reportType == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_SD_PERMISSION_UI, null, getTag());

                }
                if (reportType == CommConstants.PERMISSION_CLICK_CANCEL) {
                    //用户阅读后，点击取消按钮
                    Q1Logger.report(ReportConstants.SD_PERMISSION_CLICK_CANCEL, null, getTag());

                }

                if (reportType == CommConstants.PERMISSION_CLICK_AGREE) {
                    //用户阅读后，点击同意按钮
                    Q1Logger.report(ReportConstants.SD_PERMISSION_CLICK_AGREE, null, getTag());

                }
                if (reportType == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_GRANTED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_DENIED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }


                break;

            case CommConstants.PERMISSION_CAMERA: //CAMERA
                if (reportType == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_CAMERA_PERMISSION_UI, null, getTag());
                }

                if (reportType == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.CAMERA_PERMISSION_CLICK_CANCEL, null, getTag());
                }

                if (reportType == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.CAMERA_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_GRANTED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;

            case CommConstants.PERMISSION_RECORD: //AUDIO
                if (reportType == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_AUDIO_PERMISSION_UI, null, getTag());

                }
                if (reportType == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.AUDIO_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.AUDIO_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_GRANTED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;

            case CommConstants.PERMISSION_READ_PHONE_STATE: //PHONE_STATE
                if (reportType == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_PHONE_STATUS_PERMISSION_UI, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_CLICK_AGREE) {
                    //用户阅读后，点击同意按钮
                    Q1Logger.report(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_GRANTED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            case CommConstants.PERMISSION_NOTIFICATION: //NOTIFICATION
                if (reportType == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_NOTIFICATION_PERMISSION_UI, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.NOTIFICATION_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_CLICK_AGREE) {
                    //用户阅读后，点击同意按钮
                    Q1Logger.report(ReportConstants.NOTIFICATION_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_GRANTED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED, null, getTag());
                }
                if (reportType == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }

                break;
            default:
                break;
        }

    }


    /**
     * 上报数据
     *
     * @param permission 权限列表
     * @param reportType 上报类型
     */
    private void reportThinking(List<String> permission, int reportType) {
        Q1LogUtils.d(getTag(),
                "size:" + permission.size() + ",permissions：" + permission.toString());
        this.reportThinking(getPermissionType(permission), reportType);
    }


    /**
     * 申请摄像头权限
     */
    private void requestCameraPermissionIfNeed(PermissionCallback callback) {
        requestCameraPermissionIfNeed("", callback);
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermissionIfNeed(String permissionDescript,
                                               PermissionCallback callback) {

        boolean hasPermission = hasCameraPermission();

        if (hasPermission) {
            // callback must be non-null here. Already granted yields an empty permission name.
            callback.onPermissionGranted("");
        } else {
            requestPermissions(permissionDescript, callback, CommConstants.PERMISSION_CAMERA);
        }
    }


    /**
     * 申请推送通知权限
     */
    private void requestNotificationIfNeed(PermissionCallback callback) {
        requestNotificationIfNeed("", callback);

    }


    /**
     * 申请推送通知
     */
    private void requestNotificationIfNeed(String permissionDescript, PermissionCallback callback) {

        // This event is reported on every call, before the permission state is checked.
        Map<String, Object> customProperties = ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
        ReportApi.action(ReportConstants.PUSH_REQUEST_AUTH).params(customProperties).target(ReportTarget.THINKING_GAME).track();

        boolean hasPermission = hasNotificationPermission();
        if (hasPermission) {
            callback.onPermissionGranted("");
        } else {
            requestPermissions(permissionDescript, callback, CommConstants.PERMISSION_NOTIFICATION);
        }
    }

    /**
     * 申请权限
     *
     * @param permissionDescript 权限说明
     * @param callback           回调
     * @param permissionType     权限类型
     */
    private void requestPermissions(String permissionDescript, PermissionCallback callback,
                                    int permissionType) {
        PermissionEntity permission = Q1Utils.getPermissionByType(permissionType);
        String p = permission.getPermission();
        String pName = permission.getPermissionName();
        String[] realPermission = new String[]{p};

        Q1LogUtils.d(getTag(),
                "requestPermissions permissionType:" + permissionType + ",permission:" + p + ",permissionName:" + pName);

        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        requestPermissions(activity, permissionDescript, realPermission,
                new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        if (callback != null) {
                            callback.onPermissionGranted(pName);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> refusedPermission) {
                        if (callback != null) {
                            callback.onPermissionDenied(pName);
                        }
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> refusedPermission) {
                        if (callback != null) {
                            callback.onPermissionDeniedPermanently(pName);
                        }
                    }
                });
    }


    /**
     * 申请读取手机状态权限
     */
    private void showReadPhoneStatePermissionDesc(PermissionCallback callback) {
        showReadPhoneStatePermissionDesc("", callback);
    }

    /**
     * 申请读取手机状态权限
     */
    private void showReadPhoneStatePermissionDesc(String permissionDescript,
                                                  PermissionCallback callback) {
        boolean hasPermission = hasPhoneStatePermission();
        if (hasPermission) {
            callback.onPermissionGranted("");
        } else {
            requestPermissions(permissionDescript, callback, CommConstants.PERMISSION_READ_PHONE_STATE);
        }
    }


    /**
     * 录音权限
     */
    private void showRecordPermissionDesc(PermissionCallback callback) {
        showRecordPermissionDesc("", callback);
    }

    /**
     * 录音权限
     */
    private void showRecordPermissionDesc(String permissionDescript,
                                          PermissionCallback callback) {
        boolean hasPermission = hasRecordAudioPermission();
        if (hasPermission) {
            callback.onPermissionGranted("");
        } else {
            requestPermissions(permissionDescript, callback, CommConstants.PERMISSION_RECORD);
        }
    }


    /**
     * 申请存储权限
     */
    private void showSdcardPermissionDesc(PermissionCallback callback) {
        showSdcardPermissionDesc("", callback);
    }


    /**
     * 申请存储权限
     */
    private void showSdcardPermissionDesc(String permissionDescript, PermissionCallback callback) {

        boolean hasPermission = hasSdcardPermission();
        if (hasPermission) {
            // This is the only short-path variant that tolerates a null callback.
            if (callback != null) {
                callback.onPermissionGranted("");

            }
        } else {
            requestPermissions(permissionDescript, callback, CommConstants.PERMISSION_SDCARD);
        }
    }


    /**
     * 申请摄像头权限
     */
    @Override
    public boolean requestCameraPermission(Activity activity, InnerPermissionCallback callback) {

        boolean refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(
                CommConstants.PERMISSIONS_ARR_CAMERA);
        boolean hasPermissionPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission();

        String errorMsg = String.format(ResUtils.getString(R.string.q1_quanxian), "相机");
        Q1LogUtils
                .i(getTag(), "hasPermissionPerStore:" + hasPermissionPerStore + ",refusalPerStore:" + refusalPerStore);
        // false is returned only when the permission is missing and stored as refused. The caller
        // then gets a toast and no callback.
        if (!hasPermissionPerStore && refusalPerStore) {
            Q1ToastUtils.showTips(activity, errorMsg);
            return false;
        }

        // 如果没有授权，就去申请
        if (!hasPermissionPerStore) {
            this.requestPermissions(activity, CommConstants.PERMISSIONS_ARR_CAMERA, callback);
            return true;
        }

        // 已经授权过，不在申请
        callback.onPermissionGranted(null);

        return true;

    }


    /**
     * 摄像头权限
     */
    @Override
    public void requestCameraPermissionIfNeed(String permissionDescript,
                                              PermissionCallback callback, boolean force) {

        // force skips only the game's opt-out. A stored refusal or an existing grant still ends
        // the call, and in all three cases the callback is never invoked.
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：CAMERA");
            return;
        }

        boolean denyedPermission = this.hasRefusalPermission(Manifest.permission.CAMERA);
        boolean hasCamera = hasCameraPermission();

        if (denyedPermission || hasCamera) {
            return;
        }

        // The request runs on the main thread because it shows a dialog and starts the system
        // prompt.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // permissionDescript must be non-null. Either branch ends in the same
                        // request, since the short overload passes "".
                        if (permissionDescript.isEmpty()) {
                            requestCameraPermissionIfNeed(callback);
                        } else {
                            requestCameraPermissionIfNeed(permissionDescript, callback);
                        }
                    }
                });

    }

    /**
     * 推送通知权限
     */
    @Override
    public void requestNotificationIfNeed(String permissionDescript,
                                          PermissionCallback callback, boolean force) {

        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils
                    .i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：ACCESS_NOTIFICATION_POLICY");
            return;
        }

        boolean denyedPermission = this.hasRefusalPermission(Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        boolean hasPermission = hasNotificationPermission();

        if (denyedPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {

                        if (permissionDescript.isEmpty()) {
                            requestNotificationIfNeed(callback);
                        } else {
                            requestNotificationIfNeed(permissionDescript, callback);
                        }
                    }
                });
    }

    @Override
    public void requestPermissions(Activity activity, String permissionDescript,
                                   String[] permissions, InnerPermissionCallback callback) {
        // The callback is stored before the early return, so it replaces any earlier pending
        // callback even when nothing is requested. When everything is already granted or stored as
        // refused, this method returns without calling it. The boolean callers check those states
        // first so that the caller still gets an answer.
        mPermissionCallback = callback;
        List<String> needRequestPermissions = new ArrayList<>();
        boolean hasPermission = this.hasPermission(permissions);
        boolean hasRefusalPermission = this.hasRefusalPermission(permissions);
        if (hasPermission || hasRefusalPermission) {
            return;
        }

        // The explanation dialog is shown before the system request, only when an entity exists
        // for the type. Every result handler dismisses it.
        int permissionType = getPermissionType(Arrays.asList(permissions));
        PermissionEntity permission = Q1Utils.getPermissionByType(permissionType);
        if (permission != null) {
            String permissionInfo = Q1Utils
                    .getPermissionInfo(permission, permissionType, permissionDescript);
            PermissionEntity.PermissionUi permissionUi = new PermissionEntity.PermissionUi();
            permissionUi.setContent(permissionInfo);
            permissionUi.setPermissionPageId(PermissionEnum.getPageId(permission.getPermission()));

            CacheFactory.obtainUseCase(ViewUseCase.class).showPermissionDialog(activity, permissionUi);
        }

        // 过滤权限列表，判断是否权限都已申请
        for (String perm : permissions) {
            if (!hasPermission(perm)) {
                needRequestPermissions.add(perm);
            }
        }
        // 如果权限都获取到了
        if (needRequestPermissions.size() == 0) {
            mPermissionCallback.onPermissionGranted(null);
            return;
        }

        requestPermissionsInternal(activity, needRequestPermissions
                .toArray(new String[needRequestPermissions.size()]));

    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions,
                                   InnerPermissionCallback callback) {
        requestPermissions(activity, "", permissions, callback);
    }

    /**
     * Public entry point for the system request. Callers skip the explanation dialog and the
     * refusal checks.
     */
    public void requestPermissionsInternal(Activity activity, String[] permissions) {

        for (String permission : permissions) {
            // If the notification entry appears anywhere in the array, the app goes to the system
            // settings page instead. The other entries in that array are not requested.
            if (Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)) {
                // 推送通知权限需跳转到系统设置页
                NotificationUtils.goToSetNotification(activity);
                return;
            }
        }

        ActivityCompat.requestPermissions(activity, permissions, CommConstants.REQUEST_CODE_PERMISSION);
    }

    /**
     * 申请读取手机信息权限
     */
    @Override
    public void requestReadPhoneStatePermissionIfNeed(String permissionDescript,
                                                      PermissionCallback callback, boolean force) {
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：READ_PHONE_STATE");
            return;
        }

        boolean denyedPermission = this
                .hasRefusalPermission(Manifest.permission.READ_PHONE_STATE);
        boolean hasPermission = hasPhoneStatePermission();
        if (denyedPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {

                        if (permissionDescript.isEmpty()) {
                            showReadPhoneStatePermissionDesc(callback);
                        } else {
                            showReadPhoneStatePermissionDesc(permissionDescript, callback);
                        }
                    }
                });

    }

    /**
     * 录音权限
     */
    @Override
    public void requestRecordPermissionIfNeed(String permissionDescript,
                                              PermissionCallback callback, boolean force) {

        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils
                    .i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：AUDIO");
            return;
        }

        boolean denyedPermission = this
                .hasRefusalPermission(Manifest.permission.RECORD_AUDIO);
        boolean hasPermission = hasRecordAudioPermission();
        if (denyedPermission || hasPermission) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {

                        if (permissionDescript.isEmpty()) {
                            showRecordPermissionDesc(callback);
                        } else {
                            showRecordPermissionDesc(permissionDescript, callback);
                        }
                    }
                });

    }

    /**
     * 申请存储权限
     */
    @Override
    public boolean requestSdcardPermission(Activity activity, InnerPermissionCallback callback) {
        boolean refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class)
                .hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
        boolean isHasPermissionPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission();

        String errorMsg = String
                .format(ResUtils.getString(R.string.q1_quanxian), "存储");
        Q1LogUtils.i(getTag(),
                "hasPermissionPerStore:" + isHasPermissionPerStore + ",refusalPerStore:" + refusalPerStore);
        // Same rule as the camera path: false only when not granted and stored as refused.
        if (isHasPermissionPerStore == false && refusalPerStore) {
            Q1ToastUtils.showTips(activity, errorMsg);
            return false;
        }

        if (!isHasPermissionPerStore) {
            this.requestPermissions(activity, CommConstants.PERMISSIONS_ARR_SDCARD, callback);
            return true;
        }

        // Already granted: the callback receives null.
        callback.onPermissionGranted(null);
        return true;
    }

    /**
     * 申请存储权限
     */
    @Override
    public void requestSdcardPermissionIfNeed(String permissionDescript,
                                              PermissionCallback callback, boolean force) {

        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：SDCARD");
            return;
        }

        boolean denyedPermission = this.hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
        boolean hasPermission = hasSdcardPermission();

        if (denyedPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {

                        if (permissionDescript.isEmpty()) {
                            showSdcardPermissionDesc(callback);
                        } else {
                            showSdcardPermissionDesc(permissionDescript, callback);
                        }
                    }
                });
    }



    /**
     * 保存申请的结果，如果拒绝并不再提示，二次不在申请权限
     */
    private void savePermissionStats(List<String> permissions) {

        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        for (String per : permissions) {
            // Each branch writes the key that hasRefusalPermission reads for the same permission.
            if (per.equals(Manifest.permission.READ_PHONE_STATE) ) {
                if( Q1MetaUtils.isPermanentRefusalPer()){
                    Q1ToastUtils.showTips(activity,String.format(ResUtils.getString(R.string.q1_quanxian),ResUtils.getString(R.string.q1_phone_state))
              );
                    //已拒绝,已禁止询问
                    SpUtils.putInt("q1_phone_state_per", -1);
                    // The break ends the whole loop, so only the first matching permission in the
                    // list is stored and toasted, once per result.
                    break;
                }

            } else if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
                if( Q1MetaUtils.isPermanentRefusalPer()){
                    //已拒绝
                    Q1ToastUtils.showTips(activity,String.format(ResUtils.getString(R.string.q1_quanxian),ResUtils.getString(R.string.q1_sd)));
                    Q1LogUtils.d(getTag(),"拒绝了存储权限 WRITE_EXTERNAL_STORAGE");
                    SpUtils.putInt("q1_read_storage_per", -1);
                    break;
                }
            } else if (per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if( Q1MetaUtils.isPermanentRefusalPer()){

                    // Read and write storage share one key. The toast is skipped if the key is
                    // already -1, but the loop still stops here.
                    if(SpUtils.getInt("q1_read_storage_per")!=-1){
                        //已拒绝
                        Q1ToastUtils.showTips(activity,String.format(ResUtils.getString(R.string.q1_quanxian),ResUtils.getString(R.string.q1_sd)));
                        Q1LogUtils.d(getTag(),"拒绝了存储权限 READ_EXTERNAL_STORAGE");

                        SpUtils.putInt("q1_read_storage_per", -1);
                    }

                    break;

                }
            } else if (per.equals(Manifest.permission.CAMERA)) {

                if( Q1MetaUtils.isPermanentRefusalPer()){
                    //已拒绝
                    Q1ToastUtils.showTips(activity,String.format(ResUtils.getString(R.string.q1_quanxian),ResUtils.getString(R.string.q1_camera)));

                    SpUtils.putInt("q1_camera_per", -1);
                    break;
                }
            } else if (per.equals(Manifest.permission.RECORD_AUDIO)) {
                if( Q1MetaUtils.isPermanentRefusalPer()){
                    //已拒绝
                    Q1ToastUtils.showTips(activity,String.format(ResUtils.getString(R.string.q1_quanxian),ResUtils.getString(R.string.q1_record)));

                    SpUtils.putInt("q1_record_audio_per", -1);
                    break;
                }
            } else if (per.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
                if( Q1MetaUtils.isPermanentRefusalPer()){

                    Q1ToastUtils.showTips(activity,String.format(ResUtils.getString(R.string.q1_quanxian),ResUtils.getString(R.string.q1_notice)));

                    //已拒绝
                    SpUtils.putInt("q1_notification_policy_per", -1);
                    break;
                }
            }
        }
    }

    private void uploadImage(Activity activity, String sdPath, Uri imgUrl) {
        // An empty path stops the upload after a toast.
        if (TextUtils.isEmpty(sdPath)) {
            Q1ToastUtils.showTips(activity, "图片上传错误，地址错误");
            return;
        }

        File uploadFile = new File(sdPath);
        if (!uploadFile.exists()) {
            Q1ToastUtils.showTips(activity, "图片上传错误，文件不存在");
        }
        // uploadUri must be set before cropPhoto, because the crop result (6709) uploads from it.
        uploadUri = Uri.fromFile(uploadFile);

        // With cropping on, the upload happens only after the crop result returns.
        if (ReportSpUtils.isCrop()) {
            ImageUtil.cropPhoto(imgUrl, uploadUri, activity);
        } else {
            uploadImage(uploadUri.getPath());
        }
    }

    /**
     * The path is uploaded as is. The loading dialog is dismissed in the upload callbacks.
     */
    private void uploadImage(String sdPath) {
        try {
            // Loading is shown before the network check.
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();

            Q1LogUtils.d(getTag(), " uploadImage：" + sdPath);

            if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                return;
            }

            CommonApiRequest.uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(),
                    ReportSpUtils.getWorld(), ReportSpUtils.getActorId(), ReportSpUtils.getActorName(),
                    ReportSpUtils.getImageId(), sdPath, new UploadCallback<UploadEntity>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgressUpload(int progress) {
                        }

                        @Override
                        public void onSuccess(UploadEntity data) {
                            Q1LogUtils.d(getTag(), "upload onSuccess ");
                            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                            if (data != null) {
                                // Server code 200 is reported to the game as 0. Any other code is
                                // passed through with a fixed failure message. A null body sends
                                // no result.
                                if (data.getCode() == 200) {
                                    CallbackManager.getInstance()
                                            .onUpLoadImageResult(0, data.getMsg(),
                                                    data.getResult());
                                } else {
                                    CallbackManager.getInstance()
                                            .onUpLoadImageResult(data.getCode(), "图片上传失败",
                                                    data.getResult());

                                }
                            }

                        }

                        @Override
                        public void onFailure(int errno, Throwable e) {
                            String msg = e.getMessage();
                            // An empty exception message is replaced by the generic upload-failure
                            // string.
                            if (TextUtils.isEmpty(msg)) {
                                msg = ResUtils.getString(R.string.q1_upload_image_fail);
                            }
                            Q1LogUtils.e(getTag(), "upload onFailure " + msg);
                            CallbackManager.getInstance()
                                    .onUpLoadImageResult(errno, msg, null);
                            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                        }

                        @Override
                        public void onFinish() {
                        }
                    });

            // The image id is cleared right after the request starts. Its value was already read
            // into the request arguments.
            ReportSpUtils.clearImageId();

        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
