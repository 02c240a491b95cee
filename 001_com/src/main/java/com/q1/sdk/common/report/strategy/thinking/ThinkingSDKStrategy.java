/*
 * Strategy for the THINKING_SDK target that builds on ThinkingStrategy. Its init listener records
 * success in ReportRepository and broadcasts it. getDynamicProperties gathers SDK, patch, role,
 * user, ad, device and motion-sensor values fresh on each call. Unlike the game variant, identify
 * is always on, and role id is sent as the raw string.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.SensorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingSDKStrategy extends ThinkingStrategy {
    public ThinkingSDKStrategy() {
    }

    /**
     * The listener's onInitSuc first sets the thinking-init flag in ReportRepository and then
     * posts true on the thinkingInitSuc bus channel. A subscriber that reacts to the post can
     * therefore read the flag as already set.
     */
    public ThinkingSDKStrategy(Context context, InitConfig initConfig) {
        super(context, initConfig, new ThinkingListener() {
            @Override
            public void onInitSuc() {
                CacheFactory.obtainRepository(ReportRepository.class).setThinkingInit(true);
                LiveDataBus.get().with(BusForeverConstant.Report.thinkingInitSuc, Boolean.class).postValue(true);
            }
        });
    }


    @Override
    public JSONObject getDynamicProperties() {
        return getSdkDynamicProperties();
    }

    private JSONObject getSdkDynamicProperties() {
        JSONObject properties = new JSONObject();
        try {

            properties.put("packageName", AppUtils.getPackName());
            properties.put("sdkVer", AppUtils.getVersion());
            properties.put("localTime", TimeUtils.currentTime());
            // Role id stays a string here, whereas ThinkingGameStrategy parses it to a long and
            // uses 0 as the fallback.
            properties.put("roleId", GameDataManager.getInstance().getRoleId());
            properties.put("roleName", GameDataManager.getInstance().getRoleName());
            properties.put("roleLevel", GameDataManager.getInstance().getRoleLevel());
            properties.put("serverid", GameDataManager.getInstance().getServerId());
            // getUserIdOrEmpty is used so the key is always written even when no user is logged
            // in.
            properties.put("userid", UserData.getInstance().getUserIdOrEmpty());
            properties.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            properties.put("sdkType", "Android");
            properties.put("patch_version", MenderUtils.patchVersion());
            properties.put("patchInstalled", MenderUtils.isMenderInstalled());
            properties.put("drmid", CacheFactory.obtainRepository(DeviceRepository.class).getDrmId());

            // The zx_ keys appear only when a ZXIDEntity exists, matching the game strategy.
            ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
            if (null != zxidEntity) {
                properties.put("zx_id", zxidEntity.getZxid());
                properties.put("zx_aaid", zxidEntity.getAaid());
                properties.put("zx_vaid", zxidEntity.getVaid());
                properties.put("zx_expired_time", zxidEntity.getExpiredTime());
            }

            // Sensor attitudes are read at the moment properties are built, so every event carries
            // the current and last values that SensorHelper holds at that time.
            properties.put(ActionConstants.LAST_GYRO_ATTITUDE, SensorHelper.getInstance().getLastGyroAttitude());
            properties.put(ActionConstants.LAST_ACC_ATTITUDE, SensorHelper.getInstance().getLastAccAttitude());
            properties.put(ActionConstants.NOW_ACC_ATTITUDE, SensorHelper.getInstance().getNowAccAttitude());
            properties.put(ActionConstants.NOW_GYRO_ATTITUDE, SensorHelper.getInstance().getNowGyroAttitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public boolean isSetIdentify() {
        return true;
    }
}
