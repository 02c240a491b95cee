/*
 * Network tip dialog with a button that opens the system network settings and a close link that
 * releases it through UIManager. On Xiaomi phones running Android 12 or later, the tip text is
 * replaced by a device-specific string. A quoted phrase in that string is highlighted in colour
 * and bold through an HTML round trip.
 */
package com.q1.sdk.common.ui;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class NetworkTipDialog extends BaseSmallDialog {

    public BcButtonView mConfirmBtn;
    public TextView mCloseTv;
    public TextView mTipTv;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_network_tip;
    }

    @Override
    public String getPageId() {
        return "NT";
    }

    @Override
    public void init() {
        mConfirmBtn = (BcButtonView) findViewById(R.id.btn_confirm_bc_nt02);
        mCloseTv = (TextView) findViewById(R.id.tv_close_tip_bc_nt03);
        mTipTv = (TextView) findViewById(R.id.tv_tip);

        // Build.VERSION_CODES.S is Android 12.
        if (NetWorkUtils.isXiaomiPhone() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mTipTv.setText(ResUtils.getString(R.string.q1_not_online_xiaomi_tip));
            // Only non-empty text is converted. If the HTML step throws, the plain string set just
            // before stays visible and the error goes to the SDK exception listener.
            if (!TextUtils.isEmpty(mTipTv.getText().toString())) {
                try {
                    String info_html = changeTextColor(mTipTv.getText().toString(),
                            new String[]{
                                    "\"联网控制\""
                            });
                    mTipTv.setText(Html.fromHtml(info_html));
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.UI,
                            "NetworkTipDialog : " + e.toString());
                }
            }
        }

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkUtils.settingNetwork(getContext());
            }
        });
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through UIManager by its CommonUIWindow key rather than by calling
                // dismiss directly.
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });
    }

    /**
     * 部分变色
     *
     * @param text       文字
     * @param specialStr 需要变色的字
     */
    private String changeTextColor(String text, String[] specialStr) {
        // Newlines become <br /> tags because Html.fromHtml treats raw line breaks as plain
        // whitespace. Each occurrence of every special string is then wrapped in font and strong
        // tags, and strings absent from the text leave it unchanged.
        String info_html = text.replace("\n", "<br />").replace(" ", " ");
        String specialText;
        for (int i = 0; i < specialStr.length; i++) {
            specialText = specialStr[i];
            info_html = info_html.replace(specialText,
                    "<font color=\"" + "#BC9600" + "\">" + "<strong>" + specialText + "</strong>" + "</font>");
        }
        return info_html;
    }
}
