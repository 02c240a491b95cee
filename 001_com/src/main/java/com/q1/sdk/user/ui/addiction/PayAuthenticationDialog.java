/*
 * Shows a full-screen real-name authentication dialog around payment that collects a name and an
 * ID number and hands both to RealNameAuthPresenter2.verifyRealName. Verification starts from the
 * confirm button or from the custom number keyboard's cancel callback, and only the keyboard path
 * reports a confirm event first. The cancel view is relabelled as a direct-payment option that
 * posts the coupon-pay flow instead of verifying. show and dismiss are paired with VideoHelper,
 * which also picks the layout. initData reads cancelView, so it relies on initView having already
 * assigned it.
 */
package com.q1.sdk.user.ui.addiction;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.keyboard.NumberKeyboardHelper;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.RealNameUseCase;
import com.q1.sdk.user.presenter.RealNameAuthPresenter2;
import com.q1.sdk.video.VideoHelper;

import java.util.HashMap;

public class PayAuthenticationDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Every PatchProxy.proxy call in this class is given this field; when the proxy reports
     * isSupported, the method returns the patched result or returns early instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LineEditText realNameEdit;
    public LineEditText idCardEdit;
    public TextView cancelView;
    /**
     * Stays null unless the config enables the custom keyboard, because initView returns before
     * creating it otherwise.
     */
    public NumberKeyboardHelper keyboard;

    @Override
    public BasePresenter initInject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1281,new Class[0],BasePresenter.class);
        // Unless patched, this builds a new presenter through createPresenter, so both methods
        // yield the same presenter type.
        return proxyResult.isSupported ? (BasePresenter) proxyResult.result : createPresenter();
    }

    public RealNameAuthPresenter2 createPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1273,new Class[0],RealNameAuthPresenter2.class);
        return proxyResult.isSupported ? (RealNameAuthPresenter2) proxyResult.result : new RealNameAuthPresenter2();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1275,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // When the configured pay-authenticate value equals 3, the direct-payment option is hidden
        // and the title's close button is shown in its place.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getPayAuthenticate() == 3) {
            cancelView.setVisibility(View.GONE);
            this.mTitleViewHelp.shouldShowClose(true);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1274,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // The dialog window is stretched to fill the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.realNameEdit = (LineEditText) findViewById(R.id.et_real_name);
        this.idCardEdit = (LineEditText) findViewById(R.id.et_id_card);
        this.cancelView = (TextView) findViewById(R.id.tv_authentication_cancel_bc_rn03);
        this.mTitleViewHelp.title(R.string.q1_real_name_authentication);
        this.mTitleViewHelp.shouldShowBack(false);
        this.realNameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        this.cancelView.setText(ResUtils.getString(R.string.q1_direct_payment));
        findViewById(R.id.iv_service_bc_rn96).setOnClickListener(this);
        findViewById(R.id.btn_authentication_confirm_bc_rn02).setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        this.idCardEdit.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // The ID number is checked only when the field loses focus (hasFocus is false), not on
                // every keystroke.
                if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1282,new Class[]{Boolean.TYPE},Void.TYPE).isSupported && !hasFocus) {
                    CacheFactory.obtainUseCase(RealNameUseCase.class).checkIdNumber(PayAuthenticationDialog.this.idCardEdit.getText());
                }
            }
        });
        // The ID field accepts only the digits and X or x, and the length filter below drops any
        // character past the eighteenth.
        idCardEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        idCardEdit.getEditText().setFilters(filters);
        realNameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // Without the custom keyboard the ID field falls back to the system text keyboard and
        // setup ends here, so no NumberKeyboardHelper is created and keyboard stays null.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).isOpenCustomKeyboardAndroid()) {
            // setInputType installs a key listener matching the new type, so the digits-only
            // listener is set again right after it to keep the character limit.
            idCardEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            idCardEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
            Q1LogUtils.i(Q1Tag.Q1_LOGIN,"未开启实名自定义键盘！！！");
            return;
        }
        Q1LogUtils.i(Q1Tag.Q1_LOGIN,"已开启实名自定义键盘！！！");

        // Reaching this point means the custom keyboard is on, and that is reported under this
        // dialog's tag.
        Q1Logger.report(ReportConstants.AUTH_CUSTOM_KEYBOARD_OPEN, null, getTag());

        // The keyboard is built on the current activity from ContextRepository and attached only
        // to the ID field.
        keyboard = new NumberKeyboardHelper(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),this);
        keyboard.addEditText2(idCardEdit);
        // The keyboard's cancel key acts as a confirm: it reports the entered ID and name with
        // source "keyboard", then runs the same verification as the confirm button.
        keyboard.setCancelListener(new NumberKeyboardHelper.OnCancelListener(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1283,new Class[0],Void.TYPE).isSupported) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("idCard", idCardEdit.getText());
                params.put("name", realNameEdit.getText());
                params.put("source", "keyboard");
                Q1Logger.report(ReportConstants.AUTH_CLICK_AUTH_CONFIRM, params, getTag());

                ((RealNameAuthPresenter2)mPresenter).verifyRealName(realNameEdit.getText(),idCardEdit.getText());
            }
        });
    }


    @Override
    public int getLayoutResId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1276,new Class[0],Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The video variant of the layout is chosen whenever VideoHelper says the authentication
        // video should show.
        if (VideoHelper.isShowAuthenticationVideo()) {
            return R.layout.q1_user_dialog_authentication_85;
        }
        return R.layout.q1_user_dialog_authentication;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1279,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // The video is dismissed together with the dialog, mirroring show, which starts it before
        // showing.
        VideoHelper.dismiss();
        super.dismiss();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1278,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        VideoHelper.show();
        super.show();
    }

    @Override
    public String getPageId() {
        // Returns the fixed page id with no patch check, unlike the other overrides.
        return "RN";
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,1277,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Confirm verifies the current name and ID text without the extra report that the keyboard
        // path sends.
        if (id == R.id.btn_authentication_confirm_bc_rn02) {
            ((RealNameAuthPresenter2) mPresenter).verifyRealName(realNameEdit.getText(),idCardEdit.getText());
        } else if (id == R.id.tv_authentication_cancel_bc_rn03) {
            // Direct payment skips verification entirely and posts the coupon-pay flow; the dialog
            // itself is not dismissed here.
            UiHelper.postShowCouponPay();
        } else if (id == R.id.iv_service_bc_rn96) {

            HashMap<String, Object> params = new HashMap<>();
            // The service icon reports a feedback click with a fixed type value, then opens the
            // feedback center through LoginFlowController.
            params.put(ReportConstants.TYPE, 9);
            Q1Logger.report("click_service_feedback", params, getTag());

            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }


    @Override
    public Q1Tag getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1280,new Class[0],Q1Tag.class);
        // Events from this dialog are tagged with the payment object's tag.
        return proxyResult.isSupported ? (Q1Tag) proxyResult.result : Q1Object.Q1PayObject.getTag();
    }
}
