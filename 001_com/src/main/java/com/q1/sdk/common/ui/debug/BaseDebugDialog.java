/*
 * Base of the debug pages. It fills the shared debug layout, wires the close button to release the
 * subclass's window key, and then calls initContent so that the subclass sets the text and adds
 * its buttons with addItem. The button row is cleared first, so it starts empty each time init
 * runs.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

/**
 * Page of the SDK debug tool (opened by a valid self-check code): a text and a row of actions.
 */
public abstract class BaseDebugDialog extends BaseSmallDialog {

    public TextView mContentTv;
    public LinearLayout mItemsLl;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug;
    }

    /**
     * The window this page is shown under, released by its close button.
     */
    public abstract UIWindow getWindowKey();

    public abstract void initContent();

    @Override
    public void init() {
        shouldShowBack(false);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mItemsLl = (LinearLayout) findViewById(R.id.ll_items);
        mItemsLl.removeAllViews();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getWindowKey is read at click time, so each subclass closes only its own window.
                UIManager.getInstance().release(getWindowKey());
            }
        });
        // Called last, after mContentTv and mItemsLl are bound, because initContent and addItem
        // use both.
        initContent();
    }

    public void addItem(String text, View.OnClickListener listener) {
        BcShortButtonView button = new BcShortButtonView(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 6 dp to pixels; for example, density 2.0 gives a 12 px gap above each button.
        params.topMargin = (int) (6 * getContext().getResources().getDisplayMetrics().density);
        mItemsLl.addView(button, params);
    }
}
