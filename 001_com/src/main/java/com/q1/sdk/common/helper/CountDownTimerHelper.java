/*
 * Runs one shared countdown on a button: while ticking, the button cannot be clicked and shows the
 * seconds left, and on finish or cancel it shows the tip and can be clicked again. newInstance
 * replaces the static instance, and the static millisUntilFinished lets a new timer resume where
 * the last one stopped.
 */
package com.q1.sdk.common.helper;

import android.os.CountDownTimer;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class CountDownTimerHelper extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Button mTextView;
    public static long countDownInterval = 1000;
    public static long millisUntilFinished;
    public static long millisInFuture = 60000;
    public String tip;
    public static CountDownTimerHelper countDownTimerUtil;

    public CountDownTimerHelper(Button textView, String tip, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tip = tip;
        mTextView = textView;
    }

    public static CountDownTimerHelper newInstance(Button textView, String tip, boolean isNewInstance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, tip, new Byte(isNewInstance ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 371, new Class[]{Button.class, String.class, boolean.class}, CountDownTimerHelper.class);
        if (result.isSupported) {
            return (CountDownTimerHelper) result.result;
        }
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancelTimer();
        }
        if (isNewInstance) {
            countDownTimerUtil = new CountDownTimerHelper(textView, tip, millisInFuture, countDownInterval);
        } else {
            // With isNewInstance false the timer resumes from the last recorded remainder, e.g. a
            // timer cancelled at 42000 ms left gives a new 42000 ms timer; the caller still has to
            // call start().
            countDownTimerUtil = new CountDownTimerHelper(textView, tip, millisUntilFinished, countDownInterval);
        }
        return countDownTimerUtil;
    }

    @Override
    public void onTick(long millisLeft) {
        if (PatchProxy.proxy(new Object[]{new Long(millisLeft)}, this, changeQuickRedirect, false, 372, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTextView != null) {
            mTextView.setClickable(false);
            // Integer division floors the seconds, so 59999 ms left shows "59S"; the remainder is
            // only recorded while a button is attached.
            mTextView.setText((millisLeft / 1000) + "S");
            millisUntilFinished = millisLeft;
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTextView != null) {
            mTextView.setText(tip);
            mTextView.setClickable(true);
        }
        millisUntilFinished = 0;

    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onFinish zeroes the shared remainder, so it is saved first and restored afterwards; the
        // button is reset at once, while a later resume still knows the time that was left.
        long left = millisUntilFinished;
        this.cancel();
        this.onFinish();
        millisUntilFinished = left;
    }
}
