/*
 * Implements the IUser user API by delegating to CacheFactory use cases and repositories and to
 * WindowRegistry windows shown through UIManager. login and logout return silently until
 * ConfigUseCase reports init. login reports and traces on the caller's thread, then queues its
 * prompts and the login start on the MAIN pool. switchAccount reports and traces without that init
 * check, then on MAIN clears the privacy flag and hands off to UserManager2. Query methods read
 * the current user info from UserRepository; several methods are empty and isSupport returns
 * false.
 */
package com.q1.sdk.user;

import android.app.Activity;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.source.PageSource;

public class UserSdkImpl implements IUser {
    @Override
    public void login(Activity activity) {

        // Before init completes, login does nothing: no report, no trace, no UI.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()){
            return;
        }

        ReportApi.action(ReportConstants.Q1_CALL_LOGIN)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .newCall().track();
        // The trace is started on the caller's thread before the MAIN-pool work is queued, so it
        // begins ahead of any login UI.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startGameLoginTrace(EventFromTypeEnum.from_game_login);

        // The order inside run matters. The anti-fraud tip and the age prompt are requested first,
        // then LoginRepository.onStart, and UserManager2.startLogin comes last.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                //反诈提示
                PopBizUtils.showAntiSpoofing();

                new AgeStrategySign().showAge();
                CacheFactory.obtainRepository(LoginRepository.class).onStart();
                // The login source is a one-element array holding FROM_GAME.
                CacheFactory.obtainUseCase(UserManager2.class).startLogin(new LoginSource[]{LoginSource.FROM_GAME});
            }

        });

    }

    @Override
    public void logout() {

        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()){
            return;
        }
        CacheFactory.obtainUseCase(UserManager2.class).logout();
    }

    @Override
    public void switchAccount() {


        // Unlike login, there is no init check here, and the trace starts before the report
        // instead of after it.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startGameLoginTrace(EventFromTypeEnum.from_game_switch);
        ReportApi.action("q1_call_switch_account")
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                //反诈提示
                PopBizUtils.showAntiSpoofing();

                // The privacy-checked flag is cleared before UserManager2 switches, so the switch
                // begins with privacy marked unchecked.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                CacheFactory.obtainUseCase(UserManager2.class).switchAccount();
            }

        });

    }


    @Override
    public void showUserCenter() {

        CacheFactory.obtainUseCase(LoginFlowController.class).showUserCenter();
    }



    @Override
    public void postGiftCode(String gift) {

    }

    @Override
    public void authentication() {

        // The window is opened tagged PAGE_FROM_GAME, as visitorUpgrade does; register passes no
        // page source.
        UIManager.getInstance().show(WindowRegistry.authenticationWindow,PageSource.PAGE_FROM_GAME);

    }

    @Override
    public void queryAntiAddiction() {


    }

    @Override
    public int getIdAuth() {

        // The call chain requires getUserInfo() to be non-null. The value is returned as
        // getNoneKid gives it.
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getNoneKid();
    }

    @Override
    public int getRealNameStatus() {

        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus();
    }

    @Override
    public void showProtocol() {

    }

    @Override
    public void exit() {
        // finish only asks the activity to end. System.exit(0) then ends the process immediately
        // with status 0.
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().finish();
        System.exit(0);
    }

    @Override
    public void visitorUpgrade() {

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // The visitor state is read when the queued task runs, not when visitorUpgrade is
                // called. Non-visitors see nothing.
                boolean isVisitor = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor();
                if (isVisitor) {
                    UIManager.getInstance().show(WindowRegistry.visitorLoginHintWindow,PageSource.PAGE_FROM_GAME);
                }
            }

        });

    }

    @Override
    public boolean isVisitor() {

        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor();

    }

    @Override
    public void register() {

        UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow);
    }

    @Override
    public void showRedPacket() {

        RedPacketProvider.getRedPacketApi().showRedPacketTips();
    }


    @Override
    public boolean isSupport(String flag) {
        // Returns false for every flag, null included, without looking at it.
        return false;
    }


}
