/*
 * Central entry point of the SDK, kept as one lazily created instance whose Activity and
 * Application are held in static fields. initApplication must run first: it reads packageNo, keys
 * and server type into ZSDataCache, then starts the device, reporting, user, login-config, channel
 * and plugin subsystems, and records whether config and channel init succeeded. initActivity then
 * stores the Activity, wraps the caller's listener so results post to the main thread, and fails
 * fast on either recorded failure. The channel and plugin Activity init, and the final success or
 * failure callback, happen later in initActivityPermission, which runs when a permission request
 * with CODE_FOR_ZS_SDK reports back. Account, payment and reporting calls each tag their logs with
 * a dye ID, wrap the callback through getGameListenter, and delegate to ZSController or ZSPay;
 * lifecycle and result callbacks are forwarded to the channel, plugin and permission helper.
 */
package com.solratec.zsopensdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solratec.constants.RequestCodeConsts;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSPermissionListener;
import com.solratec.opencore.ZSApplication;
import com.solratec.opencore.ZSOpenCoreImpl;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.DeviceUtil;
import com.solratec.util.DomainUtil;
import com.solratec.util.DyeUtil;
import com.solratec.util.IPUtil;
import com.solratec.util.PermissionsUtil;
import com.solratec.util.StringUtils;
import com.solratec.util.ZSCoreUtil;
import com.solratec.util.ZSInvokeHelper;
import com.solratec.util.ZSMetaUtil;
import com.solratec.util.ZipCommentUtils;
import com.solratec.zschannel.ChannelUtil;
import com.solratec.zscommon.ZSAppPreference;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zscommon.ZSUserBeanMgr;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;
import com.solratec.zslog.ZSLogTaskReporter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The lint suppression covers the Activity and Application held in static fields, which stay
 * referenced until they are replaced.
 */
@SuppressLint("StaticFieldLeak")
public class ZSOpenSdk implements PermissionsUtil.IPermissionsCallback {
    /**
     * Becomes true after the first full run of initActivityPermission; later runs are skipped
     * unless the core reports a re-init, and the stage-10 report is sent only while it is still
     * false.
     */
    private boolean isInitActivityOnPermission;
    private final String TAG = "ZSOpenSdk";
    /**
     * Shared instance, created in getInstance and cleared by destroyInstances; clearing resets the
     * instance flags below but not the static Activity, Application or handler.
     */
    private static ZSOpenSdk sZSOpenSdk = null;
    private IZSPermissionListener mPermissionListener;//权限结果接口
    private PermissionsUtil mPermissionHelper;
    private static Activity sActivity = null;
    /**
     * Handler on the main looper; every wrapped callback is posted through it so the caller always
     * gets results on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    
    private static Application sApplication = null;
    /**
     * Wrapper around the listener passed to initActivity; initActivityPermission calls it when
     * channel init finishes, so initActivity must have run before any permission result arrives.
     */
    private IZSListener mInitListener;//初始化结果接口
    /**
     * Stays false if initApplication was never called, threw, or stopped at the config check,
     * which makes initActivity fail with ERR_INIT_CHANNEL_FAIL.
     */
    private boolean mInitChannelStatus = false;//渠道初始化状态
    /**
     * Result of checkProperties in initApplication; initActivity checks it before the channel
     * status.
     */
    private boolean mCheckPropertiesStatus = false;//验证配置文件状态
    
    public ZSOpenSdk() {
    }
    
    /**
     * Creates the instance on the first call and returns the same one afterwards, until
     * destroyInstances sets it back to null.
     */
    public static ZSOpenSdk getInstance() {
        if (sZSOpenSdk == null) {
            sZSOpenSdk = new ZSOpenSdk();
        }
        
        return sZSOpenSdk;
    }
    
    /**
     * Only the singleton reference is cleared; a later getInstance builds a new instance with
     * mCheckPropertiesStatus and mInitChannelStatus both false, so initApplication must run again.
     */
    public static void destroyInstances() {
        ZSLog.info("ZSOpenSdk", "destroyInstances() called");
        sZSOpenSdk = null;
    }
    
    // 请求权限定义的权限
    public void requestPermission(IZSPermissionListener listener) {
        // Requests a fixed list of nine permissions through the array overload, which decides
        // whether the system dialog is shown at all.
        this.mPermissionListener = listener;
        String[] permissions = {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        requestPermission(permissions, listener);
    }
    
    /**
     * Converts the collected denied permissions to the array form the varargs callback expects.
     */
    private String[] listToStringArray(List<String> stringList) {
        return stringList.toArray(new String[stringList.size()]);
    }
    
    // 安卓6.0请求权限
    public void requestPermission(String[] permissions, IZSPermissionListener listener) {
        this.mPermissionListener = listener;
        // The flag is persisted through ZSCoreUtil and defaults to true, so the first launch
        // always goes to the permission helper; both result callbacks set it to false.
        boolean isFirstRequest = ZSCoreUtil.getParam("isfirst_request_permissions", true);
        // 非首次请求时, 有未授予的权限则直接按拒绝处理
        if (!isFirstRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Reads sActivity, so initActivity must already have stored a non-null Activity.
                int isGrant = sActivity.checkSelfPermission(permissions[i]);
                if (isGrant != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.size() > 0) {
                onPermissionsDenied(RequestCodeConsts.CODE_FOR_ZS_SDK,
                                    listToStringArray(deniedPermissions));
                return;
            }
            
        }
        // Reached on the first request, or when every permission is already granted; the helper is
        // kept so onActivityResult and onRequestPermissionsResult can feed it the system results.
        mPermissionHelper = PermissionsUtil.with(sActivity)
                .setCallBack(this)
                .requestCode(RequestCodeConsts.CODE_FOR_ZS_SDK)
                .permissions(permissions).request();
        
    }
    
    // 请求权限结果
    @Override
    public void onPermissionsGranted(int requestCode, String... permission) {
        ZSLog.info(TAG, "onPermissionsGranted requestCode:" + requestCode + " permission:" + permission);
        // Only the SDK's own request code clears the first-request flag and continues activity
        // init; any other code is passed straight to the listener.
        if (requestCode == RequestCodeConsts.CODE_FOR_ZS_SDK) {
            ZSCoreUtil.saveParam("isfirst_request_permissions", false);
            initActivityPermission();
        }
        // The caller's permission listener is notified after activity init has been started, and
        // only if one was supplied.
        if (mPermissionListener != null) {
            mPermissionListener.onPermissionsGranted(requestCode, permission);
        }
    }
    
    // 拒绝请求权限结果
    @Override
    public void onPermissionsDenied(int requestCode, String... permission) {
        // A denial is handled like a grant for the SDK request code: activity init still proceeds,
        // so channel init does not depend on the user granting anything.
        ZSLog.info(TAG, "onPermissionsDenied requestCode:" + requestCode + " permission:" + permission.length);
        if (requestCode == RequestCodeConsts.CODE_FOR_ZS_SDK) {
            ZSCoreUtil.saveParam("isfirst_request_permissions", false);
            initActivityPermission();
        }
        if (mPermissionListener != null) {
            mPermissionListener.onPermissionsDenied(requestCode, permission);
        }
    }
    
    // 校验配置
    private boolean checkProperties(ZSActionType actionType) {
        
        // 配置properties文件地址
        ZSProperties.setPropertiesPath("/assets/zsopencore.properties");
        
        // Validation runs in a fixed order and returns false at the first empty value; settings
        // read before that point are already stored in ZSDataCache, and later ones are not read at
        // all.
        DomainUtil.getConfig();
        
        // 获取PackageNo
        String packageNo = ZSProperties.getValue(sApplication, "packageNo", actionType);
        // packageNo from the properties file is required even when the APK comment supplies a
        // package code, because it is checked first.
        if (TextUtils.isEmpty(packageNo)) {
            ZSLog.error(TAG, actionType, "packageNo is null");
            return false;
        }
        
        // 读取运营包注释获取PackageNo
        String packcodeComment = ZipCommentUtils.getPackageCodeFromComment(actionType);
        // A non-empty code in the APK's zip comment takes precedence: with comment code A and
        // properties value B the cached package code is A, and with an empty comment it is B.
        if (TextUtils.isEmpty(packcodeComment)) {
            packcodeComment = packageNo;
        }
        ZSDataCache.getInstance().setPackageCode(packcodeComment);
        // The chosen code is kept both in the in-memory cache and in app preferences.
        ZSAppPreference.setPackageNo(packcodeComment);
        
        //保存平台公钥
        String PlatformPublicKey = ZSMetaUtil.getMetaData(sApplication, "ZSCORE_PLATFORMPUBLICKEY");
        
        // The platform public key, app key, secret and server type all come from manifest metadata
        // and are each required.
        if (TextUtils.isEmpty(PlatformPublicKey)) {
            ZSLog.error(TAG, actionType, "PlatformPublicKey is null");
            return false;
        }
        
        ZSDataCache.getInstance().setPlatformPublicKey(PlatformPublicKey);
        
        // 获取AppKey
        String appKey = ZSMetaUtil.getMetaData(sApplication, "ZSCORE_APPKEY");
        if (TextUtils.isEmpty(appKey)) {
            ZSLog.error(TAG, actionType, "ZSCORE_APPKEY is null");
            return false;
        }
        ZSDataCache.getInstance().setAppKey(appKey);
        
        //获取AppSecrt
        String appSecrt = ZSMetaUtil.getMetaData(sApplication, "ZSCORE_SECRET");
        if (TextUtils.isEmpty(appSecrt)) {
            ZSLog.error(TAG, actionType, "ZSCORE_SECRET is null");
            return false;
        }
        ZSDataCache.getInstance().setAppScret(appSecrt);
        
        //获取服务器类型
        String sServerType = ZSMetaUtil.getMetaData(sApplication, "ZSCORE_SERVER_TYPE");
        if (TextUtils.isEmpty(sServerType)) {
            ZSLog.error(TAG, actionType, "ZSCORE_SERVER_TYPE is null");
            return false;
        }
        ZSDataCache.getInstance().setServerType(sServerType);
        // True only when all five values are present and cached.
        return true;
    }
    
    public void initApplication(@NotNull Application app) {
        initApplication(app, null, null);
    }
    
    /**
     * Application初始化
     *
     * @param app        上下文
     * @param properties apk写入的属性
     * @param appInfo    apk元数据信息
     */
    public void initApplication(@NotNull Application app, Properties properties, ApplicationInfo appInfo) {
        // Any exception is printed and swallowed, so a failure leaves both status flags at
        // whatever they reached, which is false if the exception came before their assignment.
        try {
            ZSApplication.init(app);
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.initApplication);
            ZSLog.setCurrentDyeId(dykey);
            
            ZSLog.info(TAG, ZSActionType.initApplication, "initApplication: start");
            // Stored before checkProperties, which reads properties and metadata through
            // sApplication.
            sApplication = app;
            
            // Supplied properties and application info are passed to ZSProperties and ZSMetaUtil
            // before checkProperties reads any value.
            if (properties != null) {
                ZSProperties.setsProperties(properties);
            }
            
            if (appInfo != null) {
                ZSMetaUtil.setAppInfo(appInfo);
            }
            
            // Debug mode comes from the ZSCORE_DEBUG metadata flag here; setDebugMode can change
            // it later.
            boolean debug = ZSMetaUtil.getMetaBoolean(app, "ZSCORE_DEBUG");
            ZSDataCache.getInstance().setDebugMode(debug);
            
            mCheckPropertiesStatus = checkProperties(ZSActionType.initApplication);
            // On failure none of the device, reporting, user, channel or plugin subsystems are
            // initialised, and mInitChannelStatus stays false.
            if (!mCheckPropertiesStatus) {
                ZSLog.error(TAG, ZSActionType.initApplication, "read properties failed");
                return;
            }
            
            // Subsystems start in this order: device, reporting, user info, login config, channel,
            // then plugins; only the channel result is recorded.
            DeviceUtil.initApplication(app);
            
            // 热云
            ZSReportReYun.initApplication(app);
            
            // 用户信息配置初始化
            ZSUserBeanMgr.getInstance().initApplication(app);
            
            // 获取登录配置
            ZSController.getInstance().getLoginConfig(ZSActionType.initApplication);
            
            // 渠道初始化
            mInitChannelStatus = ChannelUtil.getInstance().initApplication(app);
            
            // 插件初始化
            ZSPlugin.getInstance().initApplication(app);
            
            // Expired logs are cleared asynchronously once every other step has run.
            ZSLog.deleteExpiredLogAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Activity初始化
     */
    public void initActivity(Activity activity, IZSListener callback) throws Exception {
        // 生成染色ID
        DyeUtil.createDyeId(ZSActionType.initActivity);
        
        // The dye ID is created for this action; the log line below records the Activity passed
        // in.
        ZSLog.info(TAG, ZSActionType.initActivity, "initSdk() called with: activity = [" + activity + "]");
        // Stored before any validation, so sActivity holds whatever was passed, including null.
        sActivity = activity;
        // Success is always posted to the main thread and the null check happens inside the
        // runnable; failure checks the callback before posting.
        this.mInitListener = new IZSListener() {
            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
            
            @Override
            public void onFailed(final int code) {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(code);
                            }
                        }
                    });
                }
            }
        };
        
        // 渠道生命周期
        ChannelUtil.getInstance().onCreate(activity);
        
        // Checks run in order: null Activity, config, then channel. The first failure is reported
        // and the rest of init is skipped, so only one error code reaches the caller.
        if (activity == null) {
            ZSLog.error(TAG, ZSActionType.initActivity, "Activity is null when attempt to init sdk");
            mInitListener.onFailed(ZSCodeConstants.ERR_ACTIVITY_NULL);
            return;
        }
        
        if (!mCheckPropertiesStatus) {
            ZSLog.error(TAG, ZSActionType.initActivity, "read properties failed");
            mInitListener.onFailed(ZSCodeConstants.ERR_READ_PROPERTIES_FAILED);
            return;
        }
        
        if (!mInitChannelStatus) {
            mInitListener.onFailed(ZSCodeConstants.ERR_INIT_CHANNEL_FAIL);
            return;
        }
        
        // Payment init is the last synchronous step; the success callback comes later from
        // initActivityPermission, after the permission flow reports back.
        ZSPay.initActivity(sActivity);
    }
    
    /**
     * Returns the Activity from the most recent initActivity call, or null if none.
     */
    public Activity getActivity() {
        return sActivity;
    }
    
    // 权限请求结束后的Activity初始化
    private void initActivityPermission() {
        ZSLog.info(TAG, "isInitActivityOnPermission() called");
        // The first call always proceeds. A later call returns early unless getReInitSdk reports
        // true, so repeated permission results do not restart channel init.
        if (isInitActivityOnPermission && !getReInitSdk()) {
            ZSLog.info(TAG, "isInitActivityOnPermission and reInit is all false");
            return;
        }
        ZSLog.info(TAG, "isInitActivityOnPermission() called2");
        // 设备信息采集
        DeviceUtil.initActivity(sActivity);
        
        // 热云
        ZSReportReYun.initActivity(sActivity);
        
        // 上报 权限初始化阶段
        if (!isInitActivityOnPermission) {
            // Node 10 marks the permission stage; it is reported only on the first pass, not on
            // re-inits.
            ZSProductReport.reportSucc(10, ZSActionType.initActivity);
        }
        
        // 渠道初始化结果回调
        IZSListener initCallbackListener = new IZSListener() {
            @Override
            public void onSuccess() {
                // A plugin init exception is printed and does not stop the success callback.
                try {
                    ZSPlugin.getInstance().initActivity(sActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mInitListener is the wrapper from initActivity, so this posts success to the
                // main thread.
                mInitListener.onSuccess();
                
            }
            
            @Override
            public void onFailed(int code) {
                // The channel's failure code is passed through unchanged.
                mInitListener.onFailed(code);
            }
        };
        
        // 渠道初始化
        ChannelUtil.getInstance().initActivity(sActivity, initCallbackListener);
        
        // Set once channel init has been started, not when its callback arrives.
        isInitActivityOnPermission = true;
        ZSLog.info(TAG, "isInitActivityOnPermission() finish");
    }
    
    private boolean getReInitSdk() {
        boolean reInit = false;
        // Calls getReInitSdk on the core by name through ZSInvokeHelper; a null result leaves
        // reInit false.
        Object reInitSdk = ZSInvokeHelper.callObjectFunction(ZSOpenCoreImpl.getInstance(), "getReInitSdk");
        ZSLog.info(TAG, "getReInitSdk()=" + reInitSdk);
        if (reInitSdk != null) {
            // The result is unboxed as a boolean; a non-Boolean value would throw
            // ClassCastException here.
            reInit = (boolean) reInitSdk;
        }
        return reInit;
    }
    
    /**
     * Returns the code chosen by checkProperties: the APK comment code, or else packageNo.
     */
    public String getPackageCode() {
        return ZSDataCache.getInstance().getPackageCode();
    }
    
    // 获取账号id
    public String getAccountInfo() {
        return ZSController.getInstance().getAccountInfo();
    }
    
    public List<String> getAccountInfos() {
        return ZSController.getInstance().getAccountInfos();
    }
    
    /**
     * Returns an empty string when the controller throws.
     */
    public String getProductReportBatchID(boolean isRest) {
        String productReportBatchID = "";
        try {
            productReportBatchID = ZSController.getInstance().getProductReportBatchID(isRest);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productReportBatchID;
    }
    
    /**
     * 上报节点,ZSOpenSDK.reportProduct()
     */
    public void reportProduct(@Nullable String batchID,
                              @NotNull int nodeType,
                              @NotNull int nodeState,
                              @NotNull String errorMsg,
                              @Nullable String extendField, final @Nullable IZSListener callback) {
        try {
            // 生成染色ID
            DyeUtil.createDyeId(ZSActionType.reportProduct);
            // The IZSListener overload of getGameListenter is used, so any success message from
            // the controller is dropped.
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.reportProduct);
            ZSController.getInstance().reportProduct(batchID, nodeType, nodeState,
                                                     errorMsg, extendField, listenter, ZSActionType.reportProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void getGoodsList(String pageSize, String pageIndex, String currencyId, IZSOpenListenter callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.getGoodsList);
            // Common pattern for account calls: the dye ID is made current so the controller's
            // logs carry it, and the wrapper deletes it when the result arrives.
            ZSLog.setCurrentDyeId(dykey);
            ZSLog.info(TAG, ZSActionType.getGoodsList, "getGoodsList() called");
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.getGoodsList);
            ZSController.getInstance().getGoodsList(pageSize, pageIndex, currencyId, listenter, ZSActionType.getGoodsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 修改密码
    public void doUpdatePassword(String mobile, String smsCode, String smsKey, String password, IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.doUpdatePassword);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.doUpdatePassword);
            ZSController.getInstance().doUpdatePassword(mobile, smsCode, smsKey, password, listenter, ZSActionType.doUpdatePassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 重置密码
    public void doResetPassword(String mobile, String smsCode, String smsKey, String password, IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.doResetPassword);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.doResetPassword);
            ZSController.getInstance().doResetPassword(mobile, smsCode, smsKey, password, listenter, ZSActionType.doResetPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 绑定身份证号
    public void bindIDCard(final String realName, final String ID, final IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId("bindIDCard");
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.bindIDCard);
            ZSController.getInstance().bindIDCard(realName, ID, listenter, ZSActionType.bindIDCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 预登录
    public void preLogin(IZSOpenListenter callback) {
        // The callback is passed straight through with no dye ID and no main-thread wrapper, so it
        // runs on whatever thread ZSController uses.
        ZSController.getInstance().preLogin(callback);
    }
    
    /**
     * 查询账号
     */
    public void queryAccount(IZSOpenListenter callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.queryAccount);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.queryAccount);
            ZSController.getInstance().queryAccount(listenter, ZSActionType.queryAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 获取AccessToken
    public void getAccessToken(IZSOpenListenter callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.getAccessToken);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.getAccessToken);
            ZSController.getInstance().getAccessToken(listenter, ZSActionType.getAccessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the cached token synchronously; returns an empty string if the cache throws, otherwise
     * whatever value the cache holds.
     */
    public String getAccessTokenInfo() {
        String accessToken = "";
        try {
            accessToken = ZSDataCache.getInstance().getAccessToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accessToken;
    }
    
    
    // 获取ticket
    public void getTicket(@NotNull final String mobile,
                          @NotNull final String smsCode,
                          @NotNull final String smsKey,
                          @NotNull final IZSOpenListenter callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId("getTicket");
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.getTicket);
            ZSController.getInstance().getTicket(mobile, smsCode, smsKey, listenter, ZSActionType.getTicket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 发送短信验证码
    public void sendSms(String mobile, int type, int smsProvider, String smsKey, IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.sendSms);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.sendSms);
            ZSController.getInstance().sendSms(mobile, type, smsProvider, smsKey, listenter, ZSActionType.sendSms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 接口说明: 手机号升级账号
    public void doPromoteByMobile(final String mobile,
                                  final String smsCode,
                                  final String smsKey,
                                  final String password,
                                  final IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId("doPromoteByMobile");
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.doPromoteByMobile);
            ZSController.getInstance().doPromoteByMobile(mobile, smsCode, smsKey, password, listenter, ZSActionType.doPromoteByMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    // 获取游戏接口调用的回调接口
    private IZSOpenListenter getGameListenter(final IZSOpenListenter callback, final ZSActionType actionType) {
        // Adapts the caller's callback: each result is posted to the main thread, and the dye ID
        // for the action is deleted on the thread that delivered the result.
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }
                    }
                });
                
                // Deletion runs right after posting, so it can happen before the caller's callback
                // has executed.
                DyeUtil.deleteDyeId(actionType);
            }
            
            @Override
            public void onFailed(final int code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }
                });
                DyeUtil.deleteDyeId(actionType);
            }
        };
        
        return listenter;
    }
    
    /**
     * Same as the overload above, but for listeners whose onSuccess takes no argument, so the
     * success message is discarded.
     */
    private IZSOpenListenter getGameListenter(final IZSListener callback, final ZSActionType actionType) {
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
                DyeUtil.deleteDyeId(actionType);
            }
            
            @Override
            public void onFailed(final int code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }
                });
                DyeUtil.deleteDyeId(actionType);
            }
        };
        
        return listenter;
    }
    
    
    // 微信登录 接口说明: 发起微信授权登录
    public void doPromoteByWX(IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.doPromoteByWX);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.doPromoteByWX);
            ZSController.getInstance().doPromoteByWX(listenter, ZSActionType.doPromoteByWX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Facebook登录 接口说明: 发起Facebook授权登录
    public void doPromoteByFaceBook(String permissions, IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.doPromoteByFaceBook);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.doPromoteByFaceBook);
            ZSController.getInstance().doPromoteByFaceBook(permissions, listenter, ZSActionType.doPromoteByFaceBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    // Google登录
    public void doPromoteByGoogle(IZSListener callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.doPromoteByGoogle);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.doPromoteByGoogle);
            ZSController.getInstance().doPromoteByGoogle(listenter, ZSActionType.doPromoteByGoogle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 注销 type实名认证方式 realName实名认证真实姓名 IdCard实名认证身份证号
     */
    
    public void getBusinessTicket(int type, String realName, String IdCard, IZSOpenListenter listenter) {
        try {
            // No dye ID is created here; the wrapper is keyed to doCancellationAppId, so it
            // deletes that action's dye ID when the result comes back.
            IZSOpenListenter callback = getGameListenter(listenter, ZSActionType.doCancellationAppId);
            ZSController.getInstance().getBusinessTicket(type, realName, IdCard, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void cancellation(String ticket, IZSListener listenter) {
        try {
            // The ticket from getBusinessTicket is passed to the cancellation call, sharing the
            // doCancellationAppId action type.
            IZSOpenListenter callback = getGameListenter(listenter, ZSActionType.doCancellationAppId);
            ZSController.getInstance().doCancellationAppId(ticket, callback, ZSActionType.doCancellationAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Overrides the value read from ZSCORE_DEBUG in initApplication.
     */
    public void setDebugMode(boolean mode) {
        ZSDataCache.getInstance().setDebugMode(mode);
    }
    
    public void getPayWay(BigDecimal amount, IZSOpenListenter callback) {
        try {
            // 生成染色ID
            String dykey = DyeUtil.createDyeId(ZSActionType.getPayWay);
            ZSLog.setCurrentDyeId(dykey);
            IZSOpenListenter listenter = getGameListenter(callback, ZSActionType.getPayWay);
            // The amount is passed unchanged to ZSPay; the wrapped listener delivers the result on
            // the main thread.
            ZSPay.getPayWay(amount, listenter);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /***
     * api 接口列表
     ***/
    
    // 屏幕切换,横竖屏切换时调用
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Each lifecycle forwarder brackets its synchronous calls with a dye ID for that
            // action; exceptions are printed and swallowed so the host's lifecycle continues.
            DyeUtil.createDyeId(ZSActionType.onConfigurationChanged);
            ChannelUtil.getInstance().onConfigurationChanged(newConfig);
            DyeUtil.deleteDyeId(ZSActionType.onConfigurationChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 窗口生命周期 onCreate()
     */
    public void onCreate(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onCreate);
            // initActivity also forwards onCreate to the channel with the Activity it receives.
            ChannelUtil.getInstance().onCreate(context);
            DyeUtil.deleteDyeId(ZSActionType.onCreate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onStart(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onStart);
            ChannelUtil.getInstance().onStart(context);
            DyeUtil.deleteDyeId(ZSActionType.onStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onResume(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onResume);
            ChannelUtil.getInstance().onResume(context);
            ZSPlugin.getInstance().onResume(context);
            // Log upload is scheduled only when the configured level is below the default; 300000
            // ms is five minutes. onStop cancels it.
            if (ZSLoginConfigCache.getLogLevel() < ZSLoginConfigCache.defaultLogLevel) {
                ZSLogTaskReporter.getInstance().schedule(300000L, ZSActionType.onResume);
            }
            DyeUtil.deleteDyeId(ZSActionType.onResume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onPause(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onPause);
            ChannelUtil.getInstance().onPause(context);
            ZSPlugin.getInstance().onPause(context);
            DyeUtil.deleteDyeId(ZSActionType.onPause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onStop(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onStop);
            ChannelUtil.getInstance().onStop(context);
            // Cancels the log report scheduled in onResume.
            ZSLogTaskReporter.getInstance().cancel();
            ZSPlugin.getInstance().onStop(context);
            DyeUtil.deleteDyeId(ZSActionType.onStop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onRestart(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onRestart);
            ChannelUtil.getInstance().onRestart(context);
            ZSPlugin.getInstance().onRestart(context);
            DyeUtil.deleteDyeId(ZSActionType.onRestart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onDestroy(Activity context) {
        try {
            DyeUtil.createDyeId(ZSActionType.onDestroy);
            ChannelUtil.getInstance().onDestroy(context);
            ZSPlugin.getInstance().onDestroy(context);
            
            DyeUtil.deleteDyeId(ZSActionType.onDestroy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onNewIntent(Activity context, Intent intent) {
        try {
            DyeUtil.createDyeId(ZSActionType.onNewIntent);
            ChannelUtil.getInstance().onNewIntent(context, intent);
            ZSPlugin.getInstance().onNewIntent(context, intent);
            DyeUtil.deleteDyeId(ZSActionType.onNewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // --activity 结果返回
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        try {
            DyeUtil.createDyeId(ZSActionType.onActivityResult);
            ChannelUtil.getInstance().onActivityResult(context, requestCode, resultCode, data);
            ZSPlugin.getInstance().onActivityResult(context, requestCode, resultCode, data);
            // Results go to the channel, plugin and payment modules in turn, then to the
            // permission helper if a request was made through requestPermission.
            ZSPay.onActivityResult(context, requestCode, resultCode, data);
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode, resultCode, data);
            }
            DyeUtil.deleteDyeId(ZSActionType.onActivityResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // --权限结果返回
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        try {
            DyeUtil.createDyeId(ZSActionType.onRequestPermissionsResult);
            // Plugins receive permission results before the channel here; the helper may then call
            // onPermissionsGranted or onPermissionsDenied, which continues activity init.
            ZSPlugin.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
            ChannelUtil.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
            if (mPermissionHelper != null) {
                mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            DyeUtil.deleteDyeId(ZSActionType.onRequestPermissionsResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /***
     * api 接口列表:工具类
     ***/
    
    // 获取wifi
    public String getWifiName() {
        String wifiName = "";
        try {
            // Returns an empty string if DeviceUtil throws.
            wifiName = DeviceUtil.getWifiName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiName;
    }
    
    // 获取网络类型
    public int getNetworkType() {
        int networkType = 0;
        try {
            // Returns 0 if DeviceUtil throws.
            networkType = DeviceUtil.getNetworkType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }
    
    /***
     * api 接口列表: 设备信息
     ***/
    
    // 获取设备IMEI
    public String getDeviceIMEI() {
        String deviceIMEI = "";
        try {
            DyeUtil.createDyeId(ZSActionType.getDeviceIMEI);
            // The action type is passed so DeviceUtil can tag its logs; returns an empty string if
            // it throws.
            deviceIMEI = DeviceUtil.getDeviceIMEI(ZSActionType.getDeviceIMEI);
            DyeUtil.deleteDyeId(ZSActionType.getDeviceIMEI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIMEI;
    }
    
    // 获取设备标识
    public String getDeviceIdentifier() {
        String deviceIdentifier = "";
        try {
            DyeUtil.createDyeId(ZSActionType.getDeviceIdentifier);
            // Same pattern as getDeviceIMEI: an empty string is returned if the lookup throws.
            deviceIdentifier = DeviceUtil.getDeviceIdentifier(ZSActionType.getDeviceIdentifier);
            DyeUtil.deleteDyeId(ZSActionType.getDeviceIdentifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIdentifier;
    }
    
    // 获取apk注释
    public String getAPKComment() {
        String pkgcmt = "";
        try {
            DyeUtil.createDyeId(ZSActionType.getAPKComment);
            // Reads the APK's zip comment, the same source checkProperties uses for the package
            // code; empty on exception.
            pkgcmt = ZipCommentUtils.getAPKComment(ZSActionType.getAPKComment);
            DyeUtil.deleteDyeId(ZSActionType.getAPKComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgcmt;
    }
    
    // 获取oaid
    public String getOaid() {
        String oaid = "";
        try {
            // The OAID comes from the ZSReportReYun reporting module; returns an empty string if
            // it throws.
            oaid = ZSReportReYun.getOaid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }
    
    // 获取IP
    public String getIp() {
        String ip = "";
        try {
            // Returns an empty string if IPUtil throws.
            ip = IPUtil.getIp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }
    
    public BasePlugModel getModel(@NotNull String pluginType) {
        // Plugin queries and calls are delegated to ZSPlugin; callFunction invokes a named method
        // of the given plugin type with the supplied arguments.
        return ZSPlugin.getInstance().getModel(pluginType);
    }
    
    public boolean isSupportPlugin(String pluginType) {
        return ZSPlugin.getInstance().isSupportPlugin(pluginType);
    }
    
    public boolean isSupportPluginFunction(String pluginType, String functionName) {
        return ZSPlugin.getInstance().isSupportPluginFunction(pluginType, functionName);
    }
    
    public Object callFunction(@NotNull String plugType, @NotNull String modthodName, Object[] infos) {
        return ZSPlugin.getInstance().callFunction(plugType, modthodName, infos);
    }
    
    /**
     * @param deepLink 要跳转的deepLink地址
     */
    public void startActivity(String deepLink) {
        ZSLog.info(TAG, "jump to link:" + deepLink);
        // An empty link is only logged; no Activity is started.
        if (StringUtils.isEmpty(deepLink)) {
            ZSLog.error(TAG, "deepLink is empty,please check");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(deepLink));
                intent.putExtra("privilege_start_uri", "game://" + sActivity.getApplication().getPackageName());
                // Failures such as ActivityNotFoundException when no app handles the link are
                // printed and swallowed.
                sActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
