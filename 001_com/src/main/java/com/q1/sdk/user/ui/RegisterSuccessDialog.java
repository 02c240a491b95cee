/*
 * Shows the account and password created by a random registration, tries to save a screenshot of
 * the dialog, and then waits for the login button. init finds the views, fills them from the
 * entity, and binds the button, in that order, because filling writes into the views it has just
 * found. The login click reports the click, tells LoginFlowController that login is complete, and
 * releases this window through UIManager.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.entity.RandomRegisterEntity;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.login2.LoginFlowController;

/**
 * 注册成功Dialog
 * 主要功能
 * 1.注册成功后提示账号密码成功，和账号密码保存提示
 * 2.登录按钮，成功后回调登录
 */
public class RegisterSuccessDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Can be null; then the text views keep their layout content and no screenshot is attempted.
     */
    public final RandomRegisterEntity registerEntity;
    public TextView accountView;
    public TextView passView;

    public TextView saveTipView;

    public BcButtonView loginButton;

    public RegisterSuccessDialog(final RandomRegisterEntity registerEntity) {
        this.registerEntity = registerEntity;
    }

    @Override
    public String getPageId() {
        // Returns no page id, unlike the login dialogs.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_register_success;
    }

    @Override
    public void init() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1182, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        Q1Logger.report(ReportConstants.SHOW_REGISTER_SUC_UI, null, getTag());
        saveTipView = findViewById(R.id.tv_save_tip);
        accountView = findViewById(R.id.tv_account);
        passView = findViewById(R.id.tv_pass);
        loginButton = findViewById(R.id.btn_login);
        // Must run after the findViewById calls above, because it writes into those views.
        fillRegisterInfo();
        bindListeners();
    }

    /**
     * 填充注册信息
     */
    private void fillRegisterInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1183, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        if (registerEntity != null) {
            // Each line is a label resource followed directly by the value, for example the
            // account label string with the registered account appended.
            final String account =
                    ResUtils.getString(R.string.q1_register_account) + registerEntity.getAccount();
            final String password =
                    ResUtils.getString(R.string.q1_register_pass) + registerEntity.getPass();
            accountView.setText(account);
            passView.setText(password);

            // The tip is preset to the saved message and replaced only when saving the screenshot
            // fails.
            saveTipView.setText(ResUtils.getString(R.string.q1_save_image));
            // When the screenshot is saved, a toast is shown. When it fails, only the tip changes.
            // Either way login waits for the button.
            if (UiHelper.saveDialogScreenshot(this)) {
                Q1ToastUtils.ToastMessage(
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        ResUtils.getString(R.string.q1_save_image));
            } else {
                saveTipView.setText(ResUtils.getString(R.string.q1_not_storage));
            }
        }
    }

    private void bindListeners() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0], Void.TYPE);
        if(patchProxyResult.isSupported){
            return;
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(final View v) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1185, new Class[]{View.class}, Void.TYPE);
                if(patchProxyResult.isSupported){
                    return;
                }
                // Login completion is signalled first, and only then is the register-success
                // window released from UIManager.
                Q1Logger.report(ReportConstants.REGISTER_SUC_CLICK_LOGIN, null, getTag());
                CacheFactory.obtainUseCase(LoginFlowController.class).onLoginComplete();
                UIManager.getInstance().release(WindowRegistry.registerSuccessWindow);
            }
        });

    }

}
