/*
 * Shows a welcome dialog at the top of the screen that greets the user and closes itself after a
 * delay. The constructor stores the name, tip type and duration, then builds the views. show()
 * posts a delayed message to a handler that holds the dialog weakly, and that handler calls
 * dismiss() when the message arrives. The optional button closes the dialog, then opens the
 * account-switch window when more than one account is cached, or otherwise hands account selection
 * to UserManager2.
 */
package com.q1.sdk.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.ui.weight.TipsTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 欢迎页弹窗
 */
public class WelcomeDialog extends Dialog {
    public static final int DISMISS_MESSAGE_WHAT = 10;
    /**
     * Static, so it is shared by every instance; each constructor overwrites it with its own
     * duration.
     */
    public static int displayDuration = 3000;
    public final DismissHandler handler = new DismissHandler(this);
    public final String userName;

    /**
     * The fields must be assigned before initViews(), because setTipsText reads userName and
     * tipType.
     */
    public WelcomeDialog(String userName, int duration, int tipType) {
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.WelcomeDialogTheme);
        displayDuration = duration;
        this.userName = userName;
        this.tipType = tipType;
        initViews();
    }

    public int tipType;

    /**
     * 检查多账号并导航到相应页面
     * 如果账号列表 > 1，显示切换选择账号窗口，否则交给 UserManager2 处理
     */
    private void checkAccountsAndNavigate() {
        ArrayList<AccountInfo.Account> accountList = CacheFactory.obtainUseCase(AccountUseCase.class).getAccountList();
        // A null list or a list of one account both fall through to selectAccount(); for example,
        // two cached accounts open the switch window instead.
        if (accountList != null && accountList.size() > 1) {
            UIManager.getInstance().show(WindowRegistry.switchAccountWindow);
        } else {
            CacheFactory.obtainUseCase(UserManager2.class).selectAccount();
        }
    }

    public static void onConfirmLogin(WelcomeDialog dialog) {
        dialog.checkAccountsAndNavigate();
    }

    /**
     * 设置窗口属性
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Only portrait changes the offset and size: the dialog sits 50 px below the top and wraps
        // its content. In landscape only the top-centre gravity applies.
        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            localLayoutParams.y = 50;
            // Plain assignment, so any flags already set in these params are replaced, not
            // combined.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(localLayoutParams);
    }

    /**
     * 初始化View
     */
    public void initViews() {
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.q1_user_dialog_welcome);
        setupWindow();

        TipsTextView tvWelcome = findViewById(R.id.tv_welcome);
        BcShortButtonView tvWelcomeLogin = findViewById(R.id.tv_welcome_login);

        tvWelcome.setTipsText(getContext(), userName, tipType);

        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);

        // The login button is shown only when the quick-switch option is enabled; otherwise it
        // takes no space.
        if (configUseCase.needShowQuickSwitchOpen()) {
            tvWelcomeLogin.setVisibility(View.VISIBLE);
        } else {
            tvWelcomeLogin.setVisibility(View.GONE);
        }

        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvWelcomeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing first also clears the pending auto-dismiss message before navigation
                // starts.
                dismiss();
                onConfirmLogin(WelcomeDialog.this);
            }
        });
    }

    @Override
    public void dismiss() {
        // Calls without a window, or on a dialog that is not showing, are logged and ignored, so a
        // repeated dismiss is harmless.
        if (getWindow() == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "WelcomeDialog.dismiss() getWindow is null");
            return;
        }
        if (!isShowing()) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "WelcomeDialog.dismiss() isShowing not showing");
            return;
        }
        super.dismiss();
        if (handler != null) {
            // A null token removes every pending message, so the timed dismiss cannot fire after a
            // manual close.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void show() {
        if (getWindow() == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "WelcomeDialog.show() getWindow is null");
            return;
        }
        // Lets touches outside the dialog reach the window behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());

        // The timer is posted before the dialog appears; with a duration of 3000, dismiss() runs
        // about three seconds later.
        handler.sendEmptyMessageDelayed(DISMISS_MESSAGE_WHAT, displayDuration);

        super.show();
    }

    public static class DismissHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep the dialog alive; once it has been
         * collected, the message does nothing.
         */
        public final WeakReference<WelcomeDialog> dialogRef;

        public DismissHandler(WelcomeDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISS_MESSAGE_WHAT) {
                if (dialogRef.get() == null) return;
                dialogRef.get().dismiss();
            }
        }
    }
}
