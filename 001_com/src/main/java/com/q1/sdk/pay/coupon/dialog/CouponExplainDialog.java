/*
 * Shows a title and a body text, both fixed at construction, with a confirm button that cancels
 * the dialog. The pay popups set a cancel listener on it to show themselves again once it closes.
 */
package com.q1.sdk.pay.coupon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.pay.R;

/**
 * 功能说明：
 * 1、优惠券、余额使用说明
 */
public class CouponExplainDialog extends BaseDialog {

    public final String title;
    public final String content;

    public CouponExplainDialog(Context context, String title, String content) {
        super(context);
        this.title=title;
        this.content=content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_coupon_explain;
    }

    @Override
    public void init() {
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        TextView tv_content=(TextView)findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        // Calls cancel rather than dismiss so the OnCancelListener set by the opening popup fires
        // and re-shows that popup.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public String getPageId() {
        // Unlike the pay popups (CB, CP, JH), this dialog reports no page id.
        return null;
    }
}
