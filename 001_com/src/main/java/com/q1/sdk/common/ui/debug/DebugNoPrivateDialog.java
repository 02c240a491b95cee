/*
 * A debug page that shows a fixed text given at construction; DebugMainDialog passes it the local
 * config detail.
 */
package com.q1.sdk.common.ui.debug;

import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;

/**
 * Shows a text that holds no private data.
 */
public class DebugNoPrivateDialog extends BaseDebugDialog {

    public final String mContent;

    public DebugNoPrivateDialog(String content) {
        super();
        this.mContent = content;
    }

    @Override
    public UIWindow getWindowKey() {
        return CommonUIWindow.DebugNoPrivateDialog;
    }

    @Override
    public String getPageId() {
        return "DN";
    }

    @Override
    public void initContent() {
        title("Debug");
        // A null content leaves the text view empty.
        mContentTv.setText(mContent);
    }
}
