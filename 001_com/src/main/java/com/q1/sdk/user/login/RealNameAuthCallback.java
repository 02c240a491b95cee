/*
 * Runs the polling step after real-name details are submitted. onSuccess shows a loading dialog,
 * starts a countdown, refreshes the session and reports. Each refresh result goes to
 * dispatchAuthResult. A locked ID card ends with onDismiss, and a status of 1 to 3 ends with
 * onComplete. Any other status retries the refresh after 500 ms. The loop also ends when the
 * countdown finishes, which sets authCanceled and completes. A refresh error releases resources
 * and passes the error on. Every ending path dismisses the dialog and stops the countdown.
 */
package com.q1.sdk.user.login;

import android.os.Handler;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.usecase.OnlineTimeUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.callback.ActionListener2;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.countdown.CountdownHandler;
import com.q1.sdk.user.countdown.CountdownHandler.CountdownCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.UserRepository;

/**
 * 实名认证回调
 */
public class RealNameAuthCallback implements InnerCallback<String>, CountdownCallback {
    public static final String TAG = "AuthCallback.";
    public static final int STATUS_NEED_REAL_NAME = 99;//需要实名制
    public static final int STATUS_NAME_READY = 100;//已经完成实名
    public static final int STATUS_LOGIN_ERROR = 400;//登录异常
    public final ActionListener2 listener;
    public final LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * Set only by onFinished. Once true, getAuthStatus returns 0 unless the card is locked, and 0
     * matches no case in dispatchAuthResult, so retries stop.
     */
    public boolean authCanceled = false;
    /**
     * Receives countdown events through this class. releaseResources sets it to null.
     */
    public CountdownHandler presenter;

    public RealNameAuthCallback(Builder builder) {
        listener = builder.listener;
        presenter = new CountdownHandler(this);
    }

    public static void retryAuth(RealNameAuthCallback callback) {
        callback.requestRealNameAuth();
    }

    //重置状态
    private void resetState() {
        releaseResources();
    }

    public static void onAuthResult(RealNameAuthCallback callback) {
        callback.dispatchAuthResult();
    }

    private void cancelAuth() {
        releaseResources();
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * A failed session refresh releases the dialog and the countdown, and the listener gets the
     * error.
     */
    public static void onAuthError(RealNameAuthCallback callback, int errorCode, String message) {
        callback.resetState();
        if (callback.listener != null) {
            callback.listener.onError(errorCode, message);
        }
    }

    private void failAuth() {
        releaseResources();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    //获取认证状态
    private int getAuthStatus() {
        //是否被封号
        if (CacheFactory.obtainRepository(UserRepository.class).isIdCardLocked()) {
            // The lock check comes before the cancel check, so a locked card still fails after the
            // countdown ends.
            return STATUS_LOGIN_ERROR;
        }
        //是否取消认证
        if (!authCanceled) {
            //是否已经通过认证
            int readNameStatus = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus();
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "mReadNameStatusResult:" + readNameStatus);
            // For example, a status of 2 counts as done, while 0 or 4 means another retry.
            if (readNameStatus >= 1 && readNameStatus <= 3) {
                return STATUS_NAME_READY;
            }
            return STATUS_NEED_REAL_NAME;
        }
        return 0;
    }

    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    //处理认证结果
    private void dispatchAuthResult() {
        int readNameStatus = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus();
        // Any status other than exactly 3 turns the auth tip off, including the statuses 1 and 2
        // that count as done.
        if (readNameStatus != 3) {
            CacheFactory.obtainRepository(AddictionRepository.class).setAuthTipStatus(false);
        }
        // Status 0, after cancellation, matches no case, so nothing further happens.
        switch (getAuthStatus()) {
            case STATUS_LOGIN_ERROR:
                failAuth();
                break;
            case STATUS_NEED_REAL_NAME:
                scheduleAuthRetry();
                break;
            case STATUS_NAME_READY:
                cancelAuth();
                break;
        }
    }

    //请求实名认证
    private void requestRealNameAuth() {
        // The result is routed through the static helpers: success re-checks the status, and
        // failure resets and reports the error.
        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, new LoginResultListener() {

            @Override
            public void onSuccess(LoginEntity result) {
                onAuthResult(RealNameAuthCallback.this);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                onAuthError(RealNameAuthCallback.this, errorCode, message);
            }
        });
    }

    private void releaseResources() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (presenter != null) {
            presenter.stop();
            // Set to null so later releases skip stopping it again.
            presenter = null;
        }
    }

    private void scheduleAuthRetry() {
        // The no-argument Handler binds to the calling thread's Looper. The retry therefore runs
        // on that thread 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                retryAuth(RealNameAuthCallback.this);
            }
        }, 500);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onFinished() {
        // Set before cancelAuth, so a refresh still in flight resolves to status 0 and does not
        // schedule another retry.
        authCanceled = true;
        cancelAuth();
    }

    public void handleAuthSuccess(String autonym, String extraInfo) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The countdown starts before the first refresh, so it bounds the whole retry loop.
        presenter.start();
        requestRealNameAuth();
        CacheFactory.obtainUseCase(OnlineTimeUseCase.class).reportOnlineTimeInternal();

        ReportApi.action(ReportConstants.REQUEST_REAL_AUTH_SUC)
                .params(ReportUtils.getPropertiesMap(extraInfo, 0))
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // A submit failure is reported to both targets. Nothing is shown or started, so there is
        // nothing to release.
        ReportApi.action("realnameAuthenError")
                .params("message", message)
                .params("errorCode", errorCode)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
        if (listener != null) {
            listener.onError(errorCode, message);
        }
    }

    @Override
    public void onSuccess(String autonym, String extraInfo) {
        handleAuthSuccess(autonym, extraInfo);
    }

    /**
     * Carries only the listener into the constructor.
     */
    public static class Builder {
        public ActionListener2 listener;

        //状态回调
        public Builder setListener(ActionListener2 val) {
            listener = val;
            return this;
        }

        public RealNameAuthCallback build() {
            return new RealNameAuthCallback(this);
        }
    }
}
