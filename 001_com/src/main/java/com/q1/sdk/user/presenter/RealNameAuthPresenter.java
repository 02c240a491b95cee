/*
 * Runs the real-name verification screen. getConfigData pushes the tip text to the view and may
 * open an auth tip dialog. verifyRealName checks the ID number, computes the age once, and starts
 * RealNameUseCase.startRealNameAuth. Its listener callbacks report trace events, dispatch the
 * result through LoginCallbackDispatcher and toggle the confirm-button flag on LiveDataBus. After
 * completion, the stored real-name status (1, 2 or 3) selects which result is reported and shown.
 * No model is created.
 */
package com.q1.sdk.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.callback.ActionListener2;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.ForgetPasswordContract;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login2.RealNameUseCase;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.source.exit.PageController;

import java.util.HashMap;

/**
 * @Deseription 实名认证界面Presenter
 */
public class RealNameAuthPresenter extends BasePresenter
        implements ForgetPasswordContract.ForgetPasswordPresenter {

    @Override
    public void getConfigData(Object data) {
        String content = CacheFactory.obtainUseCase(ConfigUseCase.class).getRealNameContent();
        String contentRichText = CacheFactory.obtainUseCase(ConfigUseCase.class).getRealNameContentRichText();
        // The rich-text tip is preferred; the plain content is sent only when the rich text is
        // null or empty.
        if (!TextUtils.isEmpty(contentRichText)) {
            LiveDataBus.get().with(UiActions.AuthConfirmAction.updateTipTv, String.class).setValue(contentRichText);
        } else {
            LiveDataBus.get().with(UiActions.AuthConfirmAction.updateTipTv, String.class).setValue(content);
        }

        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        // The tip dialog opens only if real-time auth is required, the stored status is 3 (failed)
        // and the repository's auth-tip flag is still false; all three must hold.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needAuthRealTime()
                && userInfo.getReadNameStatus() == 3
                && !CacheFactory.obtainRepository(AddictionRepository.class).isAuthTipStatus()) {
            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, ResUtils.getString(R.string.q1_auth_tip));
        }
    }


    @Override
    public IBaseModel initModel() {

        return createModel();
    }

    /**
     * No model backs this presenter; initModel hands BasePresenter null.
     */
    public ForgetPasswordContract.ForgetPasswordModel createModel() {
        return null;
    }

    @Override
    public void verifyRealName(String name, String idNumber) {
        // An ID number rejected by checkIdNumber ends the call silently here; any feedback comes
        // from the use case.
        if (!CacheFactory.obtainUseCase(RealNameUseCase.class).checkIdNumber(idNumber)) {
            return;
        }
        // The age is derived once from the ID number before the request, and every callback that
        // dispatches a result reuses that same value.
        int age = StringUtil.getAgeByIdCard(idNumber);
        CacheFactory.obtainUseCase(RealNameUseCase.class)
                .startRealNameAuth(name, idNumber, new ActionListener2() {
                    @Override
                    public void onDismiss() {//封号结果
                        // Reports the locked result, opens the block tip window and clears the
                        // confirm-button flag.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Auth.authRltLocked.name()));
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "封号结果xxxxxxxxxx2");
                        UIManager.getInstance().show(WindowRegistry.blockTipWindow);
                        LiveDataBus.get().with(UiActions.AuthConfirmAction.authenticationConfirmBtn, Boolean.class).setValue(false);
                    }

                    @Override
                    public void onStart() {
                        // The confirm-button flag is set true only here; onDismiss, onError and
                        // onComplete each set it back to false as their last step.
                        LiveDataBus.get().with(UiActions.AuthConfirmAction.authenticationConfirmBtn, Boolean.class).setValue(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error, the trace event, server toast and callback dispatch all use
                        // the server's code and message, unlike onComplete, which reads the stored
                        // status instead.
                        reportAuthEvent(EventStreamEnum.Auth.authRltFail, code, msg);
                        Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                        LoginCallbackDispatcher.dispatchAuthResult(code, msg, age);
                        LiveDataBus.get().with(UiActions.AuthConfirmAction.authenticationConfirmBtn, Boolean.class).setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        // The outcome comes from the status stored in UserRepository after the
                        // request, not from anything passed to onComplete.
                        checkReadNameStatus(age);
                        LiveDataBus.get().with(UiActions.AuthConfirmAction.authenticationConfirmBtn, Boolean.class).setValue(false);
                    }
                });
    }

    private void checkReadNameStatus(int age) {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        // Any status other than 1, 2 or 3 matches no case, so nothing is reported or shown, though
        // the caller still clears the button flag.
        int mReadNameStatusResult = userInfo.getReadNameStatus();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "stopTimer() mReadNameStatusResult:" + mReadNameStatusResult);
        // 1: verified, 2: verifying, 3: verification failed
        switch (mReadNameStatusResult) {
            case 2:
                // Status 2 (verifying) is dispatched with code 0 like status 1, so callers see it
                // as success, and the page controller is resumed in both cases.
                reportAuthResult(age, ReportConstants.USER_REAL_AUTH_ING, R.string.q1_auth_loading, 0, true);
                new PageController().onResume();
                break;
            case 1:
                reportAuthResult(age, ReportConstants.USER_REAL_AUTH_SUC, R.string.q1_auth_suc, 0, true);
                new PageController().onResume();
                break;
            case 3:
                // Status 3 dispatches code 1122 and passes isSuccess false, so reportAuthResult
                // skips its tip; the failure toast comes from the ToastCode below instead.
                reportAuthResult(age, ReportConstants.USER_REAL_AUTH_FAILED, R.string.q1_auth_fail, 1122, false);
                // Report the failure as a BC third-party callback problem
                ToastCode code = ToastCode.getAuthCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailAuth.BC_THIRD_CALLBACK_01);
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),code);
                break;
        }
    }

    /**
     * Turns tip into a message string, dispatches it with code and age, and logs status. It then
     * sends a trace event: failure only when status is USER_REAL_AUTH_FAILED, success otherwise.
     * The trace event always carries error code 0 whatever code was dispatched, e.g. 1122 is
     * dispatched but 0 is traced.
     */
    private void reportAuthResult(int age, String status, int tip, int code, boolean isSuccess) {
        String msg = ResUtils.getString(tip);
        LoginCallbackDispatcher.dispatchAuthResult(code, msg, age);
        Q1Logger.report(status, null, getTag());
        if (ReportConstants.USER_REAL_AUTH_FAILED.equals(status)) {
            reportAuthEvent(EventStreamEnum.Auth.authRltFail, 0, msg);
        } else {
            reportAuthEvent(EventStreamEnum.Auth.authRltSuc, 0, msg);
        }
        // Failed results end here, so only the success and verifying paths show the message as a
        // tip on the current activity.
        if(!isSuccess){
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1ToastUtils.showTips(activity, msg);
    }

    private void reportAuthEvent(EventStreamEnum.Auth authRlt, int errorCode, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        // The status is read at send time, so each trace event records the status current when it
        // is reported.
        map.put("realNameStatus",
                CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus());
        map.put("errorCode", errorCode);
        map.put("message", msg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(authRlt.name(), map));
    }
}
