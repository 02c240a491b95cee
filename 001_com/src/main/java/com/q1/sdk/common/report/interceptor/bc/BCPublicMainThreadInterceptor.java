/*
 * Adds per-event BC fields on the main thread: role data from GameDataManager, the user, the
 * request's create time, sensor readings and an event id. intercept first copies the start time
 * and index from ReportRepository, and the request's create time, into instance fields. The two
 * map builders read those fields, so the fields must be set before either builder runs. Because
 * this is shared instance state, each BC call overwrites the values left by the previous one.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.SensorHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: (在主线程补充BC公共参数)
 */
public class BCPublicMainThreadInterceptor implements ReportInterceptor {

    /**
     * Set from the request on each BC call and reused as both START_TIME and LOGIN_TIME in params.
     */
    public String createTime = "";

    /**
     * Taken from ReportRepository on each BC call. It goes into the ext map and into the event id.
     */
    public long start_time;

    //用于拼接eventID
    public int index;

    private Map<String, Object> getExtProperties() {
        Map<String, Object> map = new HashMap<>();
        map.put("start_time", start_time);
        map.put("index", index);
        // Channel SDK builds identify the user by name and others by id. The same choice feeds
        // ActionConstants.USER in params.
        map.put("userId", Q1Sdk.sharedInstance().isChannelSDK() ? UserData.getInstance().getUserNameOrEmpty() : UserData.getInstance().getUserIdOrEmpty());

        //陀螺仪参数
        map.put(ActionConstants.LAST_GYRO_ATTITUDE, SensorHelper.getInstance().getLastGyroAttitude());
        //加速度参数
        map.put(ActionConstants.LAST_ACC_ATTITUDE, SensorHelper.getInstance().getLastAccAttitude());
        map.put(ActionConstants.NOW_ACC_ATTITUDE, SensorHelper.getInstance().getNowAccAttitude());
        map.put(ActionConstants.NOW_GYRO_ATTITUDE, SensorHelper.getInstance().getNowGyroAttitude());
        return map;
    }

    private Map<String, Object> getPublicProperties() {
        Map<String, Object> map = new HashMap<>();
        map.put(ActionConstants.START_TIME, createTime);
        map.put(ActionConstants.ACTOR_NAME, GameDataManager.getInstance().getRoleName());
        map.put(ActionConstants.LOGIN_TIME, createTime);
        map.put(ActionConstants.USER, Q1Sdk.sharedInstance().isChannelSDK() ? UserData.getInstance().getUserNameOrEmpty() : UserData.getInstance().getUserIdOrEmpty());
        map.put(ActionConstants.ACTOR_LEVEL, GameDataManager.getInstance().getRoleLevel());
        map.put(ActionConstants.SERVER_ID, GameDataManager.getInstance().getServerId());
        map.put(ActionConstants.ACTOR_ID, GameDataManager.getInstance().getRoleId());
        // The event id joins uuid, start time and index with underscores. For example, uuid "abc",
        // start_time 1000 and index 3 give "abc_1000_3".
        String eventId = CacheFactory.obtainRepository(DeviceRepository.class).getUuid() + "_" + start_time + "_" + index;
        map.put(ActionConstants.EVENT_ID, eventId);
        return map;
    }

    private boolean isBcReport(ReportRequest request) {
        for (ReportTarget target : request.getReportTargets()) {
            if(target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ThreadPoolType getThread() {
        // Returns MAIN instead of the interface default used by the other BC interceptors.
        return ThreadPoolType.MAIN;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        if (isBcReport(request)) {
            // These three assignments must stay ahead of the putAll calls, because both map
            // builders read the fields they set.
            start_time = CacheFactory.obtainRepository(ReportRepository.class).getStartTime();
            index = CacheFactory.obtainRepository(ReportRepository.class).getIndex();
            createTime = request.getCreateTime();
            request.getParamsMaps().putAll(getPublicProperties());
            request.getReportExtMaps().putAll(getExtProperties());
        }
        return chain.proceed(request);
    }

}
