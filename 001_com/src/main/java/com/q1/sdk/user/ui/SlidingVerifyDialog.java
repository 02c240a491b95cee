/*
 * Hosts a sliding captcha and reports each result as a logger event tagged with the account, the
 * login type and a running attempt count. The captcha's callback drives everything. Start and
 * progress are handled as failures: each one counts an attempt, reports "loginSlidingVerifyFail"
 * at once and refreshes the slider a second later. onTimeout counts an attempt, reports
 * "loginSlidingVerifySuc" and closes the sliding-verify window a second later. Pause and stop only
 * record the UI actions "SV03" and "SV02".
 */
package com.q1.sdk.user.ui;

import android.os.Handler;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.drawing.AnimationCallback;
import com.q1.sdk.user.presenter.EmptyPresenter;
import com.q1.sdk.user.ui.weight.slidingcaptcha.SlidingCaptcha;

import java.util.HashMap;

public class SlidingVerifyDialog extends BaseMvpSmallDialog {

    public SlidingCaptcha captcha;
    public final int loginType;
    public final String account;
    /**
     * Incremented before each report and never reset here, so a first failure reports 1 and a
     * second reports 2.
     */
    public int slidingCount = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, which
     * is where the delayed refresh and close run.
     */
    public final Handler handler = new Handler();

    public SlidingVerifyDialog(String account, int loginType) {
        super();
        this.account = account;
        this.loginType = loginType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_sliding_verify;
    }

    @Override
    public void initView() {
        captcha = findViewById(R.id.captCha);
        initCaptchaListener();
    }

    @Override
    public void initData() {

    }

    private void initCaptchaListener() {
        captcha.setCaptchaListener(new AnimationCallback() {
            @Override
            public void onStart() {
                // onStart reuses the failure path. 10010 goes in as failCount, which onProgress
                // never reads, so a start counts as an attempt and reports a fail event.
                onProgress(10010);
            }

            @Override
            public void onProgress(int failCount) {
                slidingCount++;
                // The refresh is delayed 1000 ms, leaving the failed slider visible for a second.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新滑块
                        captcha.refresh();
                        handler.removeCallbacks(this);
                    }
                }, 1000);
                // Reported right away, before the delayed refresh, with the count already
                // incremented.
                reportEvent("loginSlidingVerifyFail");
            }

            @Override
            public void onTimeout(long elapsedMillis) {
                slidingCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The window is released 1000 ms after the callback, not immediately.
                        UIManager.getInstance().release(WindowRegistry.slidingVerifyWindow);
                        handler.removeCallbacks(this);
                    }
                }, 1000);
                reportEvent("loginSlidingVerifySuc");
            }

            @Override
            public void onPause() {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "03");
            }

            @Override
            public void onStop() {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
            }
        });
    }

    /**
     * Builds a three-key map (login_type, account, sliding_count) from the current field values
     * and sends it under this dialog's tag.
     */
    private void reportEvent(String eventName) {
        HashMap<String, Object> customEvent = new HashMap<String, Object>();
        customEvent.put("login_type", loginType);
        customEvent.put("account", account);
        customEvent.put("sliding_count", slidingCount);
        Q1Logger.report(eventName, customEvent, getTag());
    }

    public EmptyPresenter createVerifyPresenter() {
        return new EmptyPresenter();
    }

    /**
     * The captcha needs no presenter logic, so an EmptyPresenter fills the MVP slot.
     */
    @Override
    public BasePresenter initInject() {
        return createVerifyPresenter();
    }

    @Override
    public String getPageId() {
        return "SV";
    }
}
