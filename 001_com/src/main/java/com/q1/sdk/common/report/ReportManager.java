/*
 * Builds the reporter's configuration once, on the first getInstance: two caller-thread
 * interceptors, eight dispatch interceptors and four report strategies. It then marks the shared
 * ReportRepository initialised and replays requests tracked before that. If the privacy policy is
 * already agreed it goes on to reportInit, which builds Thinking SDK strategies and swaps them in
 * for the API strategies of the same target. The other methods report the init step, start replay
 * of stored failed reports, derive the Thinking urls from metadata and send plugin reports to the
 * BC user and Thinking SDK targets.
 */
package com.q1.sdk.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.report.attributes.ThinkingAttributesBuilder;
import com.q1.sdk.common.report.interceptor.bc.BCActionDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCPublicInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCPublicMainThreadInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BlackListCheckInterceptor;
import com.q1.sdk.common.report.interceptor.bc.CoolingReportInterceptor;
import com.q1.sdk.common.report.interceptor.channel.ChannelReportInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.FormatCheckInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.common.report.strategy.bc.BCStartReportStrategy;
import com.q1.sdk.common.report.strategy.bc.BCUserReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingStrategy;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sets up the reporter: registers the SDK's interceptors and strategies, marks the reporter
 * ready (requests tracked before that are replayed), and after the privacy policy is agreed swaps
 * the Thinking API strategies for Thinking SDK instances.
 */
public class ReportManager {
    /**
     * volatile so the double-checked getInstance sees a fully built instance.
     */
    private static volatile ReportManager sInstance;
    /**
     * Lets reportInit build the SDK strategies only once, even when the constructor and a later
     * consent both call it.
     */
    private boolean thinkingSdkStarted;

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    private ReportManager() {
        // All interceptors and strategies are added before setInit and the replay below, so the
        // replayed requests pass the full chain.
        ReportConfig config = ReportRepository.getInstance().getConfig();
        // Runs on the caller thread ahead of the closing interceptor below.
        config.getMainThreadInterceptors().add(new BCPublicMainThreadInterceptor());
        // The caller-thread chain ends here and lets the request go on to the dispatcher.
        config.getMainThreadInterceptors().add(new ReportInterceptor() {
            @Override
            public ReportResponse intercept(Chain chain) {
                // Returns without proceeding down the chain, so any caller-thread interceptor
                // added after this one would never run.
                return new ReportResponse.ReportResponseBuilder().code(0).request(chain.request()).build();
            }

            @Override
            public ReportTarget.Platform targetPlatform() {
                return ReportTarget.Platform.ALL;
            }
        });
        // Appended in this order, with the blacklist and cooling checks first and the action
        // dispatch last.
        config.getInterceptors().add(new BlackListCheckInterceptor());
        config.getInterceptors().add(new CoolingReportInterceptor());
        config.getInterceptors().add(new FormatCheckInterceptor());
        config.getInterceptors().add(new ThinkingReportInterceptor());
        config.getInterceptors().add(new BCParameterInterceptor());
        config.getInterceptors().add(new BCPublicInterceptor());
        config.getInterceptors().add(new ChannelReportInterceptor());
        config.getInterceptors().add(new BCActionDispatchInterceptor());
        config.getReportStrategies().add(new BCStartReportStrategy());
        config.getReportStrategies().add(new BCUserReportStrategy());
        // These API strategies serve the Thinking targets until reportInit replaces them with SDK
        // instances.
        config.getReportStrategies().add(new ThinkingSDKApiStrategy());
        config.getReportStrategies().add(new ThinkingGameApiStrategy());
        ReportRepository.getInstance().setInit(true);
        // Requests tracked before the reporter was ready are sent again now that setInit is true.
        ReportRetry.getInstance().retryInitBeforeRequests();
        // Without agreement the Thinking SDKs stay unbuilt until reportInit is called after
        // consent; a null context also leaves that to a later call.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy()) {
            Context context = Q1ContextWrapper.getContext();
            if (context != null) reportInit(context);
        }
    }

    /**
     * Called once the privacy policy is agreed: builds the Thinking SDK instances and lets them
     * take over from the API strategies of the same target. Where the SDK cannot be built the
     * API strategy stays.
     */
    public synchronized void reportInit(Context context) {
        if (thinkingSdkStarted) return;
        // Set before building, so a build that fails is not tried again on a later call.
        thinkingSdkStarted = true;
        String url = getThinkingUrl();
        // The SDK's own instance reuses its API strategy's appId and the game's instance takes the
        // app id from metadata; both send to the same url.
        useThinkingSdk(new ThinkingSDKStrategy(context, new InitConfig(new ThinkingSDKApiStrategy().appId(), url)));
        useThinkingSdk(new ThinkingGameStrategy(context, new InitConfig(Q1MetaUtils.thinkingAppId(), url)));
    }

    private void useThinkingSdk(ThinkingStrategy strategy) {
        // A strategy that failed to init is dropped, and the API strategy it would have replaced
        // stays.
        if (!strategy.inited) return;
        Iterator<ReportStrategy> it = ReportRepository.getInstance().getConfig().getReportStrategies().iterator();
        while (it.hasNext()) {
            ReportStrategy old = it.next();
            // Removes both API strategies and earlier SDK strategies of this target, so one
            // Thinking strategy per target remains; removing through the iterator avoids a
            // ConcurrentModificationException.
            if (old.getReportTarget() == strategy.getReportTarget()
                    && (old instanceof ThinkingApiStrategy || old instanceof ThinkingStrategy)) {
                it.remove();
            }
        }
        ReportRepository.getInstance().getConfig().getReportStrategies().add(strategy);
    }

    /** Reports that the SDK's utilities, APM and reporter are up (step init_uitl of q1SdkInit). */
    public void reportBcInit() {
        InitModuleEntity entity = new InitModuleEntity(ActionConstants.Q1_SDK_INIT_UITL, true, "工具初始化成功",
                CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy());
        // Cost is milliseconds since this process's report repository was created; e.g. created at
        // 1000 and reported at 1450 gives "450".
        entity.setStream_cost(String.valueOf(System.currentTimeMillis() - CacheFactory.obtainRepository(com.q1.sdk.common.report.ReportRepository.class).getStartTime()));
        HashMap<String, Object> map = new HashMap<>();
        try {
            // Serialised with Gson and reparsed so the map holds a JSONObject rather than the
            // entity; if parsing fails, nothing is reported.
            map.put("initStatus", new JSONObject(GsonUtils.toJson(entity)));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Q1Logger.report(ActionConstants.Q1_SDK_INIT, map, Q1Tag.Q1_INIT);
    }

    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder();
    }

    /** After the app's start is reported: replays the stored failed reports on a timer. */
    public void onCreate() {
        ReportRetry.getInstance().enqueueDBEvents();
    }

    /** The game's Thinking server url (meta Q1_THINKING_URL). */
    public String getThinkingUrl() {
        return Q1MetaUtils.thinkingServerUrl();
    }

    /** The Thinking receiver that takes JSON posts of {appid, debug, data}. */
    public String getThinkingApiUrl() {
        String url = getThinkingUrl();
        if (TextUtils.isEmpty(url)) return "";
        // Trims one trailing slash before adding the path, so "a/" and "a" both give
        // "a/sync_json"; an empty or null url gives "".
        return (url.endsWith("/") ? url.substring(0, url.length() - 1) : url) + "/sync_json";
    }

    /** A report from a plugin: the category is the action, the payload its parameters. */
    public void report(String category, Map<String, Object> payload) {
        // A null payload becomes an empty map, and each plugin report goes to both the BC user and
        // Thinking SDK targets.
        ReportApi.action(category)
                .params(payload == null ? new HashMap<String, Object>() : payload)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();
    }
}
