/*
 * Shows a fixed tip text under a caller-chosen page id, with a confirm button that terminates the
 * process through System.exit(0). The text and page id come from the constructor and cannot change
 * afterwards.
 */
package com.q1.sdk.user.ui.small;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.PlaceholderPresenter;

public class CommonTipDialog extends BaseMvpSmallDialog<PlaceholderPresenter> {


    private final String tipText;

    private final String pageId;
    private TextView tipView;


    public CommonTipDialog(String tipText, String pageId) {

        this.tipText = tipText;
        this.pageId = pageId;

    }


    @Override
    public PlaceholderPresenter initInject() {
        return new PlaceholderPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_common_tip;
    }

    @Override
    public String getPageId() {
        return pageId;
    }


    @Override
    public void initData() {

        // Relies on initView having assigned tipView first; otherwise this line throws a
        // NullPointerException.
        tipView.setText(tipText);
    }

    @Override
    public void initView() {

        tipView = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process, not just the dialog, so nothing after the tap runs.
                System.exit(0);
            }
        });
    }
}
