/*
 * Sends the SDK's shared backend requests: a debug code check, app configuration and its version,
 * developer settings, server time, VIP status, image upload and image status. Instance methods
 * start from getPublicParams, add their own keys, resolve the endpoint with Router.makeUrl, call
 * putSignParams, and then hand the request to getJson or to a response-callback builder that
 * reports to an InnerCallback. The two static image methods skip the common parameters and sign
 * with a key from Q1MetaUtils.uploadImageKey instead. Every method first offers the call to
 * PatchProxy.proxy and returns at once when that reports isSupported. One shared instance is
 * created lazily by getInstance.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 公用API请求
 * </p>
 */
public class CommonApiRequest extends BaseApiRequest {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a distinct number per
     * method and the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached instance returned by getInstance; it is public, so other code can read or replace it
     * directly.
     */
    public static CommonApiRequest commonApiRequest;

    public static CommonApiRequest getInstance(){
        // When the proxy reports isSupported, its result is returned in place of the cached
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 450, new Class[0],
                CommonApiRequest.class);
        if (result.isSupported) {
            return (CommonApiRequest) result.result;
        }
        if(commonApiRequest == null){
            commonApiRequest = new CommonApiRequest();
        }
        return commonApiRequest;
    }

    @Override
    public String accessToken() {
        return "";
    }

    /**
     * 调试验证
     *
     * @param detectionCode 诊断码
     * @param callback 回调
     */
    public void checkDebugCode(final String detectionCode, final InnerCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{detectionCode, callback}, this, changeQuickRedirect, false, 458,
                new Class[]{String.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        // The debug code is sent under the lowercase key detectioncode, and the Boolean result
        // reaches the caller through getJson.
        Map<String, Object> params = getPublicParams();
        params.put("detectioncode", detectionCode);

        String url = Router.makeUrl(Router.Cmd.DEBUG_AUDIT_DETECTION_CODE);
        // Called after all request keys are added and right before sending, the same order every
        // instance method in this class keeps.
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }

    public  void getConfig(final boolean isRetrying, final InnerCallback<ConfigEntity> callback) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, and the same
        // pattern appears in getConfigVersion.
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 453, new Class[]{boolean.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        // isInternalTest=1 is added only when the stored q1_debug flag is true; otherwise the key
        // is absent, not zero.
        if (SpUtils.getBoolean("q1_debug")) {
            params.put("isInternalTest", 1);
        }

        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT);
        putSignParams(params, null);
        // Only getConfig uses the decrypting callback. builder_2 here yields a
        // Q1EncryptResponseCallback, which decrypts the body before the base class parses it into
        // ConfigEntity. StringParserAdapter delivers the body as a String, and that callback's
        // getResponse(Object) casts to String.
        Q1BaseResponseCallback responseCallback = new Q1EncryptResponseCallback.Builder<ConfigEntity>()
                .url(url)
                .method("get")
                .viewId(viewID)
                .callback(callback)
                .params(params)
                .isRetrying(isRetrying)
                .showLoading(false)
                .builder_2();
        ((GetBuilder) OkHttpUtils.get()
                .url(url))
                .params(params)
                .build()
                .setAdapter(new StringParserAdapter())
                .execute(responseCallback);
    }

    /**
     * 获取配置文件的version
     *
     * @param isRetrying 是否重试
     * @param callback 回调
     */
    public  void getConfigVersion(final boolean isRetrying, final InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 454, new Class[]{boolean.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_CONFIG_VERSION);
        putSignParams(params, null);
        // Unlike getConfig, the version is fetched through HttpUtils.get with a plain
        // Q1ResponseCallback, so no decryption step runs; isRetrying is carried into the callback.
        HttpUtils.get(url, params, new Q1ResponseCallback.Builder<String>()
                .url(url)
                .method("get")
                .viewId(viewID)
                .callback(callback)
                .params(params)
                .showLoading(false)
                .isRetrying(isRetrying)
                .builder_2());
    }

    /**
     * 获取开发者配置信息
     *
     * @param sdkver sdkver
     * @param sdkType sdkType
     * @param callback 回调
     */
    public void getDeveloperConfig(final String sdkver, final int sdkType, final InnerCallback<DeveloperConfigEntity>
            callback) {
        if (PatchProxy.proxy(new Object[]{sdkver, new Integer(sdkType), callback}, this, changeQuickRedirect, false,
                455, new Class[]{String.class, int.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        // sdktype goes in as an Integer, not a string, so the map holds mixed value types.
        Map<String, Object> params = getPublicParams();
        params.put("sdkver", sdkver);
        params.put("sdktype", sdkType);

        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_DEVELOPER);
        putSignParams(params, null);

        getJson(url, false, params, callback);
    }

    /**
     * 获取服务器时间
     *
     * @param callback 回调
     */
    public  void getTime(final InnerCallback<Long> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 457,
                new Class[]{InnerCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_TIME);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }

    /**
     * 获取用户VIP状态
     *
     * @param userId userId
     * @param callback 回调
     */
    public void getVipConfig(final String userId, final InnerCallback<VipEntity.ResultBean> callback) {
        if (PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 456,
                new Class[]{String.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        // For a null or empty userId, a warning is logged and the method returns without touching
        // the callback, so the caller receives neither onSuccess nor onFailure.
        if (TextUtils.isEmpty(userId)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "get vip info userId is null:" + userId);
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "get user vip:" + userId);
        Map<String, Object> params = getPublicParams();
        // The emulator flag comes from the cached DeviceRepository and is sent together with the
        // channel user id and the app version.
        DeviceRepository deviceData = CacheFactory.obtainRepository(DeviceRepository.class);
        params.put("isemulator", deviceData.isEmulator());
        params.put("channeluserid", userId);
        params.put("version", AppUtils.getVersion());
        String url = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }

    /**
     * 获取图片审核状态
     *
     * @param imageId  图片id
     * @param callback 回调
     */
    public static void getImageReviewStatus(String imageId, DefaultResponseCallback<ImageStatusEntity> callback) {
        if (PatchProxy.proxy(new Object[]{imageId, callback}, null, changeQuickRedirect, true, 451,
                new Class[]{String.class, DefaultResponseCallback.class}, void.class).isSupported) {
            return;
        }
        // This map holds only the sign and is passed to HttpUtils.get as a separate argument from
        // the imageId and time map.
        Map<String, Object> param = new HashMap<>();
        String key = Q1MetaUtils.uploadImageKey();

        // The same timestamp is both hashed and sent as the time parameter, so both must come from
        // this single call; for time T and key K the hashed string is T followed by K.
        String time = TimeUtils.getNowTimeStamp();
        String signParams = time + key;

        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "signParams end:" + sign);
        param.put("sign", sign);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "getImageReviewStatus" + imageId);
        // Gson's LinkedTreeMap iterates in insertion order, so imageId comes before time.
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("imageId", imageId);
        params.put("time", time);
        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_REVIEW_STATUS);
        // This static path has no builder, so the URL is set on the callback directly before the
        // request goes out.
        callback.setUrl(url);
        HttpUtils.get(url, params, param, callback);
    }

    /**
     * 上传图片
     *
     * @param gameID  gameId
     * @param channel channel
     * @param zoneID  serverId
     * @param roleID  roleId
     * @param roleName roleName 角色名称
     * @param imageID imageId，不为空时按id上传
     * @param path path
     * @param callback callback
     */
    public static void uploadImage(String gameID, String channel, String zoneID, String roleID, String roleName, String imageID, String path, UploadCallback<UploadEntity> callback) {
        if (PatchProxy.proxy(new Object[]{gameID, channel, zoneID, roleID, roleName, imageID, path, callback}, null,
                changeQuickRedirect, true, 452,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, UploadCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        String key = Q1MetaUtils.uploadImageKey();

        // The signed string joins gameID, zoneID, roleID, the raw roleName, channel and then the
        // key. This order differs from the order the fields are added below, and the name is used
        // before URL encoding.
        String signParams = gameID + zoneID + roleID + roleName + channel +  key;
        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);
        param.put("sign", sign);

        String roleNameUrl;
        try {
            // On any exception, including the NullPointerException URLEncoder throws for a null
            // roleName, the raw name is sent and the failure is reported under the Image module.
            roleNameUrl = URLEncoder.encode(roleName, "UTF-8");
        } catch (Exception e) {
            roleNameUrl = roleName;
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.Image, e
                    .toString());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameID);
        params.put("worldId", zoneID);
        params.put("actorId", roleID);
        params.put("actorName", roleNameUrl);
        params.put("channelId", channel);

        Q1LogUtils.i(Q1Tag.Q1_OTHER, "sign:" + sign);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "path:" + path);

        String url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE);
        // A non-empty imageID switches to the by-id endpoint and adds imageId. imageId is not part
        // of the signed string.
        if (!TextUtils.isEmpty(imageID)) {
            params.put("imageId", imageID);
            url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE_BY_ID);
        }
        // The file at path is uploaded with the sign map and the field map passed as separate
        // arguments.
        HttpUtils.upload(url, path, param, params, callback);
    }
}
