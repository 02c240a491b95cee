/*
 * Shows a real-name verification dialog that collects a name and an ID-card number, reports each
 * user step to analytics, and passes the entered values to a RealNameAuthPresenter for checking.
 * initView binds the views, sets the input rules and, when the remote config enables it, attaches
 * a NumberKeyboardHelper to the ID field. initData fills the reward grid and subscribes to
 * LiveDataBus channels that rewrite the tip text, enable or gray out the confirm button, and hide
 * the custom keyboard on configuration changes. A submit can come from the confirm button or from
 * the keyboard's cancel callback, and both call verifyRealName with the current field text.
 */
package com.q1.sdk.user.ui.addiction;

import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter2.AuthAdapter;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.RealNameUseCase;
import com.q1.sdk.user.antiaddiction.AntiAddictionManager;
import com.q1.sdk.user.navigation.FirstInputWatcher;
import com.q1.sdk.user.keyboard.NumberKeyboardHelper;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.source.exit.PageController;
import com.q1.sdk.user.presenter.RealNameAuthPresenter;
import com.q1.sdk.video.VideoHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that hosts the real-name form; the presenter created by createPresenter is cast to
 * RealNameAuthPresenter wherever it is used.
 */
public class AuthenticationDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * The view fields stay null until initView runs; the click handler, the keyboard callback and
     * the LiveData observers all read them afterwards.
     */
    public LineEditText nameEdit;
    public LineEditText idCardEdit;
    public TextView tipView;
    public BcButtonView confirmButton;
    public GridView gridView;

    public PageController cancelHelper;
    /**
     * One-shot flags: each is set by the first non-blank change in its field, so that first edit
     * is reported only once per dialog instance, and they are never reset.
     */
    public boolean nameEdited = false;
    public boolean idCardEdited = false;

    /**
     * Stays null unless the config turns on the custom keyboard, which is why every use checks for
     * null first.
     */
    public NumberKeyboardHelper keyboard;

    /**
     * Records the page source in the shared LoginContext and builds the PageController here so
     * that it already exists when initView wires the cancel text to it.
     */
    public AuthenticationDialog(PageSource pageSource) {
        LoginContext.getInstance().setPageFrom(pageSource);
        cancelHelper = new PageController();
    }

    @Override
    public String getPageId() {
        return "RN";
    }

    @Override
    public int getLayoutResId() {
        // The video flag picks the "_85" layout family, and the reward layout is used only when
        // needAuth() is true and the auth list is non-empty. For example, with video off, needAuth
        // true and a three-item list, this gives q1_user_dialog_authentication_reward; with
        // needAuth false it gives the plain layout whatever the list holds, and getAuthList() is
        // not even called.
        if (VideoHelper.isShowAuthenticationVideo()) {
            return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth() && CacheFactory
                    .obtainUseCase(ConfigUseCase.class).getAuthList().size() > 0 ? R.layout
                    .q1_user_dialog_authentication_reward_85 : R.layout
                    .q1_user_dialog_authentication_85;
        } else {
            return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth() && CacheFactory
                    .obtainUseCase(ConfigUseCase.class).getAuthList().size() > 0 ? R.layout
                    .q1_user_dialog_authentication_reward : R.layout.q1_user_dialog_authentication;
        }
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    public RealNameAuthPresenter createPresenter() {
        return new RealNameAuthPresenter();
    }

    @Override
    public void initView() {
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog to fill the whole window; if the window is null the default
            // size is kept.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                             ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.mTitleViewHelp.title(R.string.q1_real_name_authentication);
        // No back arrow is shown, so the title bar offers no way to leave this screen.
        this.mTitleViewHelp.shouldShowBack(false);
        // 展示认证界面
        ReportApi.action(ReportConstants.SHOW_AUTH_UI).target(ReportTarget.THINKING_SDK,
                                                              ReportTarget.THINKING_GAME).track();

        nameEdit = (LineEditText) this.findViewById(R.id.et_real_name);
        idCardEdit = (LineEditText) this.findViewById(R.id.et_id_card);
        tipView = (TextView) this.findViewById(R.id.tv_tip);
        TextView cancelTv = (TextView) this.findViewById(
                R.id.tv_authentication_cancel_bc_rn03);
        gridView = (GridView) this.findViewById(R.id.grid_view);
        nameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        cancelHelper.setPrimaryButtonText(cancelTv);
        cancelTv.setOnClickListener(this);
        confirmButton =
                (BcButtonView) this.findViewById(
                        R.id.btn_authentication_confirm_bc_rn02);
        confirmButton.setOnClickListener(this);
        this.findViewById(R.id.iv_service_bc_rn96).setOnClickListener(this);
        // Limits the ID field to digits plus X or x, and the length filter that follows caps it at
        // 18 characters.
        this.idCardEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        this.idCardEdit.getEditText().setFilters(filters);

        // When the ID field loses focus with text in it, the number is handed to RealNameUseCase
        // for a check; an empty field is skipped.
        this.idCardEdit.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // 失去焦点检查身份证号
                if (!hasFocus && !idCardEdit.getText().isEmpty()) {
                    CacheFactory.obtainUseCase(RealNameUseCase.class).checkIdNumber(
                            idCardEdit.getText());
                }
            }
        });
        // Replaces the plain text type set a few lines above with the person-name variation.
        this.nameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameEdit.getEditText().addTextChangedListener(
                new FirstInputWatcher(EventStreamEnum.Auth.editName.name()) {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        if (!nameEdited) {
                            if (s.toString().trim().length() > 0) {
                                Q1Logger.report(ReportConstants.AUTH_NAME_TEXT_CHANGE, null,
                                                AuthenticationDialog.this.getTag());
                                nameEdited = true;
                            }
                        }
                    }
                });

        idCardEdit.getEditText().addTextChangedListener(
                new FirstInputWatcher(EventStreamEnum.Auth.editIDCard.name()) {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        if (!idCardEdited) {
                            if (s.toString().trim().length() > 0) {
                                Q1Logger.report(ReportConstants.AUTH_ID_TEXT_CHANGE, null,
                                                AuthenticationDialog.this.getTag());
                                idCardEdited = true;
                            }
                        }
                    }
                });

        // PhoneCodeThrottle decides whether the feedback icon stays visible.
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_rn96));
        // 判断实名pad是否使用自定义键盘
        if (CacheFactory.obtainUseCase(ConfigUseCase.class)
                        .isOpenCustomKeyboardAndroid()) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "已开启实名自定义键盘！！！");
            Q1Logger.report(ReportConstants.AUTH_CUSTOM_KEYBOARD_OPEN, null, getTag());
            // 自定义键盘
            keyboard = new NumberKeyboardHelper(CacheFactory.obtainRepository(
                    ContextRepository.class).getActivity(), this);
            // Attaches only the ID field to the custom keyboard; the name field keeps the system
            // keyboard.
            keyboard.addEditText2(idCardEdit);
            keyboard.setKeyboardChangeListener(GamePopWindowHelper.getInstance()
                                                                  .getAuthKeyboardChangeListener());
            // The keyboard's cancel key acts as a submit: it reports a confirm click tagged with
            // source "keyboard" and then verifies the form, just as the confirm button does.
            keyboard.setCancelListener(new NumberKeyboardHelper.OnCancelListener() {
                @Override
                public void onCancel() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("source", "keyboard");
                    Q1Logger.report(ReportConstants.AUTH_CLICK_AUTH_CONFIRM, map,
                                    AuthenticationDialog.this.getTag());
                    ((RealNameAuthPresenter) mPresenter).verifyRealName(nameEdit.getText(),
                                                                        idCardEdit.getText());
                }
            });
        } else {
            // setInputType on a TextView installs its own key listener, so the digits-and-X
            // listener is set again right after it to keep the same character limit as above.
            idCardEdit.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            idCardEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "未开启实名自定义键盘！！！");
        }
    }

    @Override
    public void initData() {
        // The same auth list that chose the reward layout in getLayoutResId feeds the grid adapter
        // here.
        List<AuthEntity.AuthBean> authList = CacheFactory.obtainUseCase(ConfigUseCase.class)
                                                     .getAuthList();
        AuthAdapter adapter = new AuthAdapter(getContext());
        gridView.setAdapter(adapter);
        adapter.setItems(authList);
        UiHelper.fitGridViewWidth(5, gridView);
        // Observers are bound to this dialog's lifecycle, so LiveData stops delivering to them
        // once that lifecycle ends; each new tip is rendered into tipView by a fresh
        // AntiAddictionManager.
        LiveDataBus.get().with(UiActions.AuthConfirmAction.updateTipTv, String.class)
                   .observe(this, new Observer<String>() {
                       @Override
                       public void onChanged(String tip) {
                           Q1LogUtils.d(Q1Tag.Q1_LOGIN, "实名认证更新文案回调");
                           // 更新实名reward文案
                           new AntiAddictionManager().showRealNameTip(tipView, tip);
                       }
                   });
        // true disables the button and gives it the gray background; false enables it again. The
        // text color is the same in both cases, so only the background and the enabled state
        // change.
        LiveDataBus.get().with(UiActions.AuthConfirmAction.authenticationConfirmBtn, Boolean.class)
                   .observe(this, new Observer<Boolean>() {
                       @Override
                       public void onChanged(Boolean state) {
                           if (!state) {
                               confirmButton.setEnabled(true);
                               confirmButton.setTextColor(getContext().getResources().getColor(
                                       com.q1.sdk.R.color.color_base_btn_text));
                               // Prefers the "bc_login_btnbg_common" mipmap and falls back to the
                               // "drawable_blue_btn" drawable; when ResUtils returns 0 for both,
                               // the background is left as it is.
                               int mipmapResId = ResUtils.getMipmap("bc_login_btnbg_common");
                               int drawableResId = ResUtils.getDrawable("drawable_blue_btn");
                               if (mipmapResId != 0) {
                                   confirmButton.setBackgroundResource(mipmapResId);
                               } else if (drawableResId != 0) {
                                   confirmButton.setBackgroundResource(drawableResId);
                               }
                           } else {
                               confirmButton.setEnabled(false);
                               confirmButton.setBackgroundResource(
                                       R.drawable.drawable_auth_gray_btn);
                               confirmButton.setTextColor(getContext().getResources().getColor(
                                       com.q1.sdk.R.color.color_base_btn_text));
                           }
                       }
                   });
        // On a configuration change the custom keyboard is hidden, but only on devices that report
        // a large window and only if the keyboard was created.
        LiveDataBus.get().with(BusForeverConstant.User.onConfigurationChanged,
                               Configuration.class).observe(this, new Observer<Configuration>() {
            @Override
            public void onChanged(Configuration configuration) {
                if (CacheFactory.obtainRepository(DeviceRepository.class).getDeviceLargeWindow()
                        && keyboard != null) {
                    keyboard.hideKeyboard();
                }
            }
        });

        //获取认证配置信息
        ((RealNameAuthPresenter) mPresenter).getConfigData(null);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(
                new EventStatusEntity(EventStreamEnum.Auth.showUISuc.name()));
    }

    @Override
    public void onClick(View v) {
        // Anti-shake guard: a click rejected by AntiShakeUtils is dropped before any report or
        // action runs.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int id = v.getId();
        JSONObject jo = new JSONObject();
        try {
            jo.put("idCard",idCardEdit.getText());
            jo.put("name", nameEdit.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The confirm button reports with an empty map, unlike the keyboard path, then verifies
        // and hides the custom keyboard if there is one.
        if (id == R.id.btn_authentication_confirm_bc_rn02) {
            HashMap<String, Object> map = new HashMap<>();
            Q1Logger.report(ReportConstants.AUTH_CLICK_AUTH_CONFIRM, map, getTag());
            ((RealNameAuthPresenter) mPresenter).verifyRealName(
                    nameEdit.getText(), idCardEdit.getText());
            if (keyboard != null) {
                keyboard.hideKeyboard();
            }
        } else if (id == R.id.tv_authentication_cancel_bc_rn03) {
            // Cancel handling is delegated entirely to the PageController, which also set this
            // view's text in initView.
            cancelHelper.onNextClick();
        } else if (id == R.id.iv_service_bc_rn96) {
            // Reports the feedback click with TYPE set to 9, then opens the feedback center
            // through LoginFlowController.
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.TYPE, 9);
            Q1Logger.report("click_service_feedback", map, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }

    @Override
    public Q1Tag getTag() {
        // Every report in this dialog is tagged with the login object's tag.
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void show() {
        // VideoHelper is shown before the base dialog and dismissed before it, so the video's
        // visibility follows the dialog's.
        VideoHelper.show();
        super.show();
    }

    @Override
    public void dismiss() {
        VideoHelper.dismiss();
        super.dismiss();
    }
}
