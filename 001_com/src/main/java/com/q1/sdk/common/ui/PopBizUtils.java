/*
 * Shows and hides SDK popups over the current activity: an anti-fraud QR-code badge near the top
 * of the screen, an auth hint bubble anchored above a given view, and several game floating-window
 * states forwarded to GamePopWindowHelper. Static fields hold the single badge window and the
 * single auth window, so each show/close pair works on shared state. The badge window is created
 * once and reused, while the auth window is rebuilt on every call. The badge close method and the
 * age methods post their work to the MAIN thread pool, while the other game-pop methods call the
 * helper directly on the caller's thread.
 */
package com.q1.sdk.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.utils.TimeUtils;

public class PopBizUtils {
    /**
     * Badge window shared by showQrCodeEffect and closeQrCodeEffect; it is created on the first
     * show and never set back to null here, so later shows reuse it.
     */
    public static PopupWindow popupWindow;


    /**
     * Auth hint window; each showAuthPop call replaces it, and closeAuthPop reads it.
     */
    public static PopupWindow authPopupWindow;
    /**
     * Badge offsets are written by showAntiSpoofing and read inside its posted Runnable, so the
     * Runnable uses whatever values the fields hold when it runs.
     */
    public static int x;
    public static int y;

    public static void showAntiSpoofing() {


        try {

            // Orientation picks the offsets. Portrait uses a fifth of the screen width and 50
            // down, so a width of 1080 gives x 216 and y 50. Landscape uses a third of the width
            // and no vertical offset, so a width of 2400 gives x 800 and y 0.
            if (CacheFactory.obtainRepository(ContextRepository.class)
                    .getActivity()
                    .getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                x = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 5;
                y = 50;

            } else {
                //横屏
                x = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
                y = 0;
            }
            boolean show = CacheFactory.obtainUseCase(ConfigUseCase.class).needAntiFraudPropaganda();
            com.q1.sdk.common.utils.log.Q1LogUtils.d(Q1Tag.Q1_OTHER, "is show antiFraudPropaganda:" + show + ", is week:" + TimeUtils.isWeek(System.currentTimeMillis()));
            // The badge is shown only when the config asks for it and the stored flag
            // "q1_fzp_state" is not true.
            if (show && !SpUtils.getBoolean("q1_fzp_state")) {


                // PopupWindow has to be shown from the UI thread, so the show is posted to the
                // MAIN pool instead of running inline.
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        PopBizUtils.showQrCodeEffect(CacheFactory.obtainRepository(ContextRepository.class)
                                .getActivity()
                                .getWindow().getDecorView(), x, y);
                    }
                });

            }
        } catch (Exception e) {
            // Any failure here, such as a missing activity or config object, is logged and
            // swallowed so the caller carries on.
            com.q1.sdk.common.utils.log.Q1LogUtils.e(Q1Tag.Q1_OTHER, "show showQrCodeEffect is fail" + e.getMessage());
        }
    }

    /**
     * Places the badge at Gravity.TOP, offset by x and y within parent's window, and does nothing
     * when the badge is already showing.
     */
    public static void showQrCodeEffect(View parent, int x, int y) {
        LayoutInflater layoutInflater = (LayoutInflater)
                CacheFactory.obtainRepository(ContextRepository.class)
                        .getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.pop_item_top_left, null, false);


        if (popupWindow == null) {
            //设置宽高
            popupWindow = new PopupWindow(inflate,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView q1Fhp = inflate.findViewById(R.id.iv_q1_fzp);
        popupWindow.setOutsideTouchable(false);

        // Tapping the badge image opens QrCodeDialog through UIManager.
        q1Fhp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIWindow uiWindow = new UIWindow(QrCodeDialog.class);
                UIManager.getInstance().show(uiWindow);
            }
        });


        if (popupWindow == null) {
            return;
        }
        // This check stops a second showAtLocation on a window that is already open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.TOP, x, y);
        }
    }


    /**
     * Returns before posting anything when the badge was never created.
     */
    public static void closeQrCodeEffect() {
        if (popupWindow == null) {
            return;
        }


        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // isShowing is checked on the UI thread when the Runnable runs, so a close posted
                // after a show sees the current state.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }


    /**
     * 显示游戏浮窗
     */
    public static void showGamePop() {
        GamePopWindowHelper.getInstance().showPopWindow();
    }


    /**
     * 隐藏游戏浮窗
     */
    public static void hideGamePop() {
        GamePopWindowHelper.getInstance().hidePopWindow();
    }

    public static void showUserCenterState() {
        GamePopWindowHelper.getInstance().showUserCenterState();
    }

    public static void hideUserCenterState() {
        GamePopWindowHelper.getInstance().hideUserCenterState();
    }


    public static void showPrivacy() {
        GamePopWindowHelper.getInstance().showPrivacy();

    }

    public static void hidePrivacy() {
        GamePopWindowHelper.getInstance().hidePrivacy();
    }

    public static void showLogoff() {
        GamePopWindowHelper.getInstance().showLogoff();
    }

    public static void hideLogoff() {
        GamePopWindowHelper.getInstance().hideLogoff();
    }

    public static void showAge() {
        // The age show and hide calls are posted to the MAIN pool, unlike the helper calls above,
        // which run on the caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "PopBizUtils showAge");
                GamePopWindowHelper.getInstance().showAge();
            }
        });
    }

    public static void hideAge() {

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                GamePopWindowHelper.getInstance().hideAge();
            }
        });
    }



    /**
     * Shows msg in a bubble centred horizontally above parent, replacing any bubble that is
     * already open.
     */
    public static void showAuthPop(View parent, String msg) {

        LayoutInflater layoutInflater = (LayoutInflater)
                CacheFactory.obtainRepository(ContextRepository.class)
                        .getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.pop_auth_item, null);
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the view sizes itself to its
        // content.
        inflate.measure(0, 0);


        // Only one auth bubble exists at a time: an open one is dismissed before the field is
        // overwritten.
        if (authPopupWindow != null && authPopupWindow.isShowing()) {
            authPopupWindow.dismiss();
        }
        //设置宽高
        authPopupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView msgTv = inflate.findViewById(R.id.tv_msg);
        // Touches outside the bubble dismiss it, as does tapping the bubble through the click
        // handler below.
        authPopupWindow.setOutsideTouchable(true);
        if (authPopupWindow == null) {
            return;
        }
        msgTv.setText(msg);

        int tvHeight = parent.getHeight();
        int ofensetY = tvHeight / 2;


        // The view is measured again after setText so its size includes the message text.
        inflate.measure(0, 0);
        int popupWidth = inflate.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = inflate.getMeasuredHeight();  //获取测量后的高度

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAuthPop();
            }
        });

        int[] locationWindows = new int[2];
        parent.getLocationInWindow(locationWindows);
        //显示在parent上方并水平居中
        int startX = locationWindows[0] + parent.getWidth() / 2 - popupWidth / 2;
        int startY = locationWindows[1] - popupHeight;
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "locationWindows[0]:" + locationWindows[0] + ",locationWindows[1]:" + locationWindows[1] + ",popupHeight:" + popupHeight);


        if (!authPopupWindow.isShowing()) {
            // NO_GRAVITY makes startX and startY offsets from the window's top-left corner.
            authPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, startX, startY);
        }


    }


    public static void closeAuthPop() {
        if (authPopupWindow == null) {
            return;
        }
        // The window is captured in a final local so the posted Runnable dismisses this window
        // even if showAuthPop replaces the field before the Runnable runs.
        final PopupWindow pop = authPopupWindow;

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (pop.isShowing()) {
                    pop.dismiss();

                }


            }
        });
    }
}
