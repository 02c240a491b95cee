/*
 * Runs the required Q1 step once the user has agreed to the privacy terms. It first enables
 * reporting on start and requests notification permission with the application context. It then
 * sets the emulator flag and sends the startup report events. Finally it reports the init_q1
 * module with its last flag true, where the before-agreement task passes false. The steps share
 * state only through CacheFactory repositories and use cases.
 */
package com.q1.sdk.core.module.q1;

import android.content.Context;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.utils.EmulatorUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.emulator.EmulatorItemChecker;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

import java.util.HashMap;

public class Q1RequiredAfter extends IRequiredTask {

    public Q1RequiredAfter(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public void onRunning() {
        CacheFactory.obtainRepository(PrivacyRepository.class).setReporterOnStart(true);
        //用户同意协议获取并上报权限
        NotificationUtils.requestNotification(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());

        // 获取模拟器标记
        getEmulator();

        // 打开游戏埋点线上数据上报
        onCreateReport();

        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", true));
    }

    private void getEmulator() {
        // Channel builds return before any detection, so the cached emulator flag is left as it
        // was.
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(getTag(),"渠道SDK，避免合规风险，不获取传感器");
            return;
        }
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        EmulatorItemChecker checker = new EmulatorItemChecker();
        boolean newEmulator;
        //按当前配置选择新旧检测方式
        if (ConfigBean.getCurrConfig().customConfig.useNewFun) {
            newEmulator = checker.isEmulator(ConfigBean.getCurrConfig(), context);
        } else {
            newEmulator = EmulatorUtils.isEmulator(context);
            checker.isEmulator(ConfigBean.getCurrConfig(), context);
        }
        // The flag is only ever raised here and never reset, so a false result leaves an earlier
        // true in place.
        if (newEmulator) {
            CacheFactory.obtainRepository(DeviceRepository.class).setEmulator(true);
        }
    }


    private void onCreateReport() {
        // openSdk goes to both the SDK analytics target and the start target before the other
        // startup events.
        ReportApi.action("openSdk").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();

        // A start count of 0 or 1 counts as the first start: a count of 1 sends isFirst 1, and a
        // count of 2 sends isFirst 0.
        int startNum0 = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes();
        boolean firstStart = startNum0 <= 1;

        // 上报基础数据
        ReportApi.action("on_start")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .params("isFirst", (firstStart) ? 1 : 0)
                .target(ReportTarget.THINKING_GAME).track();

        // 上报硬件信息
        HashMap<String, Object> exts = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getHardwareInfo();
        // Adds the start reason to the hardware map returned by the use case, so it travels as an
        // extra of the onCreate event.
        exts.put("start_reason", CacheFactory.obtainRepository(AppRepository.class).getStartReason());
        ReportApi.action("onCreate")
                .target(ReportTarget.BC_START).target(ReportTarget.THINKING_SDK).ext(exts).track();
        // 上报游戏启动
        ReportApi.action(ReportConstants.Q1_GAME_START).target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .ext(ParamsHelper.createParams("startNum",
                        CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes())).track();
        // ReportManager is notified after the game-start event and before the SDK-init event,
        // which keeps the events in this order.
        ReportManager.getInstance().onCreate();
        // 上报 Sdk 初始化
        ReportApi.action(ReportConstants.Q1_INIT_SDK).target(ReportTarget.THINKING_SDK).track();
    }

}
