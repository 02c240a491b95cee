/*
 * Builds the authentication tip dialog. It colours two fixed character ranges of a localized tip
 * and turns one of them into a link to customer service. It also records in AddictionRepository
 * that the tip was shown. The confirm button swaps this window for the authentication window, and
 * the help text opens the account-contact window.
 */
package com.q1.sdk.user.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.repository.AddictionRepository;

import java.util.HashMap;

public class GameAuthTipDialog extends BaseSmallDialog {
    public TextView tipView;
    public BcShortButtonView confirmButton;
    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_game_auth_tip;
    }

    @Override
    public String getPageId() {
        return "GA";
    }

    @Override
    public void init() {
        tipView = findViewById(R.id.tv_tip);
        confirmButton = findViewById(R.id.btn_confirm_bc_ga02);
        final ForegroundColorSpan tipColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_tip));
        final ForegroundColorSpan baseColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_base));
        tipView.setText(ResUtils.getString("q1_auth_tip"));
        String tipText = String.format(ResUtils.getString(R.string.q1_auth_tip));
        SpannableStringBuilder builder = new SpannableStringBuilder(tipText);
        // The offsets are character positions in the formatted string. If the wording or a
        // translation changes length, they must move with it, and an end past the string's length
        // makes setSpan throw IndexOutOfBoundsException.
        builder.setSpan(tipColorSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping this range first logs the widget and reports click_service_feedback with TYPE
        // 100, tagged with this dialog. It then opens customer service.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, widget.toString() + " before");
                HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.TYPE, 100);
                Q1Logger.report("click_service_feedback",map,getTag());
                CacheFactory.obtainUseCase(LoginFlowController.class).openCustomerService();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 59, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans the same characters as the clickable span, so the link range is drawn with the
        // base colour rather than the tip colour used at the earlier range.
        builder.setSpan(baseColorSpan, 59, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would be inert.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(builder);
        // The status is recorded as soon as the dialog initialises, before the user confirms or
        // taps anything.
        CacheFactory.obtainRepository(AddictionRepository.class).setAuthTipStatus(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authentication window is shown, with the SDK as page source, before this tip
                // window is released, so the user moves straight from one to the other.
                UIManager.getInstance().show(WindowRegistry.authenticationWindow, PageSource.PAGE_FROM_SDK);
                UIManager.getInstance().release(WindowRegistry.gameAuthTipWindow);
            }
        });
        setOnClickListener(R.id.tv_help_bc_ga03, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().show(WindowRegistry.accountContactWindow);

            }
        });

    }
}
