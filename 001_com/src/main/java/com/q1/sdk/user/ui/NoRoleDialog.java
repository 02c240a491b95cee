/*
 * Displays a notice that closes itself after five seconds, counting down on its close label, or
 * earlier when that label is tapped. Both paths go through exitFrom, which closes the dialog and
 * hides FloatButtonManager's community dialog. dismiss cancels the timer so its callbacks cannot
 * run after the dialog is gone.
 */
package com.q1.sdk.user.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.community.FloatButtonManager;

public class NoRoleDialog extends BaseDialog {
    public TextView closeView;
    /**
     * Created and started in init, and kept so that dismiss can cancel it.
     */
    private CloseCountDownTimer timer;

    @Override
    public void dismiss() {
        // The timer is null if dismiss runs before init, so the check avoids a
        // NullPointerException there.
        if (null != timer) {
            timer.cancel();
        }
        super.dismiss();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_no_role;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        title("");
        shouldShowBack(false);
        shouldShowClose(false);
        closeView = findViewById(R.id.tv_close);
        // A total of 5000 ms with 1000 ms ticks: each tick rewrites the label, and onFinish closes
        // the dialog.
        timer = new CloseCountDownTimer(5000, 1000);
        timer.start();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFrom(NoRoleDialog.this);
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            attributes.gravity = Gravity.CENTER;
        } else {
            attributes.gravity = Gravity.CENTER;
        }
        // The back key may cancel the dialog, but a touch outside it may not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        window.setAttributes(attributes);
    }

    public class CloseCountDownTimer extends CountDownTimer {
        public CloseCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != closeView) {
                // Integer division truncates, so 4,900 ms remaining shows as 4s after the
                // localized close text.
                closeView.setText(ResUtils.getString(R.string.q1_close) + millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (null != closeView) {
                closeView.setText(ResUtils.getString(R.string.q1_close));
            }
            exitFrom(NoRoleDialog.this);
        }
    }

    /**
     * Used both by the close label's click and by the timer's onFinish, so each exit runs the same
     * close-and-hide steps.
     */
    public static void exitFrom(NoRoleDialog fromDialog) {
        fromDialog.dismissAndExit();
    }

    private void dismissAndExit() {
        close();
        FloatButtonManager.getInstance().hideCommunityDialog();
    }
}
