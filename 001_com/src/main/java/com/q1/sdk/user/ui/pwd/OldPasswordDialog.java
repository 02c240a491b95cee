/*
 * Dialog where the user types the old password to change it, with a link that leads to binding or
 * verifying a phone instead. Confirm reads the current user name from UserRepository for the
 * report, then sends the typed password to UpdateOldPassPresenter.verifyOldPassword. The link
 * clears the tip and calls goToBindOrVerify. tipText is shared state: tips posted on the
 * LiveDataBus channel UiActions.TipUpdateAction3.updateTipTv appear there, and any edit of the
 * password or tap on the link blanks it. initData reads bindPhoneText and tipText, so it depends
 * on initView having run first.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.presenter.UpdateOldPassPresenter;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.HashMap;

/**
 * 老密码修改密码界面
 */
public class OldPasswordDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * Old-password input; its inner EditText carries the watcher that clears the tip.
     */
    public PasswordEditText passwordEdit;
    /**
     * Shows tips posted on the bus channel and is blanked by typing or by the bind-phone link.
     */
    public TextView tipText;
    /**
     * Link text that is recoloured in initData and handled in onClick.
     */
    public TextView bindPhoneText;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_old_pass;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_update_pass);
        // Only a close control is shown, unlike the other dialogs in this package, which show
        // back.
        mTitleViewHelp.shouldShowBack(false);
        mTitleViewHelp.shouldShowClose(true);
        Q1Logger.report(ReportConstants.SHOW_CHANGE_PWD_WITH_OLD_PWD_UI, null, getTag());

        passwordEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        passwordEdit.setHint(ResUtils.getString(R.string.q1_update_old_pass));
        tipText = (TextView) findViewById(R.id.tv_tip);
        bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone_bc_up03);
        ((BcButtonView) findViewById(R.id.btn_confirm_bc_up02)).setOnClickListener(this);
        bindPhoneText.setOnClickListener(this);

        // The watcher sits on the EditText from getPasswordEt; only afterTextChanged acts, so a
        // shown tip disappears as soon as the password changes.
        passwordEdit.getPasswordEt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tipText.setText("");
            }
        });
    }

    @Override
    public void initData() {
        //修改绑定手机号颜色
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(bindPhoneText.getText().toString());
        // Colours characters 7 to 16 of the link text (end 17 is exclusive) with color_base,
        // resolved against the activity from ContextRepository; the text must be at least 17
        // characters long or setSpan throws IndexOutOfBoundsException.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), com.q1.sdk.R.color.color_base)),7,17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        bindPhoneText.setText(stringBuilder);
        // Observing with this dialog as LifecycleOwner means tips arrive only while it is active
        // and the observer goes away when it is destroyed; each posted String replaces the tip
        // text.
        LiveDataBus.get().with(UiActions.TipUpdateAction3.updateTipTv, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                tipText.setText(tip);
            }
        });
    }

    @Override
    public String getPageId() {
        // UP is this dialog's page id.
        return "UP";
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }


    @Override
    public void onClick(View v) {
        // Clicks flagged by AntiShakeUtils are dropped before either branch runs.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_confirm_bc_up02) {
            // The account is read at click time from the cached user info, so getUserInfo() must
            // not return null here.
            String account = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();

            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.ACCOUNT, account);
            // Only the account name goes into the report; the typed password does not.
            Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_OLD_PWD_CLICK_CONFIRM, map, getTag());
            ((UpdateOldPassPresenter) mPresenter).verifyOldPassword(passwordEdit.getText());
        } else if (viewId == R.id.tv_bind_phone_bc_up03) {
            // The tip is cleared first, so an old-password error no longer shows once the bind or
            // verify path starts.
            tipText.setText("");
            Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_OLD_PWD_CLICK_BIND_PHONE, null, getTag());
            ((UpdateOldPassPresenter) mPresenter).goToBindOrVerify();
        }
    }

    /**
     * onClick casts mPresenter to UpdateOldPassPresenter, so the presenter held there must be of
     * this type.
     */
    public UpdateOldPassPresenter createPresenter() {
        return new UpdateOldPassPresenter();
    }
}
