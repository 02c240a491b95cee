/*
 * Shows a choice between two ways to change the password and opens the window for whichever one
 * the user picks.
 */
package com.q1.sdk.user.ui;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;

public class UpdatePwdWayDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public String getPageId() {
        return "SC";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_pwd_way;
    }

    @Override
    public void init() {
        // The header shows the title and a close button but no back button.
        title(R.string.q1_update_way);
        shouldShowBack(false);
        shouldShowClose(true);
        Q1Logger.report(ReportConstants.SHOW_SELECT_CHANGE_PWD_TYPE_UI, null, getTag());
        findViewById(R.id.btn_old_pwd_bc_sc02).setOnClickListener(this);
        findViewById(R.id.btn_phone_pwd_bc_sc03).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that AntiShakeUtils flags, so taps that come too quickly open no window.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int id = v.getId();
        // Each branch reports the choice first, then asks UIManager to show the matching
        // WindowRegistry window.
        if (id == R.id.btn_old_pwd_bc_sc02) {//原密码修改
            Q1Logger.report(ReportConstants.SELECT_CHANGE_PWD_TYPE_CLICK_OLD_PWD, null, getTag());
            UIManager.getInstance().show(WindowRegistry.oldPasswordWindow);

        } else if (id == R.id.btn_phone_pwd_bc_sc03) {//手机验证码修改
            Q1Logger.report(ReportConstants.SELECT_CHANGE_PWD_TYPE_CLICK_BIND_PHONE, null, getTag());
            UIManager.getInstance().show(WindowRegistry.updatePwdGetCaptchaWindow);
        }
    }

}
