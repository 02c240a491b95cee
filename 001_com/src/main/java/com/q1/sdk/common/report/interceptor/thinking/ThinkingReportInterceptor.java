/*
 * Passes every THINKING platform report through the chain unchanged. Two private helpers sit
 * beside it. One tests whether a request targets THINKING_GAME. The other gathers player and role
 * properties into a fresh map from the game config cache and GameDataManager.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报渠道拦截器
 */
public class ThinkingReportInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        return chain.proceed(chain.request());
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }

    /**
     * 该上报的目标中是否包含 THINKING_GAME
     */
    private boolean isBcReport(ReportRequest request) {
        // Returns true on the first THINKING_GAME match; an empty target list gives false.
        for (ReportTarget target : request.getReportTargets()) {
            if (target == ReportTarget.THINKING_GAME) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> getPublicProperties() {
        Map<String, Object> map = new HashMap<>();
        try {
            String userId = CacheFactory.obtainRepository(GameConfigRepository.class)
                    .getPid();
            map.put("PID", userId);
            // area_id is a fixed 100 and is not read from any source.
            map.put("area_id", 100);
            map.put("role_level", GameDataManager.getInstance()
                    .getRoleLevel());
            map.put("role_vip_level", GameDataManager.getInstance()
                    .getVipLevel());
            map.put("server_id", GameDataManager.getInstance()
                    .getServerId());
            String gameUserId = GameDataManager.getInstance()
                    .getGameUserId();
            // Empty or null ids are left out rather than parsed.
            if (!TextUtils.isEmpty(gameUserId))
                map.put("game_user_id", Long.parseLong(gameUserId));
            String roleId = GameDataManager.getInstance()
                    .getRoleId();
            if (!TextUtils.isEmpty(roleId))
                map.put("role_id", Long.parseLong(roleId));
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "getPublicProperties err:" + e.toString());
        }
        return map;
    }
}
