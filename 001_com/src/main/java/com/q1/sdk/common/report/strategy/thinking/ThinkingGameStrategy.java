/*
 * Strategy for the THINKING_GAME target that builds on ThinkingStrategy, adding game-side dynamic
 * properties and an identify switch. The two-argument constructor passes an init listener whose
 * onInitSuc does nothing. getDynamicProperties reads the current user, role and server state from
 * GameDataManager, along with ad and device ids, each time it is called. The game-side ids are
 * sent as numbers.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.NumericUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingGameStrategy extends ThinkingStrategy {
    public ThinkingGameStrategy() {
    }

    public ThinkingGameStrategy(Context context, InitConfig initConfig) {
        super(context, initConfig, new ThinkingListener() {
            @Override
            public void onInitSuc() {

            }
        });
    }

    @Override
    public JSONObject getDynamicProperties() {
        return getGameDynamicProperties();
    }

    /**
     * User id and role id are parsed to long, and an empty or unparsable string gives 0; for
     * example a role id "1024" gives 1024, while "abc" or "" gives 0.
     */
    private JSONObject getGameDynamicProperties() {
        JSONObject properties = new JSONObject();
        try {
            String userId = GameDataManager.getInstance().getGameUserId();
            // An empty or non-numeric id becomes 0.
            long gameUserId = 0;
            if (!TextUtils.isEmpty(userId)) {
                gameUserId = NumericUtils.parseLong(userId, 0);
            }
            String roleId = GameDataManager.getInstance().getRoleId();
            long gameRoleId = 0;
            if (!TextUtils.isEmpty(roleId)) {
                gameRoleId = NumericUtils.parseLong(roleId, 0);
            }
            properties.put("game_user_id", gameUserId);
            properties.put("role_id", gameRoleId);
            properties.put("role_name", GameDataManager.getInstance().getRoleName());
            properties.put("role_level", GameDataManager.getInstance().getRoleLevel());
            properties.put("server_id", GameDataManager.getInstance().getServerId());
            properties.put("role_vip_level", GameDataManager.getInstance().getVipLevel());
            properties.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            properties.put("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
            properties.put("drmid", CacheFactory.obtainRepository(DeviceRepository.class).getDrmId());

            // The four zx_ keys are added only when DeviceRepository has a ZXIDEntity; otherwise
            // they are absent, not null.
            ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
            if (null != zxidEntity) {
                properties.put("zx_id", zxidEntity.getZxid());
                properties.put("zx_aaid", zxidEntity.getAaid());
                properties.put("zx_vaid", zxidEntity.getVaid());
                properties.put("zx_expired_time", zxidEntity.getExpiredTime());
            }
        } catch (JSONException e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "getDynamicProperties err:" + e.toString());
        }
        return properties;
    }


    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    @Override
    public boolean isSetIdentify() {
        return Q1MetaUtils.getThinkingIdentify() == 1
                || Q1MetaUtils.getThinkingIdentify() == 2;
    }
}
