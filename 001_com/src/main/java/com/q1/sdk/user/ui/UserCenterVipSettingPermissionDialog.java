/*
 * Shows a small dialog asking the user to grant an app permission, with its title, tip and button
 * text set in init. Cancel closes the dialog. The settings button closes it and then opens the
 * permission settings.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;

public class UserCenterVipSettingPermissionDialog extends BaseSmallDialog {

    private static final String TAG = UserCenterVipSettingPermissionDialog.class.getSimpleName();
    private BcShortButtonView settingButton;
    private TextView titleView;
    private TextView tipView;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_setting_permission;
    }

    @Override
    public String getPageId() {
        return null;
    }

    public UserCenterVipSettingPermissionDialog() {
    }

    @Override
    public void init() {
        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        settingButton = (BcShortButtonView) findViewById(R.id.btn_setting);
        // These texts are set here on the layout's views, so they replace whatever text the layout
        // itself provides.
        tipView.setText(R.string.q1_permission_app_save);
        titleView.setText(R.string.q1_permission_app);
        settingButton.setText(R.string.q1_permission_go_set);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases this dialog through its WindowRegistry entry in UIManager instead of
                // dismissing the view directly.
                UIManager.getInstance().release(WindowRegistry.userCenterVipSettingPermissionWindow);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is released first, then PermissionHelper opens the settings screen
                // using this dialog's context.
                UIManager.getInstance().release(WindowRegistry.userCenterVipSettingPermissionWindow);
                PermissionHelper.gotoPermission(getContext());
            }
        });
    }
}
