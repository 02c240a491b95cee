/*
 * Shows a hint to a guest with buttons to bind an account, to register, or to leave. Binding and
 * registering open the matching window with PAGE_FROM_SDK_FREE as source and leave this dialog
 * open. The cancel link posts a pay-or-cancel event through UiHelper and then releases this
 * window.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.source.PageSource;

public class VisitorFreeHintDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_visitor_free_hint;
    }

    @Override
    public void init() {
        title(R.string.q1_friendly_tips);
        shouldShowBack(false);

        Button registerButton = findViewById(R.id.btn_register);

        findViewById(R.id.btn_binding_account).setOnClickListener(this);
        registerButton.setOnClickListener(this);

        TextView cancelTextView = findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);
        // The cancel link keeps its layout text unless the configured visitor pay value is exactly
        // 2.
        int visitorPay = CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay();
        // visitor pay mode 2 allows paying directly
        if (visitorPay == 2) {
            cancelTextView.setText(R.string.q1_direct_payment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_binding_account) {
            UIManager.getInstance().show(WindowRegistry.bindingAccountWindow, PageSource.PAGE_FROM_SDK_FREE);
        } else if (id == R.id.btn_register) {
            UIManager.getInstance().show(WindowRegistry.visitorUpgradeWindow, PageSource.PAGE_FROM_SDK_FREE);
        } else if (id == R.id.tv_cancel) {
            // The event is posted first and the window released after, so the outcome goes out
            // even though this dialog then closes.
            UiHelper.postDoPayOrCancelPay();
            UIManager.getInstance().release(WindowRegistry.visitorFreeHintWindow);
        }
    }
}
