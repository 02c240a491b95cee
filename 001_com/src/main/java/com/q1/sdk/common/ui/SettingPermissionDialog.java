/*
 * Explains why a permission is needed and offers to open the permission settings. The constructor
 * looks up the entity for the given type once, and init uses its name and description to fill the
 * tip text. Cancel only closes the dialog. The settings button closes the dialog and then calls
 * PermissionHelper.gotoPermission with the dialog's context.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

public class SettingPermissionDialog extends BaseDialog {

    public TextView mTipTv;
    /**
     * init reads this without a null check, so the type passed to the constructor must resolve to
     * an entity.
     */
    public final PermissionEntity mPermissionEntity;

    public SettingPermissionDialog(int type) {
        this.mPermissionEntity = Q1Utils.getPermissionByType(type);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_setting_permission;
    }

    @Override
    public void init() {

        String permissionName = mPermissionEntity.getPermissionName();
        String permissionDesc = mPermissionEntity.getPermissionDesc();


        mTipTv = findViewById(R.id.tv_tip);
        // The name and description are passed in that order to the q1_go_setting_tip format
        // string, so its placeholders must match that order.
        mTipTv.setText(String.format(ResUtils.getString(R.string.q1_go_setting_tip), permissionName, permissionDesc));

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                close();
            }
        });

        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                close();
                PermissionHelper.gotoPermission(getContext());
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}
