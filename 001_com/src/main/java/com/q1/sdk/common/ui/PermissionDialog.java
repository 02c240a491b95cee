/*
 * Non-cancelable, full-screen overlay that shows the content text of a
 * PermissionEntity.PermissionUi and reports that object's page id. In portrait it is shifted down
 * from the top and laid out fullscreen without limits. show makes the window non-focusable and
 * immersive before displaying it. showPermissionDialog and dismissPermissionDialog check the
 * current showing state, so repeated calls do nothing.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.core.R;

public class PermissionDialog extends BaseReportDialog {

    public TextView textView;

    public String content;
    public String pageId;

    public PermissionDialog(Activity activity, PermissionEntity.PermissionUi permissionUi) {
        super(activity, R.style.WelcomeDialogTheme);
        setContentView(R.layout.dialog_permission);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dimAmount of 0 leaves the content behind undimmed.
        params.dimAmount = 0;

        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            params.y = 50;
            // This assignment replaces every flag set so far rather than adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        window.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // With a null permissionUi both fields stay null, so the text is empty and getPageId
        // returns null.
        if (permissionUi != null) {
            content = permissionUi.getContent();
            pageId = permissionUi.getPermissionPageId();
        }
        // init runs last so content is already set when the text view is filled.
        init();
    }

    public void init() {
        textView = (TextView) findViewById(R.id.tv_content);
        textView.setText(content);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void show() {
        if (getWindow() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.UI,
                    "PermissionDialog show getWindow() == null");
            return;
        }
        // A non-focusable window takes no key input focus, so keys such as back go to the window
        // behind.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
        super.show();
    }

    public void showPermissionDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissPermissionDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
