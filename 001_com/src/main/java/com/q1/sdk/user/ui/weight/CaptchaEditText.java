/*
 * Verification-code input made of a LineEditText limited to six digits and a request button that
 * runs a 60-second countdown. The view is its own LifecycleOwner and moves its LifecycleRegistry
 * on window attach, focus and detach, so a LiveDataBus event can start the countdown while the
 * view is shown. Text, focus and button events go to one optional CaptchaListener, whose base
 * onButtonClick records an analytics UI action. startCountDown and cancelCountDown share the
 * single countDownTimer field, so at most one countdown runs.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.CountDownTimerHelper;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.UiActions;

/**
 * 验证码输入框
 */
public class CaptchaEditText extends RelativeLayout implements LifecycleOwner {

    /**
     * Created in the constructor before initViews; its state is moved only by the window callbacks
     * below, not by an Activity.
     */
    private final LifecycleRegistry lifecycleRegistry;

    private LineEditText codeEditText; // 验证码
    private  BcShortWhiteButtonView requestCodeButton; // 获取验证码button
    private CountDownTimerHelper countDownTimer; // 倒计时

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        lifecycleRegistry = new LifecycleRegistry(this);
        initViews();
    }

    public CaptchaEditText(Context context) {
        this(context, null);
    }

    /**
     * Assigned in the two-argument constructor before initViews, which inflates with it.
     */
    private final Context context;

    private CaptchaListener captchaListener;

    private void observeCountDownEvent(){

        // The Boolean payload is ignored, so any value delivered on startCountDown restarts the
        // countdown. With this view as owner, LiveData delivers only once the state reaches
        // STARTED or later, and it drops the observer when the state becomes DESTROYED.
        LiveDataBus.get()
                .with(UiActions.CountDownAction2.startCountDown,Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean bool) {
                        startCountDown();
                    }
                });
    }

    private void initViews(){

        RelativeLayout.inflate(context, R.layout.q1_user_layout_captcha_edit_text, this);

        codeEditText = findViewById(R.id.edit_code);
        requestCodeButton = findViewById(R.id.btn_request_code);

        codeEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter(6) rejects characters past the sixth, pasted text included;
        // TYPE_CLASS_NUMBER makes the keyboard offer digits.
        codeEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // 焦点改变的监听
        codeEditText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                if(captchaListener != null){
                    captchaListener.onFocusChanged(hasFocus);
                }
            }
        });

        // Each TextWatcher step is passed on with its arguments unchanged; onTextChanged maps to
        // onTextChanged2.
        codeEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(captchaListener != null){
                    captchaListener.onBeforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(captchaListener != null){
                    captchaListener.onTextChanged2(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(captchaListener != null){
                    captchaListener.onAfterTextChanged(s);
                }
            }
        });

        // 获取验证码按钮的点击监听
        requestCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks rejected by AntiShakeUtils never reach the listener, so the base
                // onButtonClick does not record them either.
                if(AntiShakeUtils.isInvalidClick(view))
                    return;

                if(captchaListener != null){
                    captchaListener.onButtonClick(view);
                }
            }
        });
    }

    public void cancelCountDown(){
        // The field is nulled, so a second call does nothing.
        if(countDownTimer != null){
            countDownTimer.cancelTimer();
            countDownTimer = null;
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText cancelCountDown.");
        }
    }

    public void setCaptchaListener(CaptchaListener captchaListener){
        this.captchaListener = captchaListener;
    }

    public void startCountDown(){
        // Cancelling first keeps only one timer bound to the button; calling this again restarts
        // from the full duration.
        cancelCountDown();

        // A total of 60000 ms in 1000 ms steps gives 60 ticks; the helper gets the button and the
        // get-captcha label.
        countDownTimer = new CountDownTimerHelper(requestCodeButton, ResUtils.getString(R.string.q1_get_captcha),
                60000L, 1000L);
        countDownTimer.start();

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CaptchaEditText startCountDown.");

    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public String getText(){
        return codeEditText.getText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While the state is CREATED, the observer added next stays inactive until
        // onWindowFocusChanged raises the state.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        observeCountDownEvent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // DESTROYED makes LiveData remove the observer added on attach.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Sets RESUMED whether the window gained or lost focus, so losing focus does not pause the
        // observer.
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    public void setHint(int hintRes){
        codeEditText.getEditText().setHint(hintRes);
    }

    public void setHintTextColor(int hintTextColorRes){
        codeEditText.getEditText().setHintTextColor(hintTextColorRes);
    }

    public void setText(String text){
        codeEditText.setText(text);
    }

    public void setTextColor(int textColorRes){
        codeEditText.getEditText().setTextColor(textColorRes);
    }



    public static abstract  class CaptchaListener{
        /**
         * 对应输入框 beforeTextChanged 的回调
         */
        public void onBeforeTextChanged(CharSequence text,int start, int count, int after){

        }

        public void onTextChanged2(CharSequence text,int start, int before, int count){

        }

        public abstract String getActionName();

        public void onFocusChanged(boolean hasFocus){}

        /**
         * 对应输入框 afterTextChanged 的回调
         * @param editable
         */
        public void onAfterTextChanged(Editable editable){

        }

        @CallSuper
        public void onButtonClick(View view){
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getActionName());
        }
    }
}
