/*
 * Throttles bursts of the same report action before they reach the rest of the chain. intercept
 * reads the closeColdIntercept setting; when it is absent or 0, actionNeedIntercept loads the
 * thresholds and keeps per-action state in mReportEntityMap. The first call for an action only
 * records a timestamp and a content MD5. Later calls go to judgeIntercept, which adds weight for
 * calls arriving within frequentThreshold ms and blocks once the weight reaches coldCount. Blocked
 * requests get a code -1 response, and all others call chain.proceed.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.report.entity.CoolingReportEntity;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CoolingReportInterceptor implements ReportInterceptor {
    // 默认阈值时间间隔（毫秒）
    public static final int S_THRESHOLD = 100;

    // 默认周期阈值（累计权重达到该值后拦截上报）
    public static final int S_COLD_COUNT = 100;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are reloaded from developer config on every actionNeedIntercept call, so the static
     * defaults apply only while a key is missing.
     */
    public int frequentThreshold;
    public int coldCount;

    /**
     * Overwritten from config on each intercept call; the initial 0 is never read before that.
     */
    public Object closeColdIntercept = 0;

    /**
     * Keyed by action name, one entry per distinct action; nothing in this class removes entries.
     */
    public Map<String, CoolingReportEntity> mReportEntityMap = new HashMap<>();

    @Override
    public ThreadPoolType getThread() {
        // Runs the interceptor on the main thread pool type.
        return ThreadPoolType.MAIN;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        // When the PatchProxy result is supported, its result replaces the whole method body;
        // every method here starts with this check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 813, new Class[]{Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        String action = request.getAction();

        closeColdIntercept = CacheFactory
                .obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey("closeColdIntercept");
        // Cooling is on when the key is missing or parses to 0; a value that is not an integer
        // string makes parseInt throw NumberFormatException out of intercept.
        if (null == closeColdIntercept ||
                (null != closeColdIntercept && Integer.parseInt(closeColdIntercept.toString()) == 0)) {

            Q1LogUtils.d(getTag(), "上报冷却拦截，CoolingReportInterceptor.intercept, closeColdIntercept: " + closeColdIntercept);
            if (actionNeedIntercept(action, request)) {
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        + "],后台配置拦截器的功能开关，状态是开启的，执行冷却的判断");
                // The request is answered locally with code -1 and never passed down the chain.
                return
                        new ReportResponse.ReportResponseBuilder()
                                .request(request)
                                .msg("action: [" + action + "]触发了上报拦截")
                                .code(-1)
                                .build();
            }
        }

        Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                + action
                + "]，直接上报");
        return chain.proceed(request);
    }

    /**
     * 事件需要拦截
     */
    private boolean actionNeedIntercept(String action, ReportRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, request}, this, changeQuickRedirect, false, 815, new Class[]{String.class, ReportRequest.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.d(getTag(), "上报冷却拦截，CoolingReportInterceptor.actionNeedIntercept, param action is empty");
            return false;
        }

        // 拿取后台配置的阈值时间和周期参数
        Object frequentThresholdTime = CacheFactory
                .obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey("frequentThreshold");
        // Missing config falls back to 100 ms; a non-numeric value throws from parseInt.
        frequentThreshold = null == frequentThresholdTime ? S_THRESHOLD : Integer.parseInt(frequentThresholdTime.toString());

        Object cold = CacheFactory
                .obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey("coldCount");
        coldCount = null == cold ? S_COLD_COUNT : Integer.parseInt(cold.toString());

        // Extension values are put after base params, so on a shared key the extension value wins
        // in the hashed content.
        Map mParamMap = new HashMap<>();
        mParamMap.putAll(request.getParamsMaps());
        mParamMap.putAll(request.getReportExtMaps());

        if (mReportEntityMap != null) {
            // The first sighting of an action only seeds state with weight 0 and is never blocked.
            if (mReportEntityMap.get(action) == null) {
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        +"]事件不存在Map中，执行新增, mParamMap size = " + mParamMap.size());
                CoolingReportEntity coolingReportEntity = new CoolingReportEntity();

                long now = System.currentTimeMillis();
                String contentMd5 = mapToStringMd5(action, mParamMap);
                coolingReportEntity.setLastTimestamp(now);
                coolingReportEntity.setContentMd5(contentMd5);
                coolingReportEntity.setFrequentCount(0);
                mReportEntityMap.put(action, coolingReportEntity);
            } else {
                return judgeIntercept(action, mParamMap);
            }
        }
        return false;
    }

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 814, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * Applies the weight rule to a repeat of a known action. With defaults (100 ms, 100),
     * identical reports each under 100 ms after the previous one score 10, 20, … so the 11th call
     * overall reaches 100 and is blocked; differing content adds only 1 per call.
     */
    private boolean judgeIntercept(String action, Map paramMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, paramMap}, this, changeQuickRedirect, false, 816, new Class[]{String.class, Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CoolingReportEntity coolingReportEntity = mReportEntityMap.get(action);
        // Defensive case; actionNeedIntercept only calls this after seeing an entry for the
        // action.
        if (coolingReportEntity == null) {
            Q1LogUtils.d(getTag(), "上报冷却拦截，CoolingReportInterceptor.judgIntercept, param action coolingReportEntity is empty");
            return false;
        }
        long lastTime = coolingReportEntity.getLastTimestamp();
        // The gap is measured from the last recorded call, including blocked ones, so a continuing
        // burst stays blocked.
        long now = System.currentTimeMillis();

        String contentMd5 = mapToStringMd5(action, paramMap);

        Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                + action
                +"]前后两次的时间间隔是："+(now - lastTime) +" mParamMap size = " + paramMap.size());

        // 大于默认的触发时间间隔时，判定上次的上报不是强消息了，将自动刷新这次的状态
        if (now - lastTime < frequentThreshold) {
            int count = coolingReportEntity.getFrequentCount();
            Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                    + action
                    +"]前后两次的MD5是：当前的：" + contentMd5 + ",上一次的：" + coolingReportEntity.getContentMd5() );
            // Two calls without params both hash to the empty string and therefore count as
            // identical.
            if (contentMd5.equals(coolingReportEntity.getContentMd5())) {
                count += 10;
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        +"]前后两次上报的MD5一致，更新冷却对象,count 权重+=10后为："+count);
            } else {
                count += 1;
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        +"]前后两次上报的MD5不一致，更新冷却对象,count 权重+=1后为："+count);
            }
            // The log below prints the stored count from before this call, not the new count.
            if (count >= coldCount) {
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        + "]累计达到了阈值次数，拦截上报当前这个事件的上报，" +
                        "累计次数为："+coolingReportEntity.getFrequentCount() + ", 阈值次数为：" + coldCount);

                // 只告警第一次到达阈值的情况
                if (!coolingReportEntity.isHasReportError()) {
                    String errorMsg = "当前事件"+"["+action+"]"+"超过默认阈值间隔："+frequentThreshold +"," + "并且当前上报周期为："+count+
                    ",首次超过了默认的周期阈值"+coldCount;
                    Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                            + action
                            + "]" + errorMsg);
                    // The alert carries the message and the merged params as JSON and goes to the
                    // BC_USER and THINKING_SDK targets.
                    ReportApi.action("reportError").ext("msg", errorMsg).ext("paramJson", GsonUtils.toJson(paramMap))
                            .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK).track();

                    coolingReportEntity.setHasReportError(true);
                }
                // State is still updated when blocking, so the weight keeps rising and the
                // timestamp advances.
                setCloudMap(action, coolingReportEntity, count, now, contentMd5);
                return true;
            } else {
                setCloudMap(action, coolingReportEntity, count, now, contentMd5);
            }
        } else {
            Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                    + action
                    +"]前后两次上报的间隔时间大于阈值，更新冷却对象");
            // A gap of at least frequentThreshold ms ends the burst: weight returns to 0 and a
            // later block may alert again.
            coolingReportEntity.setHasReportError(false);
            setCloudMap(action, coolingReportEntity, 0, now, contentMd5);
        }
        return false;
    }

    private String mapToStringMd5(String action, Map<String, Object> paramMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, paramMap}, this, changeQuickRedirect, false, 818, new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Locks on the class object, so hashing is serialized across all instances; the map
        // updates elsewhere are not inside this lock.
        synchronized (CoolingReportInterceptor.class) {
            if (paramMap != null && paramMap.size() > 0) {
                // 将参数序列化为 JSON 后计算 MD5
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        +"]Md5加密前的参数是："+GsonUtils.toJson(paramMap));

                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        +"]Md5加密后的参数是："+HMACSHA256Helper.getMD5(GsonUtils.toJson(paramMap)));
                // The MD5 is taken over the Gson JSON of the map, so the digest depends on the
                // serialized key order.
                return HMACSHA256Helper.getMD5(GsonUtils.toJson(paramMap));
            } else {
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件["
                        + action
                        +"] 没有map参数，不需要Md5加密");
                // Null or empty params give an empty digest instead of a hash.
                return "";
            }
        }
    }

    private void setCloudMap(String action, CoolingReportEntity coolingReportEntity,
                             int count, long now, String contentMd5) {
        if (PatchProxy.proxy(new Object[]{action, coolingReportEntity, new Integer(count), new Long(now), contentMd5}, this, changeQuickRedirect, false, 817, new Class[]{String.class, CoolingReportEntity.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mutates the same entry object already held in the map; the put re-stores it under the
        // action key.
        coolingReportEntity.setLastTimestamp(now);
        coolingReportEntity.setFrequentCount(count);
        coolingReportEntity.setContentMd5(contentMd5);
        mReportEntityMap.put(action, coolingReportEntity);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        // Applies to reports for all platforms.
        return ReportTarget.Platform.ALL;
    }
}
