/*
 * Entry page of the debug tool. It shows whether the internal test flag is on and offers buttons
 * that open the other debug pages through UIManager, passing each page the data or kind it should
 * show. The last button flips the "q1_debug" boolean in SpUtils and redraws the state line. The
 * flag is only stored here, and the text says it takes effect from the next config fetch.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.Q1HelperUtils;

/**
 * Entry of the debug tool: id check, config detail, private info, game events, and the switch to
 * the internal test config ("q1_debug", sent as isInternalTest).
 */
public class DebugMainDialog extends BaseDebugDialog {

    @Override
    public UIWindow getWindowKey() {
        return CommonUIWindow.DebugMainDialog;
    }

    @Override
    public String getPageId() {
        return "DM";
    }

    @Override
    public void initContent() {
        title("SDK Debug");
        // Called before the buttons are added, so the state text is set as soon as the page opens.
        showState();
        addItem("ID check", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().show(CommonUIWindow.DebugCheckIdDialog);
            }
        });
        addItem("Config detail", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is built at click time and passed as the window argument, which
                // DebugNoPrivateDialog shows as its content.
                UIManager.getInstance().show(CommonUIWindow.DebugNoPrivateDialog, Q1HelperUtils.getSdkLocalInfo());
            }
        });
        addItem("Private info", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and the next one open the same window; the int constant picks what
                // DebugPrivateDialog shows.
                UIManager.getInstance().show(CommonUIWindow.DebugPrivateDialog, CommConstants.DEBUG_PRIVATE);
            }
        });
        addItem("Game SDK events", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().show(CommonUIWindow.DebugPrivateDialog, CommConstants.DEBUG_UNITY_SDK);
            }
        });
        addItem("Internal test config on/off", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag and then redraws the state, so the text matches the
                // value just written.
                SpUtils.putBoolean("q1_debug", !SpUtils.getBoolean("q1_debug"));
                showState();
            }
        });
    }

    private void showState() {
        mContentTv.setText("Internal test config: " + (SpUtils.getBoolean("q1_debug") ? "on" : "off")
                + "\n(applies from the next config fetch)");
    }
}
