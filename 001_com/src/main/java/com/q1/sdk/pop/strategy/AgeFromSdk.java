/*
 * Age strategy for when the SDK shows the view. Show and hide go through PopBizUtils, and onResume
 * posts showAge to the current activity's decor view until a static flag marks the view as shown.
 */
package com.q1.sdk.pop.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 触发来源于SDK
 */
public class AgeFromSdk implements IAgeStrategy {
    /**
     * Static, so all instances share it; only showAge sets it, and nothing here clears it.
     */
    public static boolean hasShowAge;
    @Override
    public void showAge() {
        hasShowAge = true;
        PopBizUtils.showAge();
    }

    @Override
    public void hideAge() {
        PopBizUtils.hideAge();
    }

    @Override
    public void onResume() {
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "AgeFromSdk onResume");
        // The flag is set only when the posted task runs, so two resumes before then post two
        // tasks.
        if (!hasShowAge) {
            //尚未展示过适龄时，通过DecorView的post方法展示适龄
            CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "AgeFromSdk showAge");
                    showAge();
                }
            });
        }
    }
}
