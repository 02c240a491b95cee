/*
 * Handles a failed login parameter check. It builds the BC_PARAM_08 toast code, logs its message
 * with the reason and a stack trace, then clears stored login info. It then posts the toast and a
 * fresh login with no sources to the main thread. It also reports the code's error values to the
 * login callback.
 */
package com.q1.sdk.user.error;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.login2.UserManager2;

public class LoginErrorReporter {

    public static void reportError(String reason) {
        final ToastCode toastCode = ToastCode
                .getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_08);
        // Joins the toast message and the reason with a full-width colon before the stack trace is
        // added.
        String errorMsg = toastCode.toastMsg + "\uff1a" + reason;
        errorMsg = StackUtils.getStackTrace(errorMsg);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, errorMsg);

        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Login info is cleared synchronously, before the main-thread task is posted, so the
        // restarted login never sees the old state.
        CacheFactory.obtainUseCase(UserManager2.class).clearLoginInfo();
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Q1ToastUtils.showTipsAndReport(activity, toastCode);
                CacheFactory.obtainUseCase(UserManager2.class).startLogin(new LoginSource[0]);
            }
        });

        // Runs on the calling thread, so the callback can hear of the error before the posted
        // toast and restart have run.
        LoginCallbackDispatcher.reportLoginError(toastCode.errorCode, toastCode.errorMsg);
    }
}
