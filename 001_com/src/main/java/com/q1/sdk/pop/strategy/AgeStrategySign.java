/*
 * Picks an age strategy once, from the init config's show-moment value, and forwards showAge,
 * hideAge and onResume to it. ConfigRepository must already hold its init config when this is
 * constructed, because the constructor reads it directly.
 */
package com.q1.sdk.pop.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 由那边展示适龄的标志
 */
public class AgeStrategySign {
    public final IAgeStrategy mAgeStrategy;

    public static final int CLOSE = 0; //关闭
    public static final int SDK_SHOW = 1;
    public static final int GAME_SHOW = 2;

    public AgeStrategySign() {
        int ageMoment = CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getAgeAppropriateShowMoment();
        // A value of 1 selects AgeFromSdk, and 0 and 2 select AgeFromGame. Any other value, such
        // as 3, also falls back to AgeFromGame but logs an error with the code.
        switch (ageMoment) {
            case SDK_SHOW:
                mAgeStrategy = new AgeFromSdk();
                break;
            case GAME_SHOW:
            case CLOSE:
                mAgeStrategy = new AgeFromGame();
                break;
            default:
                mAgeStrategy = new AgeFromGame();
                Q1LogUtils.e(Q1Tag.Q1_OTHER, "适龄配置未知错误，code:" + ageMoment);
        }
    }

    public void showAge() {
        mAgeStrategy.showAge();
    }

    public void hideAge() {
        mAgeStrategy.hideAge();
    }

    public void onResume() {
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "AgeStrategySign onResume");
        mAgeStrategy.onResume();
    }
}
