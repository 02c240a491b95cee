/*
 * Polls an anti-addiction service on a repeating timer and turns each answer into reminders,
 * blocking windows or a return to login. A java.util.Timer runs ScheduleTask, which posts message
 * 1 to the handler; the handler reads the user name, requests the remaining play time and, by the
 * result, shows reminders tracked by three flags, starts a final countdown, or shows the addiction
 * window. welcomeShown is shared state: it is sent with the request and decides whether a reminder
 * first dispatches login success and starts LogoffChecker. startSchedule begins polling,
 * stopSchedule ends it, and reset clears the flags.
 */
package com.q1.sdk.user.addiction;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.utils.MatcherUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskHelper {

    public static final String TAG = "TimerTaskHelper ";

    /**
     * Lazily created by getInstance with a double-checked lock on the class.
     */
    public static TimerTaskHelper instance;
    /**
     * Nulled by stopSchedule; startSchedule builds a new one, since a cancelled Timer accepts no
     * more tasks.
     */
    public Timer timer;
    /**
     * Replaced on each startSchedule because a TimerTask can be scheduled only once; the one built
     * in the constructor is cancelled there without having run.
     */
    public ScheduleTask scheduledTask;
    /**
     * Non-null between startCountDown and cancelCountDown.
     */
    public CountDownTimer countDownTimer;

    /**
     * Each flag is set when its reminder is shown and cleared by reset; once set, the half-hour
     * and ten-minute checks, and the over-30-minute hour check, skip their reminder.
     */
    public boolean hourRestNotified;
    public boolean halfHourNotified;
    public boolean fiveMinNotified;
    /**
     * Sent with the addiction request; false until the first reminder or refreshGame, after which
     * showWelcome shows the interval dialog instead of dispatching login success again.
     */
    public boolean welcomeShown = false;
    /**
     * Filled by each poll before the request so showWelcome can format it; 11-digit numeric names
     * are masked by StringUtil.getStarMobile.
     */
    public String userName;

    public static TimerTaskHelper getInstance() {
        if (instance == null) {
            synchronized (TimerTaskHelper.class) {
                if (instance == null) {
                    instance = new TimerTaskHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the timer and a task but schedules nothing; polling begins in startSchedule.
     */
    public TimerTaskHelper() {
        timer = new Timer();
        scheduledTask = new ScheduleTask();
    }

    /**
     * TimerTask无法更新UI，使用Handler机制
     */
    public Handler handler = new Handler() {
        // Runs on the looper of the thread that first created the singleton, because the
        // no-argument Handler binds to it; message 1 from ScheduleTask is the one that triggers a
        // poll.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
                if (!TextUtils.isEmpty(userName) && MatcherUtils.isNumber11(userName)) {
                    userName = StringUtil.getStarMobile(userName);
                }
                // The remaining time is treated as seconds: -1 goes to refreshGame, 0 blocks play,
                // and other values are split into hours and minutes for the reminder bands.
                UserApi.getInstance().getAddiction(welcomeShown, new InnerCallback<AddictionEntity>() {
                    @Override
                    public void onSuccess(AddictionEntity addiction, String msg) {
                        if (addiction == null) {
                            return;
                        }
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, addiction.getRealNameStatus() + "start isLogin " + welcomeShown);
                        addiction.setMsg(msg);
                        if (addiction.getRemainTime() == -1) {
                            refreshGame();
                        } else if (addiction.getRemainTime() == 0) {//超过防沉迷时间，不允许游玩
                            // Uses the same type that onFailure sets for code 100401405, so the
                            // window receives the time-limit case either way.
                            addiction.setType(100401405);
                            UIManager.getInstance().show(WindowRegistry.addictionWindow, addiction);
                        } else {
                            // Example: 2000 seconds gives 0 hours 33 minutes, the hour band; 900
                            // gives 15, the half-hour band; 300 gives 5, the ten-minute band.
                            // Under 60 seconds minutes is 0 and no band matches.
                            int hours = addiction.getRemainTime() / 3600;
                            int minutes = (addiction.getRemainTime() % 3600) / 60;
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "allTime:" + addiction.getMsg() + "; " + hourRestNotified);
                            // Exactly 1 hour 0 minutes matches regardless of hourRestNotified; 31
                            // to 59 minutes matches while the flag is clear.
                            if ((hours == 1 && minutes == 0) || (hours == 0 && minutes > 30 && !hourRestNotified)) {
                                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "allTime:一小时内");
                                Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_REST_HOUR, null, getLogTag());
                                hourRestNotified = true;
                                showWelcome(addiction.getMsg());
                            }
                            if (hours == 0 && minutes > 10 && minutes <= 30) {
                                if (!halfHourNotified) {
                                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "allTime:半小时内");
                                    Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_REST_HALF_HOUR, null, getLogTag());
                                    halfHourNotified = true;
                                    showWelcome(addiction.getMsg());
                                }
                            }
                            if (hours == 0 && minutes > 0 && minutes <= 10) {
                                if (!fiveMinNotified) {
                                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, "allTime:10分钟内");
                                    Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_REST_FIVE_MIN, null, getLogTag());
                                    // The countdown starts from whole minutes, so 5 minutes 40
                                    // seconds left counts down 5 minutes.
                                    startCountDown(minutes, addiction);
                                    fiveMinNotified = true;
                                    showWelcome(addiction.getMsg());
                                }
                            }
                        }
                    }

                    // The failure code carries the decision: 100401404 refreshes the session and
                    // then asks for real-name auth or login, 100401405 and 100401406 show the
                    // addiction window with that code, and any other code falls back to
                    // refreshGame.
                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, " 请求 防沉迷 onFailure :" + msg);
                        AddictionEntity entity = new AddictionEntity();
                        entity.setMsg(msg);
                        if (code == 100401404) {
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_REALNAME_FAILED, null, getLogTag());
                            // refreshSession is called with true; on success ConfigUseCase chooses
                            // between the authentication window and the login page.
                            CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, new LoginResultListener() {
                                @Override
                                public void onSuccess(LoginEntity loginEntity) {
                                    ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
                                    if (configUseCase.needAuthRealTime()) {
                                        UIManager.getInstance().show(WindowRegistry.authenticationWindow, PageSource.PAGE_FROM_SDK);
                                    } else {
                                        CacheFactory.obtainUseCase(LoginFlowController.class).showLoginPage();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                        } else if (code == 100401405) {
                            entity.setType(code);
                            entity.setMsg(msg);
                            showEntity(entity);
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_LIMIT, null, getLogTag());
                        } else if (code == 100401406) {
                            entity.setType(code);
                            entity.setMsg(msg);
                            showEntity(entity);
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_TIME_NOT_ALLOWED, null, getLogTag());
                        } else {
                            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_REQUEST_FAILED, null, getLogTag());
                            // Handled like a remaining time of -1.
                            refreshGame();
                        }
                    }
                });
            }
        }
    };

    /**
     * 开启定时器，循环查询
     *
     * @param second 循环周期：毫秒
     */
    public void startSchedule(long second) {
        // Recreates the timer after stopSchedule has nulled it.
        if (timer == null) {
            timer = new Timer();
        }
        // Cancels the previous task so two tasks do not post polls on the same timer.
        if (scheduledTask != null) {
            scheduledTask.cancel();
        }
        scheduledTask = new ScheduleTask();
        // Zero delay polls at once; the argument is the period in milliseconds despite its name,
        // so 60000 polls once a minute.
        timer.schedule(scheduledTask, 0, second);
    }

    /**
     * Clears the reminder flags and welcomeShown without touching the timer or the countdown.
     */
    public void reset() {
        hourRestNotified = false;
        halfHourNotified = false;
        fiveMinNotified = false;
        welcomeShown = false;
    }

    /**
     * Stops polling and any running countdown; startSchedule can restart it afterwards.
     */
    public void stopSchedule() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "stopSchedule");
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        // Drops a poll message already queued so no request starts after stopping.
        handler.removeMessages(1);
        cancelCountDown();
    }

    /**
     * Runs on the Timer's background thread and just posts message 1, leaving the request and UI
     * work to the handler.
     */
    public class ScheduleTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Counts down the minutes left and then shows the addiction window; onTick is empty, so the
     * 5000 ms interval has no visible effect.
     */
    private void startCountDown(int minutes, final AddictionEntity entity) {
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "TimerTaskHelper.countDownTime() 开始倒计时:" + minutes + "分钟");
        // Cast to long before multiplying; 10 minutes gives 600000 ms.
        countDownTimer = new CountDownTimer((long) minutes * 60 * 1000, 5000) {
            @Override
            public void onTick(long countDownTime) {

            }

            @Override
            public void onFinish() {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "TimerTaskHelper.countDownTime.onFinish() 倒计时停止");
                // This updates the entity passed in; the local declared next shadows it, and that
                // new entity, with type 1080 and the q1_addiction text, is the one shown.
                entity.setType(100401405);
                AddictionEntity entity = new AddictionEntity();
                entity.setType(1080);
                entity.setMsg(ResUtils.getString(R.string.q1_addiction));
                UIManager.getInstance().show(WindowRegistry.addictionWindow, entity);
                // Nulls countDownTimer once the window is shown.
                cancelCountDown();
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        // The null check makes repeated calls, such as stopSchedule after onFinish, do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "TimerTaskHelper.cancelDownTime() 倒计时cancel");
        }
    }

    /**
     * 展示个实体，限时提醒，不可游玩提醒
     */
    private void showEntity(AddictionEntity entity) {
        UIManager.getInstance().show(WindowRegistry.addictionWindow, entity);
    }

    /**
     * welcomeShown is set here after the first login-success dispatch, as in refreshGame, so
     * later reminders only show the interval dialog.
     */
    private void showWelcome(String msg) {
        // userName must already be set by the poll in handleMessage; both branches format it with
        // msg into the welcome text.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (welcomeShown) {
            String welcome = String.format(ResUtils.getString(R.string.q1_login_addiction_welcome), userName, msg);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "setWelcome 游戏间隔刷新提示");
            LoginFlowController flowUseCase = CacheFactory.obtainUseCase(LoginFlowController.class);
            flowUseCase.showWelcomeDialog(activity, welcome);
        } else {
            // The first branch reports login success with code 0 and the stored user info, shows
            // the addiction welcome text and starts LogoffChecker's timer.
            welcomeShown = true;
            String welcome = String.format(ResUtils.getString(R.string.q1_addiction_welcome), userName, msg);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "setWelcome 防沉迷登录通知游戏登录成功");
            LoginCallbackDispatcher.dispatchLoginResult(0,
                    CacheFactory.obtainRepository(UserRepository.class).getUserInfo(),
                    ResUtils.getString(R.string.q1_login_response_success));
            LoginFlowController flowUseCase = CacheFactory.obtainUseCase(LoginFlowController.class);
            flowUseCase.showWelcomeDialog(activity, welcome);
            LogoffChecker.getInstance().startTimer();
        }
    }

    /**
     * Shows the login page on the first -1 answer or unrecognised failure while welcomeShown is
     * false; later calls do nothing.
     */
    private void refreshGame() {
        if (!welcomeShown) {
            welcomeShown = true;//判断第一次登录成功（防沉迷登录后），后面都只提示游戏间隔刷新
            CacheFactory.obtainUseCase(LoginFlowController.class).showLoginPage();
        }
    }

    /**
     * Tag attached to every report sent from this class.
     */
    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
}
