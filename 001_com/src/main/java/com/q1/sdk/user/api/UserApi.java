/*
 * Builds and sends account, login, captcha, password, binding, VIP, menu and red-packet wallet
 * requests through one shared UserApi object, with each result delivered asynchronously to the
 * caller's callback. Every method first asks PatchProxy.proxy whether to run. If the answer is
 * yes, most methods then start from getPublicParams(), add their own fields, call putSignParams,
 * and hand the URL to an inherited helper. GET calls take their URL from Router.makeUrl with the
 * fields as query parameters. POST and PATCH calls split the data: a query map goes through
 * wrapperUrl into the URL and a separate body map is sent as JSON. The inherited mHeaders map is
 * shared state: several methods write entries into it before sending, and nothing in this class
 * removes them.
 */
package com.q1.sdk.user.api;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.entity.BindingEntity;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketIconEntity;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.entity.TextListEntity;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.entity.WalletRecordEntity;
import com.q1.sdk.user.entity.WalletWayEntity;
import com.q1.sdk.user.entity.WithdrawTemplateEntity;
import com.q1.sdk.user.entity.WithdrawalRecordEntity;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A single instance is handed out by getInstance. Because every method reads or writes the
 * inherited mHeaders, a header put by one call, such as idCardLockedVersion, is still present for
 * later calls made on the same object.
 */
public class UserApi extends BaseApiRequest {
    /**
     * Passed to every PatchProxy.proxy call below, together with the method's boxed arguments,
     * their declared types and a per-method integer id. The returned isSupported flag decides
     * whether the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled on the first getInstance call that is not handled by PatchProxy. It stays null until
     * then.
     */
    public static UserApi instance;

    /**
     * If PatchProxy reports isSupported, its result is cast and returned and the cached field is
     * neither read nor set. Otherwise the lazily created instance is returned.
     */
    public static UserApi getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 420, new Class[0], UserApi.class);
        if (result.isSupported) {
            return (UserApi) result.result;
        }
        // Creation happens only when the field is still null, so the first call builds the object
        // and every later call returns that same object.
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * GET with the user id as "userid" plus the public parameters, signed with no body. The
     * boolean result of the parsed response goes to the callback.
     */
    public void getLogoffStatus(String userId, InnerCallback<Boolean> callback) {
        if (!PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 421, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("userid", userId);
            putSignParams(params, null);
            getJson(Router.makeUrl(Router.Cmd.GET_IS_LOGOFF), false, params, callback);
        }
    }

    /**
     * The ticket is sent under the key "token" alongside a fixed "version" of "v2". Both are added
     * before signing so they are part of the map putSignParams receives.
     */
    public void requestPasswordChange(String ticket, InnerCallback<Object> callback) {
        if (!PatchProxy.proxy(new Object[]{ticket, callback}, this, changeQuickRedirect, false, 422, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("token", ticket);
            params.put("version", "v2");
            putSignParams(params, null);
            getJson(Router.makeUrl(Router.Cmd.CHANGE_PASSWORD), false, params, callback);
        }
    }

    /**
     * Requests the user-center menu for the floating-button scheme id taken from ConfigUseCase.
     * The member flag is forwarded unchanged as getJson's second argument, whereas most other GET
     * methods here pass false.
     */
    public void getUserCenterMenu(InnerCallback<UserCenterMenuEntity> callback, boolean member) {
        if (!PatchProxy.proxy(new Object[]{callback, new Byte(member ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 423, new Class[]{InnerCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            // The scheme id is read once for the log line and again on the next line for the
            // request. The logged value and the sent value therefore come from two separate
            // lookups.
            Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "广告ID:" + CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnSchemeId());
            params.put("id", CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnSchemeId());
            String url = Router.makeUrl(Router.Cmd.HOST_MENU_URL);
            putSignParams(params, null);
            getJson(url, member, params, callback);
        }
    }

    /**
     * Puts enumcode and the scheme id in the query map, and posts the caller's path entries as the
     * JSON body. The body is a LinkedTreeMap, which keeps keys in insertion order.
     */
    public void requestMenuSecond(int enumCode, Map<String, Object> path, InnerCallback<TextListEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(enumCode), path, callback}, this, changeQuickRedirect, false, 424, new Class[]{Integer.TYPE, Map.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            Map<String, Object> body = new LinkedTreeMap<>();
            params.put("enumcode", Integer.valueOf(enumCode));
            params.put("id", CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnSchemeId());
            // A null or empty path leaves the body as an empty map, which is still signed and
            // posted. Guarding against null here also avoids a NullPointerException from putAll.
            if (path != null && path.size() > 0) {
                body.putAll(path);
            }
            // Signing takes both maps after all fields are in place, and only then does wrapperUrl
            // build the URL from the query map. A field added after this line would be missing
            // from whatever the signing step derives.
            putSignParams(params, body);
            postJson(wrapperUrl(Router.Cmd.MENU_SECOND_REQUEST, params), false, body, callback);
        }
    }

    /**
     * Sends five identifiers as query parameters over getJsonWithHeaders, so mHeaders travels with
     * the request. The response is parsed into a list of task-detail entities.
     */
    public void getRedPacketTaskDetails(String actorId, int typeId, long rpacketId, int version, long timestamp, InnerCallback<List<RedPacketTaskDetailEntity>> callback) {
        if (!PatchProxy.proxy(new Object[]{actorId, new Integer(typeId), new Long(rpacketId), new Integer(version), new Long(timestamp), callback}, this, changeQuickRedirect, false, 425, new Class[]{String.class, Integer.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("actorid", actorId);
            params.put("worldid", Integer.valueOf(typeId));
            params.put("redpacketid", Long.valueOf(rpacketId));
            params.put("typeid", Integer.valueOf(version));
            params.put("deadlinetime", Long.valueOf(timestamp));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_MAIN_TASK_DETAILS);
            putSignParams(params, null);
            getJsonWithHeaders(url, false, params, callback);
        }
    }

    /**
     * Unlike the other methods, this one validates its input before building any request.
     */
    public void getVipInfo(String userId, InnerCallback<VipEntity.ResultBean> callback) {
        if (!PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 426, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            // TextUtils.isEmpty covers both null and "". In either case the method logs a warning
            // and returns without sending anything and without ever invoking the callback, so a
            // caller waiting on the callback gets no answer.
            if (TextUtils.isEmpty(userId)) {
                Q1LogUtils.w(Q1Tag.Q1_HTTP, "get vip info userId is null:" + userId);
                return;
            }
            Q1LogUtils.d(Q1Tag.Q1_HTTP, "get user vip:" + userId);
            Map<String, Object> params = getPublicParams();
            // The emulator flag comes from DeviceRepository at call time, and the app version from
            // AppUtils. Both are sent with the channel user id.
            params.put("isemulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
            params.put("channeluserid", userId);
            params.put("version", AppUtils.getVersion());
            String url = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
            putSignParams(params, null);
            getJson(url, false, params, callback);
        }
    }

    /**
     * GET with actor and world id; member is forwarded as the helper's boolean flag. The response
     * is parsed into a RedPacketEntity.
     */
    public void getRedPacketMain(String actorId, int worldId, boolean member, InnerCallback<RedPacketEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{actorId, new Integer(worldId), new Byte(member ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 437, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("actorid", actorId);
            params.put("worldid", Integer.valueOf(worldId));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_MAIN);
            putSignParams(params, null);
            getJsonWithHeaders(url, member, params, callback);
        }
    }

    /**
     * Withdrawal history for one actor and red packet, sent as a signed GET with headers. The
     * result is a list of record entities.
     */
    public void getWithdrawalRecords(String actorId, long redPacketId, InnerCallback<List<WithdrawalRecordEntity>> callback) {
        if (!PatchProxy.proxy(new Object[]{actorId, new Long(redPacketId), callback}, this, changeQuickRedirect, false, 428, new Class[]{String.class, Long.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("actorid", actorId);
            params.put("redpacketid", Long.valueOf(redPacketId));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_RECORD);
            putSignParams(params, null);
            getJsonWithHeaders(url, false, params, callback);
        }
    }

    /**
     * Same request shape as getWithdrawalRecords, differing only in the Router command and the
     * entity type of the returned list.
     */
    public void getWalletRecords(String actorId, long redPacketId, InnerCallback<List<WalletRecordEntity>> callback) {
        if (!PatchProxy.proxy(new Object[]{actorId, new Long(redPacketId), callback}, this, changeQuickRedirect, false, 429, new Class[]{String.class, Long.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("actorid", actorId);
            params.put("redpacketid", Long.valueOf(redPacketId));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_WALLET_RECORD);
            putSignParams(params, null);
            getJsonWithHeaders(url, false, params, callback);
        }
    }

    /**
     * Both longs are sent as query parameters. This method passes true as the helper flag, whereas
     * the neighbouring record and template lookups pass false.
     */
    public void getWithdrawMain(long redPacketId, long typeId, InnerCallback<WalletWayEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{new Long(redPacketId), new Long(typeId), callback}, this, changeQuickRedirect, false, 427, new Class[]{Long.TYPE, Long.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("redpacketid", Long.valueOf(redPacketId));
            params.put("actorid", Long.valueOf(typeId));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_MAIN);
            putSignParams(params, null);
            getJsonWithHeaders(url, true, params, callback);
        }
    }

    /**
     * Signed GET with headers for the red packet's withdraw templates. typeId is sent as an
     * Integer and the response is parsed as a list.
     */
    public void getWithdrawTemplates(long redPacketId, int typeId, InnerCallback<List<WithdrawTemplateEntity>> callback) {
        if (!PatchProxy.proxy(new Object[]{new Long(redPacketId), new Integer(typeId), callback}, this, changeQuickRedirect, false, 430, new Class[]{Long.TYPE, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("redpacketid", Long.valueOf(redPacketId));
            params.put("typeid", Integer.valueOf(typeId));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_TEMPLATE);
            putSignParams(params, null);
            getJsonWithHeaders(url, false, params, callback);
        }
    }

    /**
     * Amount, withdraw type and two ids go in the POST body, while the actor and world values go
     * in the query map that becomes part of the URL. Both maps are signed together.
     */
    public void withdrawRedPacket(String actorId, int worldId, int typeId, long redPacketId, int amount, int withdrawType, InnerCallback<Integer> callback) {
        if (!PatchProxy.proxy(new Object[]{actorId, new Integer(worldId), new Integer(typeId), new Long(redPacketId), new Integer(amount), new Integer(withdrawType), callback}, this, changeQuickRedirect, false, 431, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("redpacketid", Long.valueOf(redPacketId));
            body.put("amount", Integer.valueOf(amount));
            body.put("withdrawtype", Integer.valueOf(withdrawType));
            body.put("typeid", Integer.valueOf(worldId));
            Map<String, Object> params = getPublicParams();
            params.put("actorid", actorId);
            params.put("worldid", Integer.valueOf(typeId));
            // Both maps must be fully populated here, because the URL is built from params only
            // after signing.
            putSignParams(params, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.REDPACKET_WITHDRAW, params), false, body, callback);
        }
    }

    /**
     * The reward id array is put into the body as a Java Integer[]. How it is serialised is up to
     * postJsonWithHeaders. Only the public parameters travel in the query map.
     */
    public void receiveWalletReward(long redPacketId, int worldId, Integer[] rewardIdList, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{new Long(redPacketId), new Integer(worldId), rewardIdList, callback}, this, changeQuickRedirect, false, 432, new Class[]{Long.TYPE, Integer.TYPE, Integer[].class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("rewardidlist", rewardIdList);
            body.put("redpacketid", Long.valueOf(redPacketId));
            body.put("typeid", Integer.valueOf(worldId));
            Map<String, Object> params = getPublicParams();
            putSignParams(params, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.REDPACKET_WALLET_RECEIVE, params), true, body, callback);
        }
    }

    /**
     * The authorisation code and red packet id travel in the signed query map, and a null body is
     * posted. Signing is likewise done with a null body.
     */
    public void bindWechat(String code, long redPacketId, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{code, new Long(redPacketId), callback}, this, changeQuickRedirect, false, 435, new Class[]{String.class, Long.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("code", code);
            params.put("redpacketid", Long.valueOf(redPacketId));
            putSignParams(params, null);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.REDPACKET_BIND_WXCHAT, params), true, null, callback);
        }
    }

    /**
     * Same shape as bindWechat: code and red packet id in the query string, null body, different
     * Router command.
     */
    public void bindAlipay(String code, long redPacketId, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{code, new Long(redPacketId), callback}, this, changeQuickRedirect, false, 434, new Class[]{String.class, Long.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("code", code);
            params.put("redpacketid", Long.valueOf(redPacketId));
            putSignParams(params, null);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.REDPACKET_BIND_ALIPAY, params), true, null, callback);
        }
    }

    /**
     * Builds a URL synchronously instead of sending a request. Example: projectId 7 gives host +
     * "?" + the converted map, which holds the public parameters, token=id, recordId=7 and
     * whatever putSignParams adds.
     */
    public String getRedPacketH5Url(String id, int projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, new Integer(projectId)}, this, changeQuickRedirect, false, 433, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String baseUrl = Router.getRedPacketH5Host();
        Map<String, Object> paramMap = getPublicParams();
        paramMap.put("token", id);
        // -1 means no record: recordId is left out of the map entirely, so it is neither signed
        // nor appended.
        if (projectId != -1) {
            paramMap.put("recordId", Integer.valueOf(projectId));
        }
        putSignParams(paramMap, null);
        // The separator is appended unconditionally, so the query text from
        // StringUtil.convertMap2String follows directly after it.
        baseUrl = baseUrl + "?";
        return baseUrl + StringUtil.convertMap2String(paramMap);
    }

    /**
     * Builds the GET directly rather than through a helper. It attaches mHeaders, parses into the
     * common Response type, and wraps the callback with getQ1ResponseCallback labelled "get".
     */
    public void isRedPacketExist(int worldId, InnerCallback<RedPacketIconEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(worldId), callback}, this, changeQuickRedirect, false, 436, new Class[]{Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> paramMap = getPublicParams();
            paramMap.put("worldid", Integer.valueOf(worldId));
            String url = Router.makeUrl(Router.Cmd.REDPACKET_ISEXIST);
            putSignParams(paramMap, null);
            OkHttpUtils.get().url(url).params(paramMap).headers(mHeaders).build().setAdapter(new JsonParserAdapter(Response.class)).execute(getQ1ResponseCallback(url, false, "get", paramMap, callback));
        }
    }

    /**
     * The body itself starts from getPublicParams and adds the login fields plus the ad ids from
     * AdInfoRepository. A second, fresh public-parameter map is created to serve as the signed
     * query map for the URL.
     */
    public void openUserLogin(String openId, int typeId, String accessToken, String refreshToken, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{openId, new Integer(typeId), accessToken, refreshToken, callback}, this, changeQuickRedirect, false, 440, new Class[]{String.class, Integer.TYPE, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = getPublicParams();
            body.put("openappid", openId);
            body.put("usertype", Integer.valueOf(typeId));
            body.put("token", accessToken);
            body.put("openid", refreshToken);
            body.put("formadid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            body.put("fromrsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
            // This map is separate from body, so the query string carries only the public
            // parameters and what putSignParams adds, while the login fields stay in the posted
            // body.
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.OPEN_USER_LOGIN, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * Same two-map layout as openUserLogin: login fields and ad ids in a body built on the public
     * parameters, and a fresh public map signed for the URL.
     */
    public void openTapLogin(String openId, int wakeupTime, String openAppId, String timestamp, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{openId, new Integer(wakeupTime), openAppId, timestamp, callback}, this, changeQuickRedirect, false, 442, new Class[]{String.class, Integer.TYPE, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = getPublicParams();
            body.put("ext", openId);
            body.put("usertype", Integer.valueOf(wakeupTime));
            body.put("token", openAppId);
            body.put("openappid", timestamp);
            body.put("formadid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            body.put("fromrsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.OPEN_TAP_LOGIN, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * Calls the WeChat OAuth access-token endpoint directly with a plain HashMap. No public
     * parameters, no signing and no mHeaders are used, and the JSON is parsed straight into
     * ThirdEntity.
     */
    public void getWeixinAccessToken(String appId, String appSecret, String code, DefaultResponseCallback<ThirdEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{appId, appSecret, code, callback}, this, changeQuickRedirect, false, 441, new Class[]{String.class, String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = new HashMap<>();
            params.put("appid", appId);
            params.put("secret", appSecret);
            params.put("code", code);
            params.put("grant_type", "authorization_code");
            // The callback is given the same address before execution, so it knows which URL its
            // result belongs to.
            callback.setUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
            OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token").params(params).build().setAdapter(new JsonParserAdapter(ThirdEntity.class)).execute(callback);
        }
    }

    /**
     * Tokens go in the body, public parameters in the signed query. Before posting, the app
     * version is written into the shared mHeaders and setEmulatorLogin is called, so both apply to
     * this request and to later ones.
     */
    public void refreshToken(String accessToken, String renewToken, InnerCallback<LoginEntity> callback, boolean refresh) {
        if (!PatchProxy.proxy(new Object[]{accessToken, renewToken, callback, new Byte(refresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 443, new Class[]{String.class, String.class, InnerCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("refreshtoken", renewToken);
            body.put("accesstoken", accessToken);
            // When refresh is true, a random UUID string is added, so two otherwise identical
            // refresh bodies differ. When refresh is false, the key is absent.
            if (refresh) {
                body.put("refresh", UUID.randomUUID().toString());
            }
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(wrapperUrl(Router.Cmd.REFRESH_TAKENS_3_1, bodyEncrypt), false, body, callback);
        }
    }

    /**
     * encryptflag is added to the query map rather than the body. It is set before putSignParams
     * so it is included in the signing step.
     */
    public void phoneLogin(String mobile, String captcha, boolean hasSetAccount, int isEncrypt, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{mobile, captcha, new Byte(hasSetAccount ? (byte) 1 : 0), new Integer(isEncrypt), callback}, this, changeQuickRedirect, false, 454, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("mobile", mobile);
            body.put("captcha", captcha);
            body.put("isbind", Boolean.valueOf(hasSetAccount));
            Map<String, Object> bodyEncrypt = getPublicParams();
            bodyEncrypt.put("encryptflag", Integer.valueOf(isEncrypt));
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.PHONE_LOGIN, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * The same fields as phoneLogin, but the request is built directly. The response is read as a
     * raw string through getStringResponseCallback with false as its flag, instead of going
     * through postJsonWithHeaders.
     */
    public void phoneLoginV2(String mobile, String captcha, boolean hasSetAccount, int isEncrypt, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{mobile, captcha, new Byte(hasSetAccount ? (byte) 1 : 0), new Integer(isEncrypt), callback}, this, changeQuickRedirect, false, 444, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("mobile", mobile);
            body.put("captcha", captcha);
            body.put("isbind", Boolean.valueOf(hasSetAccount));
            Map<String, Object> bodyEncrypt = getPublicParams();
            bodyEncrypt.put("encryptflag", Integer.valueOf(isEncrypt));
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.PHONE_LOGIN_V2, bodyEncrypt);
            OkHttpUtils.postJson().url(url).headers(mHeaders).params(body).build().setAdapter(new StringParserAdapter()).execute(getStringResponseCallback(url, false, "post", body, callback));
        }
    }

    /**
     * Posts no body at all: only the signed public parameters in the URL. Like the other login
     * paths, it first writes idCardLockedVersion into mHeaders and calls setEmulatorLogin.
     */
    public void guestLogin(InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 439, new Class[]{InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, null);
            String url = wrapperUrl(Router.Cmd.GUEST_LOGIN, bodyEncrypt);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(url, false, null, callback);
        }
    }

    /**
     * Account, password and the isbind flag go in the body. The headers are updated only after the
     * URL is built but before sending, which is all the order that matters here.
     */
    public void accountRegister(String account, String password, boolean hasSetAccount, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{account, password, new Byte(hasSetAccount ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 467, new Class[]{String.class, String.class, Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("password", password);
            body.put("isbind", Boolean.valueOf(hasSetAccount));
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.ACCOUNT_REGISTER, bodyEncrypt);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(url, true, body, callback);
        }
    }

    /**
     * Signed GET with the mobile number as a query parameter, passing true as the helper flag. The
     * response is a string.
     */
    public void getAccountByMobile(String mobile, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{mobile, callback}, this, changeQuickRedirect, false, 459, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("mobile", mobile);
            String url = Router.makeUrl(Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA);
            putSignParams(params, null);
            getJson(url, true, params, callback);
        }
    }

    /**
     * Posts mobile, captcha and captcha type as the body. The response is read as a raw string via
     * getStringResponseCallback and expected to become a list of accounts.
     */
    public void getRetrieveAccountList(String mobile, String captcha, int captchaType, InnerCallback<List<RetrieveAccountEntity>> callback) {
        if (!PatchProxy.proxy(new Object[]{mobile, captcha, new Integer(captchaType), callback}, this, changeQuickRedirect, false, 453, new Class[]{String.class, String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("mobile", mobile);
            body.put("captcha", captcha);
            body.put("captchatype", Integer.valueOf(captchaType));
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST, bodyEncrypt);
            OkHttpUtils.postJson().url(url).headers(mHeaders).params(body).build().setAdapter(new StringParserAdapter()).execute(getStringResponseCallback(url, false, "post", body, callback));
        }
    }

    /**
     * A GET built directly with mHeaders and a string parser. The identity number is sent in the
     * query string and the result goes through getStringResponseCallback labelled "get".
     */
    public void getAccountListByIdCard(String idCard, InnerCallback<List<RetrieveAccountEntity>> callback) {
        if (!PatchProxy.proxy(new Object[]{idCard, callback}, this, changeQuickRedirect, false, 461, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("identitynumber", idCard);
            String url = Router.makeUrl(Router.Cmd.RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST);
            putSignParams(params, null);
            OkHttpUtils.get().url(url).headers(mHeaders).params(params).build().setAdapter(new StringParserAdapter()).execute(getStringResponseCallback(url, false, "get", params, callback));
        }
    }

    /**
     * Sends name and identity number with PATCH. It is the only method here that signs through
     * putSignParamsWithUrlEncode, and the other methods should not be switched to it without
     * checking what that variant changes.
     */
    public void verifyRealName(String name, String idCard, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{name, idCard, callback}, this, changeQuickRedirect, false, 460, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("realname", name);
            body.put("identitynumber", idCard);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParamsWithUrlEncode(bodyEncrypt, body);
            patchJsonWithHeaders(wrapperUrl(Router.Cmd.REAL_NAME, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * No fields beyond the public parameters. It is a signed GET with headers whose response is a
     * RegAccountsEntity.
     */
    public void getAccountRecommend(InnerCallback<RegAccountsEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 452, new Class[]{InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            String url = Router.makeUrl(Router.Cmd.ACCOUNT_RECOMMEND);
            putSignParams(params, null);
            getJsonWithHeaders(url, false, params, callback);
        }
    }

    /**
     * isencrypt=1 goes in the query map, not the body. The request uses postJson, which takes no
     * header argument, unlike most POSTs here.
     */
    public void sendCaptcha(String account, int type, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{account, new Integer(type), callback}, this, changeQuickRedirect, false, 448, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("captchatype", Integer.valueOf(type));
            Map<String, Object> params = getPublicParams();
            params.put("isencrypt", 1);
            putSignParams(params, body);
            postJson(wrapperUrl(Router.Cmd.SEND_CAPTCHA, params), true, body, callback);
        }
    }

    /**
     * Mobile and captcha type go in the body. Signing happens before the branch, so both paths
     * send the same signed URL and body.
     */
    public void requestCaptcha(String phone, int sendTypeId, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{phone, new Integer(sendTypeId), callback}, this, changeQuickRedirect, false, 449, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("mobile", phone);
            body.put("captchatype", Integer.valueOf(sendTypeId));
            Map<String, Object> params = getPublicParams();
            putSignParams(params, body);
            String url = wrapperUrl(Router.Cmd.REQUEST_CAPTCHA, params);
            // Captcha types 1 and 4 are requested without the extra headers
            switch (sendTypeId) {
                case 1:
                case 4:
                    postJson(url, true, body, callback);
                    return;
                default:
                    postJsonWithHeaders(url, true, body, callback);
                    return;
            }
        }
    }

    /**
     * Same layout as sendCaptcha, plus the captcha value: isencrypt=1 in the query, three fields
     * in the body, sent through postJson.
     */
    public void checkCaptchas(String account, String captcha, int captchaType, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{account, captcha, new Integer(captchaType), callback}, this, changeQuickRedirect, false, 447, new Class[]{String.class, String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("captcha", captcha);
            body.put("captchatype", Integer.valueOf(captchaType));
            Map<String, Object> params = getPublicParams();
            params.put("isencrypt", 1);
            putSignParams(params, body);
            postJson(wrapperUrl(Router.Cmd.CHECK_CAPTCHAS, params), true, body, callback);
        }
    }

    /**
     * The old password is the only body field. The request goes through postJsonWithHeaders with
     * true as its flag.
     */
    public void checkOldPassword(String pwd, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{pwd, callback}, this, changeQuickRedirect, false, 457, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("oldpassword", pwd);
            Map<String, Object> params = getPublicParams();
            putSignParams(params, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.CHECK_OLD_PWD, params), true, body, callback);
        }
    }

    /**
     * Old and new passwords are posted together in one body, with the public parameters signed
     * into the URL.
     */
    public void updateOldPassword(String oldPwd, String newPwd, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{oldPwd, newPwd, callback}, this, changeQuickRedirect, false, 458, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("oldpassword", oldPwd);
            body.put("password", newPwd);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.UPDATE_OLD_PWD, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * A GET built directly like isRedPacketExist, but without calling headers(mHeaders). Whatever
     * the shared headers hold is therefore not sent with this request.
     */
    public void checkAccountExist(String account, InnerCallback<Boolean> callback) {
        if (!PatchProxy.proxy(new Object[]{account, callback}, this, changeQuickRedirect, false, 470, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            params.put("account", account);
            params.put("isencrypt", 1);
            String url = Router.makeUrl(Router.Cmd.ACCOUNT_EXIST);
            putSignParams(params, null);
            OkHttpUtils.get().url(url).params(params).build().setAdapter(new JsonParserAdapter(Response.class)).execute(getQ1ResponseCallback(url, false, "get", params, callback));
        }
    }

    /**
     * The ticket is sent as "token" with isbind fixed to false. The header and emulator setup is
     * the same as in the other login calls.
     */
    public void quickLogin(String ticket, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{ticket, callback}, this, changeQuickRedirect, false, 466, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("token", ticket);
            body.put("isbind", false);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.PHONE_QUICKLY_LOGIN, bodyEncrypt);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(url, true, body, callback);
        }
    }

    /**
     * isencrypt=1 is placed in the query map before the body is built. Either order works, as long
     * as both maps are complete before putSignParams.
     */
    public void accountLogin(String account, String password, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{account, password, callback}, this, changeQuickRedirect, false, 468, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> bodyEncrypt = getPublicParams();
            bodyEncrypt.put("isencrypt", 1);
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("password", password);
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.ACCOUNT_LOGIN, bodyEncrypt);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(url, true, body, callback);
        }
    }

    /**
     * The same maps as accountLogin, differing only in the Router command.
     */
    public void regLogin(String account, String password, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{account, password, callback}, this, changeQuickRedirect, false, 469, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("password", password);
            Map<String, Object> bodyEncrypt = getPublicParams();
            bodyEncrypt.put("isencrypt", 1);
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.REG_LOGIN, bodyEncrypt);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(url, true, body, callback);
        }
    }

    /**
     * A signed GET that, unlike the others, refreshes several shared headers just before sending.
     */
    public void getAddiction(boolean isLogin, InnerCallback<AddictionEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 446, new Class[]{Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = getPublicParams();
            String url = Router.makeUrl(Router.Cmd.ADDICATION);
            putSignParams(params, null);
            // The version header, the token header from setHeaderToken and the emulator setting
            // are applied in that order, all before the request is built, so this call sends them.
            mHeaders.put("version", AppUtils.getVersion());
            setHeaderToken();
            setEmulatorLogin();
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getAddiction isLogin:" + isLogin);
            // The helper flag is the inverse of isLogin: true when called outside a logged-in
            // state, false otherwise.
            OkHttpUtils.get().url(url).params(params).headers(mHeaders).build().setAdapter(new JsonParserAdapter(Response.class)).execute(getQ1ResponseCallback(url, !isLogin, "get", params, callback));
        }
    }

    /**
     * Account, captcha and password are sent with PATCH. The query map carries only the signed
     * public parameters.
     */
    public void setAccount(String account, String password, String captcha, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{account, password, captcha, callback}, this, changeQuickRedirect, false, 463, new Class[]{String.class, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("captcha", captcha);
            body.put("password", password);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            patchJsonWithHeaders(wrapperUrl(Router.Cmd.SET_ACCOUNT, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * PATCH like setAccount, but with isencrypt=1 added to the query map before signing.
     */
    public void findPassword(String account, String password, String captcha, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{account, password, captcha, callback}, this, changeQuickRedirect, false, 462, new Class[]{String.class, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("password", password);
            body.put("captcha", captcha);
            Map<String, Object> bodyEncrypt = getPublicParams();
            bodyEncrypt.put("isencrypt", 1);
            putSignParams(bodyEncrypt, body);
            patchJsonWithHeaders(wrapperUrl(Router.Cmd.FIND_PWD, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * Posts account and captcha as the body with headers, passing true as the flag.
     */
    public void bindCaptcha(String account, String captcha, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{account, captcha, callback}, this, changeQuickRedirect, false, 451, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("captcha", captcha);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.BIND_CAPTCHA, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * The valided argument is sent under the body key "isCustumerRegister", spelled exactly as the
     * server receives it, so renaming the key changes the request.
     */
    public void bindMobile(String mobile, String captcha, boolean valided, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{mobile, captcha, new Byte(valided ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 465, new Class[]{String.class, String.class, Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("mobile", mobile);
            body.put("captcha", captcha);
            body.put("isCustumerRegister", Boolean.valueOf(valided));
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            patchJsonWithHeaders(wrapperUrl(Router.Cmd.BIND_MOBILE, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * Posts account and password with headers. The query map holds only the signed public
     * parameters.
     */
    public void bindPassword(String account, String password, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{account, password, callback}, this, changeQuickRedirect, false, 450, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            body.put("password", password);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.BIND_PWD, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * The new password is the only body field, sent with PATCH.
     */
    public void changePassword(String password, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{password, callback}, this, changeQuickRedirect, false, 464, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("password", password);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            patchJsonWithHeaders(wrapperUrl(Router.Cmd.CHANGE_PWD, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * Mixes "UserId" and "Account" keys with lower-case ones in one body. The keys are sent
     * exactly as written, case included.
     */
    public void retrieveAccountPassword(String userId, String account, String mobile, String captcha, int type, String password, InnerCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{userId, account, mobile, captcha, new Integer(type), password, callback}, this, changeQuickRedirect, false, 445, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            // Long.parseLong throws NumberFormatException on null, empty or non-numeric text, for
            // example "12a". The exception escapes this method before any request is sent, and the
            // callback is never called.
            body.put("UserId", Long.valueOf(Long.parseLong(userId)));
            body.put("Account", account);
            body.put("mobile", mobile);
            body.put("captcha", captcha);
            body.put("captchatype", Integer.valueOf(type));
            body.put("password", password);
            Map<String, Object> bodyEncrypt = getPublicParams();
            bodyEncrypt.put("isencrypt", 1);
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.RETRIEVE_ACCOUNT_PWD, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * The same body as retrieveAccountPassword minus the password, and without isencrypt. Because
     * the result is a login entity, the header and emulator setup runs first, as in the other
     * login paths.
     */
    public void retrieveAccountCaptchaLogin(String userId, String account, String mobile, String captcha, int type, InnerCallback<LoginEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{userId, account, mobile, captcha, new Integer(type), callback}, this, changeQuickRedirect, false, 438, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            // Same parsing rule as above: a userId that is not a valid long throws before the
            // request is built.
            body.put("UserId", Long.valueOf(Long.parseLong(userId)));
            body.put("Account", account);
            body.put("mobile", mobile);
            body.put("captcha", captcha);
            body.put("captchatype", Integer.valueOf(type));
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            String url = wrapperUrl(Router.Cmd.RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN, bodyEncrypt);
            mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
            setEmulatorLogin();
            postJsonWithHeaders(url, true, body, callback);
        }
    }

    /**
     * The account is the only body field. The response is parsed into a BindingEntity.
     */
    public void checkBinding(String account, InnerCallback<BindingEntity> callback) {
        if (!PatchProxy.proxy(new Object[]{account, callback}, this, changeQuickRedirect, false, 455, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> body = new LinkedTreeMap<>();
            body.put("account", account);
            Map<String, Object> bodyEncrypt = getPublicParams();
            putSignParams(bodyEncrypt, body);
            postJsonWithHeaders(wrapperUrl(Router.Cmd.BINDING_CHECK, bodyEncrypt), true, body, callback);
        }
    }

    /**
     * Uses HttpUtils.get with a plain map of game id and order number. There are no public
     * parameters, no signing and no mHeaders, and the callback is told the URL before the call.
     */
    public void getOrderStatus(String gameId, String orderId, DefaultResponseCallback<Integer> callback) {
        if (!PatchProxy.proxy(new Object[]{gameId, orderId, callback}, this, changeQuickRedirect, false, 456, new Class[]{String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", gameId);
            params.put("orderNo", orderId);
            String url = Router.makeUrl(Router.Cmd.GET_ORDER_STATUS);
            callback.setUrl(url);
            HttpUtils.get(url, params, callback);
        }
    }

    /**
     * Supplies the access token for the base request class. Unless PatchProxy handles the call, it
     * reads the token from LoginRepository through CacheFactory each time it is called.
     */
    @Override
    public String accessToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471, new Class[0], String.class);
        return result.isSupported ? (String) result.result : CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
    }
}
