/*
 * Wires the shared top bar of a login dialog, made of a back button, a logo image and a close
 * button found in the dialog's decor view. A Builder collects the dialog, page name, report
 * strings and the back and logo flags. The constructor reads the close flag from ConfigUseCase,
 * looks the three views up, then sets their visibility and default click handlers. Back reports
 * its tag and then either releases all windows and dismisses the Shanyan use case, or shows the
 * other-login window. Close reports and sends a cancel login result, and callers may swap either
 * default handler through the setters.
 */
package com.q1.sdk.user.addiction;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.repository.ConfigRepository2;

public class LogoTopViewHelper {

    public final Dialog dialog;
    public final String tag;
    public final String reportName;
    public final boolean showBack;
    public final boolean showLogo;
    public final boolean showClose;
    public ImageView backButton;
    public ImageView logoView;
    public ImageView closeButton;

    public LogoTopViewHelper(Builder builder) {
        dialog = builder.dialog;
        tag = builder.tag;
        reportName = builder.reportName;
        showBack = builder.showBack;
        showLogo = builder.showLogo;
        // The close flag comes from config rather than the Builder, so no Builder setter can
        // change it.
        showClose = CacheFactory.obtainUseCase(ConfigUseCase.class).showLoginClose();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "LogoTopViewHelp -> showBack:" + showBack + "; showLogo:" + showLogo + "; showClose:" + showClose);
        // bindViews must run before bindListeners, which reads the three view fields. The dialog
        // must already have a window, because getWindow() is dereferenced without a check.
        bindViews(builder.pageName);
        bindListeners();
    }

    private Q1Tag resolveTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    private void bindViews(String pageName) {
        View decorView = dialog.getWindow().getDecorView();
        backButton = decorView.findViewById(R.id.iv_login_back);
        logoView = decorView.findViewById(R.id.iv_login_logo);
        // The close id is built from the page name, so pageName "Account" looks up
        // "iv_login_close_bc_account98". pageName must be non-null, and if no view has that id
        // closeButton stays null and close handling is skipped.
        closeButton = decorView.findViewById(ResUtils.getId("iv_login_close_bc_" + pageName.toLowerCase() + "98"));
    }

    private void bindListeners() {
        // Each view may be missing from a given layout, so every view is null-checked and a
        // missing one is simply not configured.
        if (backButton != null) {
            backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Q1Logger.report(tag, null, resolveTag());
                    // The ConfigRepository2 flag picks the path: when it is enabled the back press
                    // closes every window and the Shanyan flow, otherwise it steps back to the
                    // other-login window.
                    if (CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()) {
                        UIManager.getInstance().releaseALl();
                        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();
                    } else {
                        UIManager.getInstance().show(WindowRegistry.otherLoginWindow);
                    }
                }
            });
        }
        if (logoView != null) {
            if (showLogo) {
                logoView.setVisibility(View.VISIBLE);
                // Loads the configured login image path into the logo view, using the current
                // activity from ContextRepository.
                BitmapUtils.getBitmap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginImagePath(), logoView);
            } else {
                logoView.setVisibility(View.GONE);
            }
        }
        if (closeButton != null) {
            closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Q1Logger.report(reportName, null, resolveTag());
                    UIManager.getInstance().releaseALl();
                    // The close is reported to the login callback as result code 1000, with null
                    // data and the q1_login_response_cancal string as its message.
                    LoginCallbackDispatcher.dispatchLoginResult(1000,
                            null,
                            ResUtils.getString(R.string.q1_login_response_cancal));
                }
            });
        }
    }

    /**
     * Replaces the default back handler, so the report and navigation set in bindListeners no
     * longer run; nothing happens when the layout has no back view.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Defaults are back shown and logo hidden. tag and reportName stay null unless set, and they
     * are passed as they are to Q1Logger.report on clicks.
     */
    public static class Builder {

        public final Dialog dialog;
        public final String pageName;
        public String tag;
        public String reportName;
        public boolean showBack = true;
        public boolean showLogo = false;

        public Builder(Dialog dialog, String pageName) {
            this.dialog = dialog;
            this.pageName = pageName;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setReportName(String reportName) {
            this.reportName = reportName;
            return this;
        }

        public Builder setShowBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        public LogoTopViewHelper build() {
            return new LogoTopViewHelper(this);
        }
    }
}
