/*
 * Polls the server on a java.util.Timer for the cached user's logoff status and password-change
 * status. startTimer sends one password check at once on the caller's thread, then schedules both
 * checks on the timer thread. Each query reads UserInfo from UserRepository and sends nothing when
 * it is null. The callbacks end polling through the shared singleton's stopTimer. startTimer and
 * stopTimer can therefore be reached from the caller's thread, the timer thread and whatever
 * thread runs the callbacks.
 */
package com.q1.sdk.user.addiction;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.small.CommonTipDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 账号注销查询:
 * - 计时器开启时执行一次修改密码状态查询,之后每5分钟执行一次注销查询和修改密码状态查询
 * - 如果查到账号已注销,关闭计时器并弹窗提示
 * - 如果修改密码状态查询返回指定错误码,关闭计时器、清除登录信息并弹窗提示
 */
public class LogoffChecker {
    /**
     * 1000 * 60 * 5 = 300000 ms. It serves as both the initial delay and the period, so the first
     * scheduled run comes five minutes after startTimer.
     */
    private static final int CHECK_INTERVAL = 1000 * 60 * 5;

    /**
     * Null while no polling is active. A cancelled Timer cannot take new tasks, so startTimer
     * always builds a new one.
     */
    private Timer timer;

    private LogoffChecker() {
    }

    private static class SingletonHolder {
        private static final LogoffChecker INSTANCE = new LogoffChecker();
    }

    public static LogoffChecker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * cancel stops future runs, purge drops cancelled tasks from the queue, and nulling the field
     * makes a second call a no-op.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void startTimer() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "开启账号注销查询定时器");
        // Runs before any timer exists, which covers the five minutes before the first scheduled
        // tick.
        checkChangePasswordStatus();
        // Stopping the old timer first means a second startTimer call leaves only one polling
        // thread.
        if (timer != null) {
            stopTimer();
        }
        timer = new Timer();
        timer.schedule(new LogoffCheckTask(), CHECK_INTERVAL, CHECK_INTERVAL);
    }

    private static class LogoffCheckTask extends TimerTask {
        @Override
        public void run() {
            // stopTimer called from a callback cancels only future runs, so the password check in
            // this same run is still sent.
            queryLogoff();
            checkChangePasswordStatus();
        }
    }

    private static void queryLogoff() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "getQueryLogoff userInfo is null");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getQueryLogoff getUserId = " + userInfo.getUserId() + "; getUserName = " + userInfo.getUserName());

        UserApi.getInstance().getLogoffStatus(userInfo.getUserId(), new InnerCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result, String msg) {
                // False means the account is still active; polling simply continues.
                if (!result) {
                    return;
                }
                // The callback sits inside a static method with no instance reference, so it
                // reaches the timer through getInstance.
                LogoffChecker.getInstance().stopTimer();
                String tipMsg = ResUtils.getString(R.string.q1_logoff_tip);
                new CommonTipDialog(tipMsg, "LOF").show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures are only logged, and the next tick retries.
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getIsLogoff errorCode = " + errorCode + "; msg = " + msg);
            }
        });
    }

    private static void checkChangePasswordStatus() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "getChangePasswordStatus userInfo is null");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getChangePasswordStatus getSession = " + userInfo.getSession());

        UserApi.getInstance().requestPasswordChange(userInfo.getSession(), new InnerCallback<Object>() {

            @Override
            public void onSuccess(Object result, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getChangePassword result msg = " + msg);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getChangePassword result errorCode = " + errorCode + "; msg = " + msg);
                // Only this exact code ends polling and the session; every other failure is just
                // logged.
                if (100201446 == errorCode) {
                    LogoffChecker.getInstance().stopTimer();
                    // Only this path clears login info before the dialog appears; the logoff path
                    // above leaves it in place.
                    CacheFactory.obtainUseCase(UserManager2.class).clearLoginInfo();
                    new CommonTipDialog(msg, "LOF").show();
                }
            }
        });
    }
}
