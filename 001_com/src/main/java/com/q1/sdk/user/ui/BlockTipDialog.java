/*
 * Shows a notice that the account is locked and offers two actions. Confirm logs the user out and
 * then exits through DeviceUseCase. Help opens the account contact window. The body text defaults
 * to a bundled string and is replaced by the lock message from the cached user info when that
 * message is non-empty.
 */
package com.q1.sdk.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.UserRepository;

public class BlockTipDialog extends BaseDialog {
    public BcButtonView bcBtnConfirm;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_block_tip;
    }

    @Override
    public String getPageId() {
        return "FH";
    }

    @Override
    public void init() {
        // Back and close controls are both hidden, so the dialog itself offers only the confirm
        // and help actions.
        title(ResUtils.getString(R.string.q1_fh_tip));
        shouldShowBack(false);
        shouldShowClose(false);
        Q1Logger.report(ReportConstants.SHOW_BLOCK_UI, null, getTag());
        TextView tvContent = (TextView) findViewById(ResUtils.getId("tv_content"));
        bcBtnConfirm = (BcButtonView) findViewById(R.id.btn_confirm_bc_fh002);
        tvContent.setText(ResUtils.getString(R.string.q1_def_fh_tip));
        // getUserInfo is dereferenced directly, so cached user info must exist when this dialog
        // opens.
        String msg = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getIdCardLockedMsg();
        if (!TextUtils.isEmpty(msg)) {
            tvContent.setText(msg);
        }

        bcBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the anti-shake window are dropped, so logout and exit run
                // once per accepted click.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                Q1Logger.report(ReportConstants.BLOCK_CLICK_CONFIRM, null, getTag());

                CacheFactory.obtainUseCase(UserManager2.class)
                        .logout();
                // Logout runs first, then after a one-second pause the app exits. Any exception
                // from the pause or the exit is swallowed, so the click handler returns normally.
                try {
                    Thread.sleep(1000);
                    CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                } catch (Exception ignore) {
                }

            }
        });

        findViewById(R.id.tv_help_bc_fh003).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                Q1Logger.report(ReportConstants.BLOCK_CLICK_HELP, null, getTag());
                // The dialog's title string is passed along as the argument for the contact
                // window.
                UIManager.getInstance().show(WindowRegistry.accountContactWindow, ResUtils.getString(R.string.q1_fh_tip));
            }
        });
    }
}
