/*
 * Before privacy agreement, initializes the push library with the application, requests the server
 * time through AppUseCase and reports init_third with its last flag false. The after-agreement
 * task later grants the push policy.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.push.Q1PushLibrary;

public class ThirdOptionalTaskBefore extends IRequiredTask {
    public ThirdOptionalTaskBefore(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public void onRunning() {

        CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1PushLibrary.init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());

        //  获取服务器时间
        CacheFactory.obtainUseCase(AppUseCase.class).getServerTime();
        // Uses the same init_third key and message as the after-agreement task; only the final
        // false tells the two reports apart.
        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", false));
    }
}
