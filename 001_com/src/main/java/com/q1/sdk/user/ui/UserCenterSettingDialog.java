/*
 * Builds the user-center settings page. Its only action row opens an account-deletion web page in
 * WebActivity, and both the title back button and back presses return through the dialog's own
 * back handling.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.base.UserCenterDialog;

public class UserCenterSettingDialog extends UserCenterDialog {
    private static final String TAG = UserCenterSettingDialog.class.getSimpleName();

    private RelativeLayout settingLayout;

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_setting;
    }


    @Override
    public void init() {
        setupWindow();
        shouldShowBack(true);
        shouldShowClose(false);
        title(R.string.q1_setting);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);

        // Guarded because getTitleView() may return null. In that case no back listener is
        // attached to the title.
        if (getTitleView() != null) {
            getTitleView().setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        onClickBackPressed();
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the configured destroy-account path with the access token appended as
                // is. No separator or encoding is added here, so the configured path must already
                // end where the token belongs.
                String destroyAccountUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getDestroyAccountPath() + CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
                // Launched from the Activity held by ContextRepository rather than from this
                // dialog's context.
                WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), destroyAccountUrl, true, 2);
            }
        });

        // 消费点击事件，避免穿透到下层
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
