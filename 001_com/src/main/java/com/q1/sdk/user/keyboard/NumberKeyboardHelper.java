/*
 * Replaces the system soft keyboard with a numeric keyboard drawn inside a dialog, for one
 * EditText at a time. The constructor looks up the dialog's views. addEditText2 wires focus, touch
 * and click handlers so that focusing or clicking the field calls attachTo2, which builds an
 * orientation-specific Keyboard in initKeyboard and slides the container up. Key presses edit the
 * text at the cursor; the cancel and done key codes hide the keyboard and call the confirm and
 * cancel listeners respectively. Hiding slides the container down, and delayed runnables on a
 * main-looper Handler then set the container and a spacer view GONE.
 */
package com.q1.sdk.user.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.user.R;
import com.q1.sdk.user.ui.weight.keyboard.AuthenticationKeyBoard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Each instance is bound to one Activity and Dialog and keeps only the most recently attached
 * EditText.
 */
public class NumberKeyboardHelper {

    private Activity activity;
    private Dialog dialog;
    private FrameLayout frameLayout;
    private EditText editText;
    private Keyboard keyboard;

    private LinearLayout keyboardContainer;
    private LinearLayout keyboardLayout;
    private View emptyView;
    private AuthenticationKeyBoard keyboardView;

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    /**
     * The Handler uses the main looper, so the delayed runnables touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The runnables are stored once so that removeCallbacks can cancel an earlier post of the same
     * runnable before a new one is posted.
     */
    private final Runnable showKeyboardRunnable = this::showKeyboard;
    private final Runnable hideKeyboardRunnable = this::hideKeyboard;

    /**
     * This listener is told about the show or hide request at once, not when the delayed view
     * changes finish.
     */
    private KeyboardListenerHelp.OnSoftKeyboardChangeListener keyboardChangeListener;

    /**
     * 判断是否需要隐藏
     */
    boolean hidePending = false;

    /**
     * 取消按钮监听器接口
     */
    public interface OnCancelListener {
        /**
         * 取消回调
         */
        void onCancel();
    }

    /**
     * 确定按钮监听器接口
     */
    public interface OnConfirmListener {
        /**
         * 确定回调
         */
        void onConfirm();

    }

    /**
     * 取消回调默认空
     */
    private OnCancelListener cancelListener = null;

    /**
     * 确定监听默认空
     */
    private OnConfirmListener confirmListener;


    /**
     * The dialog must already contain frame_layout and the other ids, because findViews installs a
     * listener on frameLayout straight away.
     */
    public NumberKeyboardHelper(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        findViews();
        initAnimations();
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // The Y values are fractions of the container's own height: showing slides from one full
        // height below into place, and hiding does the reverse, each over 150 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        showAnimation.setDuration(150);
        hideAnimation.setDuration(150);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // 延迟视图展示
                handler.removeCallbacks(showViewRunnable);
                // The post is timed for the 150 ms animation end, so the spacer is sized from the
                // container's laid-out height; a new start cancels the previous pending post.
                handler.postDelayed(showViewRunnable, 150);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                keyboardContainer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Marks a hide in progress, so the animation end can tell whether the timed
                // hideViewRunnable has already collapsed the views.
                hidePending = true;

                // 延迟视图隐藏
                handler.removeCallbacks(hideViewRunnable);
                handler.postDelayed(hideViewRunnable, 150);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Whichever comes first does the hide. If the timer ran first, hideKeyboardView
                // already cleared hidePending and this skips it; otherwise the timer is cancelled
                // here and the hide runs now.
                handler.removeCallbacks(hideViewRunnable);

                // 动画期间已经要求隐藏
                if (hidePending) {
                    hideKeyboardView();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so these runnables already exist when
     * initAnimations' listeners use them.
     */
    private final Runnable showViewRunnable = this::showKeyboardView;
    private final Runnable hideViewRunnable = this::hideKeyboardView;

    /**
     * 展示键盘
     */
    private void showKeyboardView() {
        // If the field lost focus while the keyboard was opening, a pending show is dropped and a
        // hide is scheduled 100 ms later.
        if (!editText.isFocused()) {
            // EditText 未获焦时延迟隐藏键盘
            handler.removeCallbacks(hideKeyboardRunnable);
            handler.removeCallbacks(showKeyboardRunnable);
            handler.postDelayed(hideKeyboardRunnable, 100);
        }

        // 空白视图高度与键盘容器保持一致
        emptyView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // The spacer copies the container's height, for example 600 px to 600 px, so
        // keyboardLayout reserves room under the content for the keyboard.
        layoutParams.height = keyboardContainer.getHeight();
        emptyView.setLayoutParams(layoutParams);
        keyboardLayout.requestLayout();
    }


    /**
     * Clears hidePending first so a later animation end does not repeat the hide, then collapses
     * both the container and the spacer.
     */
    private void hideKeyboardView() {
        hidePending = false;

        if (keyboardContainer != null) {
            keyboardContainer.clearAnimation();
            if (keyboardContainer.getVisibility() != View.GONE) {
                keyboardContainer.setVisibility(View.GONE);
            }
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the system input method if one is active, then stops it from opening on focus. It
     * calls a method chosen by API level through reflection, and falls back to TYPE_NULL input
     * where no method applies or the method is missing.
     */
    private void disableSoftInput(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        String methodName = null;
        // From JELLY_BEAN the newer method name is used; on ICE_CREAM_SANDWICH versions below
        // that, the older name. Below that, methodName stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                // Boolean.TYPE matches the primitive boolean parameter. getMethod finds only
                // public methods, so any other failure is just printed and the input type is left
                // unchanged.
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs an outside-touch handler. It returns false, so the touch still reaches the frame's
     * children after a possible hide.
     */
    private void findViews() {
        frameLayout = dialog.findViewById(R.id.frame_layout);
        keyboardView = dialog.findViewById(R.id.keyboard_view);
        keyboardContainer = dialog.findViewById(R.id.ll_keyboard_view);
        keyboardLayout = dialog.findViewById(R.id.ll_keyboard);
        emptyView = dialog.findViewById(R.id.empty_view);

        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardContainer == null) return false;
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                // The global visible rect is in screen coordinates, matching getRawX and getRawY.
                // For example, with the container at y 1200 to 1920, a touch at y 500 hides it.
                keyboardContainer.getGlobalVisibleRect(rect);

                if (!rect.contains(x, y) && keyboardContainer.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * 绑定EditText
     *
     * @param editText EditText
     */
    public void attachTo2(EditText editText) {
        // 非空判断
        if (editText == null) {
            // A null field is logged and ignored, and the previously attached EditText stays in
            // use.
            CommLogUtils.w(Q1Tag.Q1_LOGIN, NumberKeyboardHelper.class.getSimpleName() + " attachTo() editText is null.");
            return;
        }

        // Stored before initKeyboard, because the key listener and showKeyboardView read this
        // field.
        this.editText = editText;

        // initKeyboard already calls showKeyboard, so the container is visible and animating
        // before focus is requested.
        initKeyboard();
        // 获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus matters: showKeyboardView schedules a hide if the field is not focused when the
        // show delay ends.
        editText.requestFocus();
        // 显示键盘容器
        keyboardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定LineEditText中的EditText，只保留最后一次绑定的EditText
     *
     * @param lineEditText 调用 lineEditText .getEditText
     */
    public void addEditText2(final LineEditText lineEditText) {
        // 非空判断
        if (lineEditText == null) {
            CommLogUtils.w(Q1Tag.Q1_LOGIN, NumberKeyboardHelper.class.getSimpleName() + " addEditText() editText is null.");
            return;
        }

        // Replaces any previously added field; only the last one receives key input.
        this.editText = lineEditText.getEditText();
        // Gaining focus reattaches and shows the keyboard, and losing focus hides it.
        lineEditText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                //有焦点
                if (hasFocus) {
                    attachTo2(editText);
                    //无焦点
                } else {
                    hideKeyboard();
                }
            }
        });


        // Runs on every touch, so the system keyboard is suppressed before focus would open it.
        // Returning false lets the normal click and focus handling continue.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableSoftInput(activity.getApplication(), editText);
                return false;
            }
        });


        // 点击编辑框
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a field that already has focus fires no focus change, so the keyboard
                // is rebuilt and shown here.
                attachTo2(lineEditText.getEditText());
            }
        });

    }

    /**
     * 设置取消按钮点击监听器
     *
     * @param listener 监听器实例
     */
    public void setCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * 设置确认按钮点击监听器
     *
     * @param listener 监听器实例
     */
    public void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * 获取键盘视图控件
     *
     * @return 键盘视图控件
     */
    public AuthenticationKeyBoard getKeyboardView() {
        return keyboardView;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The early return makes repeated hide requests, from an outside touch, focus loss or a
        // special key, start the animation and notify the listener only once.
        int visibility = keyboardContainer.getVisibility();
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            CommLogUtils.d(Q1Tag.Q1_LOGIN, "键盘当前处于隐藏状态，不再执行隐藏");
            return;
        }

        // INVISIBLE takes effect immediately and lets the guard above reject repeats. GONE and the
        // spacer collapse follow from hideAnimation's callbacks.
        keyboardContainer.setVisibility(View.INVISIBLE);

        // 播放隐藏动画
        keyboardContainer.clearAnimation();
        keyboardContainer.startAnimation(hideAnimation);

        if (keyboardChangeListener != null) {
            keyboardChangeListener.onKeyBoardHide();
        }

    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // There is no guard here, so each call restarts the show animation and notifies the
        // listener again.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
        keyboardContainer.setVisibility(View.VISIBLE);

        // 开始动画
        keyboardContainer.clearAnimation();
        keyboardContainer.startAnimation(showAnimation);

        if (keyboardChangeListener != null) {
            keyboardChangeListener.onKeyBoardShow();
        }

    }

    /**
     * 初始化默认键盘
     */
    public void initKeyboard() {
        // keyboard is null until the first build, so the first call always runs findViews again,
        // which reinstalls the frame touch listener.
        if (keyboard == null || keyboardView == null) {
            // 重新查找视图
            findViews();
        }
        // An orientation that is neither portrait nor landscape keeps the previous keyboard, which
        // is still null on a first call.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            keyboard = new Keyboard(activity, R.xml.keyboard_number_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            keyboard = new Keyboard(activity, R.xml.keyboard_number_landscape);
        }

        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // 不展示键盘放大镜浮动窗
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Edits happen at the selection start. For delete, "123" with the cursor at 2
                // becomes "13" by delete(1, 2), and a cursor at 0 deletes nothing. Other codes are
                // inserted as their char, so code 49 inserts "1".
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // 回退
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    // 隐藏键盘并回调确定
                    hideKeyboard();
                    // The cancel key code hides the keyboard and then calls the confirm listener,
                    // if one is set.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    // 隐藏键盘并回调取消
                    hideKeyboard();
                    // The done key code hides the keyboard and then calls the cancel listener, if
                    // one is set.
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                } else {
                    // 输入键盘值
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            // Only onKey handles input; press, release, text and swipe events are ignored.
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
        // 显示键盘
        showKeyboard();
    }

    /**
     * Replaces any previous listener; pass null to stop the show and hide notifications.
     */
    public void setKeyboardChangeListener(KeyboardListenerHelp.OnSoftKeyboardChangeListener keyboardChangeListener) {
        this.keyboardChangeListener = keyboardChangeListener;
    }

}
