/*
 * Detects the soft keyboard opening and closing by comparing the window's visible height on each
 * layout pass of the activity's decor view. addListener installs the layout listener and keeps the
 * observer and listener in fields, so removeListener can detach that same pair later. The first
 * layout pass only records a baseline height.
 */
package com.q1.sdk.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class KeyboardListenerHelp {
    public ViewTreeObserver mViewTreeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    // border 用于过滤键盘的通知,即高度变化超过多少像素辨认为键盘变化,根据项目而定
    public static final int BORDER = 200;
    public static final String TAG = "KeyboardListener";
    /**
     * Last recorded visible height; 0 means no baseline yet, so the next layout pass just stores
     * it.
     */
    public int mHeight ;

    public void addListener(Activity context, OnSoftKeyboardChangeListener listener) {
        if (context == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + " activity is null");
            return;
        }
        View rootView = context.getWindow().getDecorView();
        mViewTreeObserver = rootView.getViewTreeObserver();
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect outRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(outRect);
                //获取可视部分的高度
                int heightDiff = outRect.height();

                /**
                 * 如果第一次加载默认赋值,在后续键盘弹出或收起的时候比较高度变化
                 */
                if (mHeight == 0) {
                    mHeight = heightDiff;
                } else {
                    // A drop of more than BORDER counts as opening, e.g. baseline 1800 and new
                    // height 1100 gives 700 > 200, so show is reported with 1100, the remaining
                    // visible height.
                    if (mHeight - heightDiff > BORDER) {
                        if (listener != null) {
                            listener.onKeyBoardShow();
                            listener.onKeyBoardHeight(heightDiff);
                        }
                        //记录当前可视部分的高度
                        mHeight = heightDiff;
                    } else if (mHeight - heightDiff < -BORDER) {
                        // A rise of more than BORDER, e.g. 1100 back to 1800, reports hide;
                        // changes of 200 or less fire nothing and leave the baseline as it was.
                        if (listener != null) {
                            listener.onKeyBoardHide();
                        }
                        mHeight = heightDiff;
                    }
                }
            }
        };
        mViewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void removeListener() {
        // A ViewTreeObserver that is no longer alive cannot be modified, so in that case only a
        // warning is logged.
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive() && mGlobalLayoutListener != null) {
            mViewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG+" removeOnGlobalLayoutListener ");
        }else {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG+" remove failed: mViewTreeObserver = " + mViewTreeObserver+"; mGlobalLayoutListener = "+mGlobalLayoutListener);
        }
    }

    public interface OnSoftKeyboardChangeListener {
        void onKeyBoardHeight(int height);

        void onKeyBoardShow();

        void onKeyBoardHide();
    }


}
