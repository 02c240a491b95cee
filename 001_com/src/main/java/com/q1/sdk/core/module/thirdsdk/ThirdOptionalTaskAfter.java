/*
 * Once privacy is agreed, starts the third-party SDKs that had to wait for consent, using the
 * application or application context from ContextRepository. It creates the zxid and reports the
 * agreement. It then starts the ad channel and grants the push policy before setting up the X5,
 * logcat and union-ad libraries. Last, it passes the tap settings to ThirdManager and reports
 * init_third with its last flag true.
 */
package com.q1.sdk.core.module.thirdsdk;

import android.content.Context;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.q1.sdk.utils.LogcatSdkUtil;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 作用描述: 第三方组合 同意隐私协议后的任务
 */
public class ThirdOptionalTaskAfter extends IRequiredTask {

    public ThirdOptionalTaskAfter(ITaskCallback taskCallback) {
        super(taskCallback);
    }


    @Override
    public void onRunning() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();


        //生成业务中台 zxid
        CacheFactory.obtainRepository(DeviceRepository.class).initZXID();
        //上报隐私协议结果
        Q1ApmHelper.onAgreePrivacyPolicy();

        //初始化广告渠道
        Advertiser.getInstance().initChannel(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        // Pairs with Q1PushLibrary.init in ThirdOptionalTaskBefore, which runs before agreement;
        // the grant result is only given here, after agreement.
        Q1PushLibrary.setPolicyGrantResult(true);
        // 初始化X5混合SDK
        X5SdkHelper.initX5SDK();
        //初始化日志SDK
        LogcatSdkUtil.initLogcatSdk(context);
        //初始化万象融合
        Q1UnionAdLibrary.init(context);
        //taptap -> 第三方库里
        ThirdEntity entity = new ThirdEntity();
        // The four tap settings are read through Q1MetaUtils and must all be set before thirdInit
        // receives the entity.
        entity.setClientId(Q1MetaUtils.getTapClientId());
        entity.setClientToken(Q1MetaUtils.getTapClientToken());
        entity.setEnableToast(Q1MetaUtils.getTapEnableToast());
        entity.setTapAchievement(Q1MetaUtils.getTapAchievement());

        ThirdManager.getInstance().thirdInit(context, entity);

        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", true));
    }
}
