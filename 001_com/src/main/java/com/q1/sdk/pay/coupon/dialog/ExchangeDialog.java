/*
 * Lets the user enter a coupon redemption code and sends it to the server with their user id. The
 * constructor reads the user id, sets up the window and content view, then binds the views. That
 * order is required, because window features must be requested before content is set and
 * findViewById needs the content view. On submit, an empty code or user id only shows a tip.
 * Otherwise the code is queried, the server message is toasted, and when the result code is 1 the
 * pay callback's onPayClosed runs and the dialog closes.
 */
package com.q1.sdk.pay.coupon.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.pay.text.PatternFilterWatcher;
import com.q1.sdk.pay.track.PayApiRequest;
import com.q1.sdk.plugin.data.UserData;

/**
 * 功能说明：
 * 1、折扣券兑换码
 */
public class ExchangeDialog extends BaseReportDialog {
    public TextView nameText;
    public EditText codeInput;
    public final Context context;
    public final PayResultListener payCallback;
    /**
     * Read once at construction, so logging in while the dialog is open does not update it.
     */
    public final String userId;

    public ExchangeDialog(Context context, PayResultListener payCallback) {
        super(context);
        this.context=context;
        this.payCallback=payCallback;
        UserData userData = UserData.getInstance();
        userId=userData.getUserId();
        configureWindow();
        bindViews();
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    @Override
    public void show() {
        super.show();
    }

    public void bindViews() {
        nameText=(TextView)findViewById(ResUtils.getId("tv_name"));
        codeInput =(EditText) findViewById(ResUtils.getId("code_et"));
        nameText.setText(userId);
        codeInput.addTextChangedListener(new PatternFilterWatcher(codeInput));
        // The report fires when views are bound at construction, not when show() is called.
        Q1Logger.report(ReportConstants.SHOW_CONFIRM_PRIVACY_POLICY_UI, null, getTag());
        findViewById(R.id.btn_cancel_bc_jh02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok_bc_jh03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExchange();
            }
        });
    }

    public void configureWindow() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Neither back nor an outside touch closes it; only the cancel button or a successful
        // exchange does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(ResUtils.getLayout("dialog_exchange"));
    }

    private void submitExchange() {
        // Trimmed, so a code of only spaces counts as empty.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请输入兑换码");
            return;
        }
        if (TextUtils.isEmpty(userId)){
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请先登录");
            return;
        }
        PayApiRequest.getInstance().queryCouponCode(userId, code, new DefaultResponseCallback<Response<Object>>() {
            public void handleResponse(Response<Object> object) {
                Q1LogUtils.d(getTag(), "onSuccess:data" + object);
                // A null response shows nothing and leaves the dialog open.
                if (object != null) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), object.getMessage());
                    // Any code other than 1 keeps the dialog open, with the server message already
                    // shown.
                    if (object.getCode()==1){
                        if (payCallback!=null) {
                            payCallback.onPayClosed();
                        }
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A failed request toasts the error message and keeps the dialog open for another
                // try.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), error.getMessage());
            }

            @Override
            public void onSuccess(Response<Object> o) {
                // Success responses are handed to handleResponse, which handles every code.
                handleResponse((Response) o);
            }
        });
    }

    @Override
    public String getPageId() {
        return "JH";
    }
}
