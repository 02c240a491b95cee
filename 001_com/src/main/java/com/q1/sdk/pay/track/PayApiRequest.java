/*
 * Builds and sends the SDK's payment HTTP requests: orders, order status, coupons, sandbox
 * notices, marketing tips and a QR image URL. Each method first asks PatchProxy.proxy whether a
 * redirect handles the call, and returns early if it does. Otherwise it fills a parameter map from
 * its arguments and from the cached GameConfigRepository and DeviceRepository. It then resolves
 * the endpoint with Router.makeUrl and sends the request through HttpUtils.get or the inherited
 * getJson. Instance methods are reached through getInstance, while queryOrderStatus and
 * makeQrCodeUrl are static and need no instance.
 */
package com.q1.sdk.pay.track;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.util.HttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.entity.SandboxNotifyResult;
import com.q1.sdk.pay.ui.type.PayChoice;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des payAPI 请求类
 */

public class PayApiRequest extends BaseApiRequest {

    /**
     * Hook read by every PatchProxy.proxy call in this class. When the proxy reports isSupported,
     * the method returns the redirected result, or just returns if it is void, and skips its own
     * request building.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance, created by the first getInstance call and returned unchanged by every later
     * call.
     */
    public static PayApiRequest instance;

    public static PayApiRequest getInstance() {
        // Static methods pass null and true to the proxy, and instance methods pass this and
        // false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77, new Class[0],
                PayApiRequest.class);
        if (result.isSupported) {
            return (PayApiRequest) result.result;
        }
        if (instance == null) {
            instance = new PayApiRequest();
        }
        return instance;
    }

    /**
     * 生成二维码图片地址（长宽、码大小、颜色等）
     *
     * @param url
     */
    public static String makeQrCodeUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 80, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The caller's url is inserted as given after data=, so any escaping is up to the caller.
        // It is followed by fixed rendering options ending in an empty l=. For example, url "abc"
        // gives the CREATE_CODE endpoint plus
        // "?data=abc&size=16&w=256&c=black&b=white&bw=4&bs=4&bc=orange&t=0&l=".
        return Router.makeUrl(Router.Cmd.CREATE_CODE) + "?data=" + url + "&size=16&w=256&c=black&b=white&bw=4&bs=4&bc=orange&t=0&l=";
    }

    /**
     * 查询订单状态
     *
     * @param orderNo
     * @param callback
     */
    public static void queryOrderStatus(String appId, String orderNo, final DefaultResponseCallback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{appId, orderNo, callback}, null, changeQuickRedirect, true, 81, new Class[]{String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", appId);
        params.put("orderNo", orderNo);
        // The URL is handed to the callback before the GET is sent. A null callback throws
        // NullPointerException at setUrl, before any request goes out.
        String url = Router.makeUrl(Router.Cmd.GET_ORDER_STATUS);
        callback.setUrl(url);
        HttpUtils.get(url, params, callback);

    }

    @Override
    public String accessToken() {
        return "";
    }


    /**
     * Unlike queryCouponBalance, this takes gameId from GameConfigRepository, keys the pid as
     * "pId", sends time as an int and adds useCond "1".
     */
    public void queryCouponList(long userId, long actorId, int branchId, String cpOrderSn, final InnerCallback<List<CouponListEntity>> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Long(actorId), new Integer(branchId), cpOrderSn, callback}, this, changeQuickRedirect, false, 84, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Router.makeUrl(Router.Cmd.COUPONLIST);
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        params.put("pId", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        params.put("userId", userId);
        // Integer.parseInt needs the timestamp string to be a decimal that fits in an int;
        // otherwise NumberFormatException is thrown and nothing is sent.
        params.put("time", Integer.parseInt(TimeUtils.getNowTimeStamp()));
        params.put("actorid", actorId);
        // branchId goes out under the key amount, and cpOrderSn under payType.
        params.put("amount", branchId);
        params.put("payType", cpOrderSn);
        params.put("useCond", "1");
        // Signing runs only after every field is in the map, with the coupon key passed as an
        // "&key=" suffix. putCouponSign and getJson come from BaseApiRequest.
        putCouponSign(params, "&key=" + Q1MetaUtils.couponKey());
        getJson(url, false, params, callback);
    }

    /**
     * deviceId is sent as userId. gameId comes from Q1MetaUtils rather than the config repository,
     * and time stays a string.
     */
    public void queryCouponBalance(String deviceId, int branchId, final InnerCallback<BalanceResponse> callback) {
        if (PatchProxy.proxy(new Object[]{deviceId, new Integer(branchId), callback}, this, changeQuickRedirect, false, 83, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final String url = Router.makeUrl(Router.Cmd.GET_COUPON_BALANCE);
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", Q1MetaUtils.appId());
        params.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        params.put("userId", deviceId);
        params.put("amount", branchId);
        params.put("time", TimeUtils.getNowTimeStamp());
        putCouponSign(params, "&key=" + Q1MetaUtils.couponKey());
        getJson(url, true, params, callback);
    }

    /**
     * 下单
     */
    public void createOrder(String payType, int serverId, String actorId, String userId, String payNum, String orderItem, String orderNo,
                            String orderSign, String developerPayload, String notifyUrl, long couponId, String deductionAmount, PayChoice.PayPriority priority, final DefaultResponseCallback<OrderEntity> callback) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(serverId), actorId, userId, payNum, orderItem, orderNo, orderSign, developerPayload, notifyUrl, new Long(couponId), deductionAmount, priority, callback}, this, changeQuickRedirect, false, 79, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, PayChoice.PayPriority.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Game id, pid and uuid come from the cached repositories, and every other value is put as
        // the caller gave it, with no null checks.
        Map<String, Object> params = new HashMap<>();
        params.put("GameID", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        params.put("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        params.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        params.put("UserID", userId);
        params.put("PayNum", payNum);
        // 支付通道
        if ("2".equals(payType)) {
            params.put("bankcode", "weixin");
        } else if ("1".equals(payType)) {
            params.put("bankcode", "alipay");
        } else {
            params.put("bankcode", "alipay");
        }

        params.put("actorid", actorId);
        params.put("jsoncallback", "json");

        params.put("OrderItem", orderItem);
        params.put("OrderNO", orderNo);
        params.put("OrderSign", orderSign);
        params.put("serverid", serverId);
        params.put("developerPayload", developerPayload);
        params.put("time", TimeUtils.getNowTimeStamp());

        // TextUtils.isEmpty is true for both null and "", so in either case the notifyurl key is
        // left out.
        if (!TextUtils.isEmpty(notifyUrl)) {
            params.put("notifyurl", notifyUrl);
        }
        // Coupon fields are sent only when priority is non-null, with deductionType taken from
        // priority.getValue(). The short overload passes null, so its placeholder couponId -1 and
        // empty deductionAmount never reach the request.
        if (priority != null) {
            params.put("couponID", couponId);
            params.put("deductionAmount", deductionAmount);
            params.put("deductionType", priority.getValue());
        }
        final String url = Router.makeUrl(Router.Cmd.ORDER);
        callback.setUrl(url);
        HttpUtils.get(url, params, callback);
    }

    public void createOrder(String payType, int serverId, String actorId, String userId, String payNum, String orderItem, String orderNo,
                            String orderSign, String developerPayload, String notifyUrl, final DefaultResponseCallback<OrderEntity> callback) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(serverId), actorId, userId, payNum, orderItem, orderNo, orderSign, developerPayload, notifyUrl, callback}, this, changeQuickRedirect, false, 78, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with no coupon: -1, "" and a null priority, which keeps the three coupon keys
        // out of the map.
        createOrder(payType, serverId, actorId, userId, payNum, orderItem, orderNo, orderSign, developerPayload, notifyUrl, -1L, "", null, callback);
    }

    /**
     * 沙箱充值通知，params 为拼接在地址后的查询参数
     */
    public void sandboxNotify(String params, final ResponseCallback<SandboxNotifyResult> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 85, new Class[]{String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty query string is only logged. The method returns without invoking the
        // callback, so the caller receives neither success nor failure.
        if (TextUtils.isEmpty(params)) {
            Q1LogUtils.i(Q1Tag.Q1_PAY, "sandboxNotify params解析错误,请开发者检查！");
            return;
        }
        // params is appended raw after "?", so it must already be a formed query string such as
        // a=1&b=2; an empty map is passed as the parameter set.
        String url = Router.makeUrl(Router.Cmd.SAND_BOX_NOTIFY) + "?" + params;
        Q1LogUtils.i(Q1Tag.Q1_PAY, "sandboxNotify url = " + url);
        HttpUtils.get(url, new HashMap(), callback);
    }


    /**
     * Sends uuid under userId together with codeKey. Unlike the coupon list and balance queries,
     * no time or signature is added.
     */
    public void queryCouponCode(String uuid, String codeKey, final DefaultResponseCallback<Response<Object>> callback) {
        if (PatchProxy.proxy(new Object[]{uuid, codeKey, callback}, this, changeQuickRedirect, false, 82, new Class[]{String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Router.makeUrl(Router.Cmd.GET_COUPON_CODE);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", uuid);
        params.put("codeKey", codeKey);
        callback.setUrl(url);
        HttpUtils.get(url, params, callback);
    }


    public void consultMarketing(String totalAmount, String deviceType, String uuid, final DefaultResponseCallback<Response<AliPayTipsEntity>> callback) {
        if (PatchProxy.proxy(new Object[]{totalAmount, deviceType, uuid, callback}, this, changeQuickRedirect, false, 86, new Class[]{String.class, String.class, String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from the inherited public parameters, then adds the three values and a sign built
        // from those same values.
        Map<String, Object> params = getPublicParams();
        params.put("totalAmount", totalAmount);
        params.put("deviceType", deviceType);
        params.put("deviceId", uuid);
        params.put("sign", makeSign(totalAmount, deviceType, uuid));
        String url = Router.makeUrl(Router.Cmd.MARKETING_CONSULT);
        callback.setUrl(url);
        HttpUtils.get(url, params, callback);
    }

    /**
     * The signed string orders the fields as total_amount, device_id, device_type, key, which
     * differs from the order the params are put. For example, amount "6", deviceType "android" and
     * uuid "u1" give "total_amount=6&device_id=u1&device_type=android&key=" followed by the coupon
     * key, and that string is digested.
     */
    private String makeSign(String amount, String deviceType, String uuid) {
        // MD5(total_amount=..&device_id=..&device_type=..&key=couponKey)
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount, deviceType, uuid}, this, changeQuickRedirect, false, 87, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HMACSHA256Helper.getMD5(new StringBuffer().append("total_amount=").append(amount).append("&")
                .append("device_id=").append(uuid)
                .append("&")
                .append("device_type=").append(deviceType)
                .append("&")
                .append("key=").append(Q1MetaUtils.couponKey()).toString());
    }


}
