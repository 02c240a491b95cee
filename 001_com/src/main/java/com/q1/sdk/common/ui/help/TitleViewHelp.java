/*
 * Finds the TitleView in a dialog's window once, when the helper is built, and wires its close
 * button to UIManager.releaseALl and its back button to UIManager.back. The other methods pass
 * settings to that view: title text, font size, back icon, close text and visibility. If the
 * window holds no view with the title_view id at construction, mTitleView stays null and every
 * setter returns without effect. The dialog's layout must therefore already be set before this
 * helper is created.
 */
package com.q1.sdk.common.ui.help;

import android.app.Dialog;
import android.view.View;

import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.ResUtils;

public class TitleViewHelp {

    /**
     * Null when the lookup found no title view; each method checks this before touching it.
     */
    public TitleView mTitleView;
    public final Dialog dialog;

    public TitleViewHelp(Dialog dialog) {
        this.dialog = dialog;
        initView();
    }

    private void initView() {
        // The id is resolved from the name title_view through ResUtils, and the search starts at
        // the decor view, so it covers the whole window.
        mTitleView = (TitleView) dialog.getWindow().getDecorView().findViewById(ResUtils.getId("title_view"));

        if (null == mTitleView) {
            return;
        }

        mTitleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().releaseALl();
            }
        });

        mTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().back();
            }
        });
    }

    public TitleView getTitleView() {
        // Yields null when no title view was found at construction.
        return null == mTitleView ? null : mTitleView;
    }

    public void setBackIcon(int resId) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.setBackIcon(resId);
    }

    public void setCloseTitle(int resId) {
        if (null != mTitleView) {
            mTitleView.setCloseText(resId);
        }
    }

    /**
     * Replaces the close handler set in initView, so closing no longer releases the dialogs unless
     * the new listener does so itself.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (null != mTitleView) {
            mTitleView.setOnCloseClickListener(listener);
        }
    }

    public void setTitleFontSize(int size) {
        if (null != mTitleView) {
            mTitleView.setTitleTextSize(size);
        }
    }

    public void shouldShowBack(boolean isShow) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.showBack(isShow);
    }

    public void shouldShowClose(boolean isShow) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.showClose(isShow);
    }

    public void shouldShowTitle(boolean isShow) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.showTitle(isShow);
    }

    public void showTitle(Boolean show) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.showTitle(show);
    }

    public void title(int resId) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.setTitle(resId);
    }

    public void title(String title) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.setTitle(title);
    }
}
