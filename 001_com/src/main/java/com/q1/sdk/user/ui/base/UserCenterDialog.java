/*
 * Configures user-center dialogs as a side panel that fills the screen's height and is pinned to
 * the left edge. setupWindow makes the window immersive, extends it into a display cutout on
 * notched devices, sizes its width by orientation, removes the background dim and lets a touch
 * outside cancel it. The back key is routed through goBack to the dialog's back method, and the
 * float ball is then paused.
 */
package com.q1.sdk.user.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.user.login2.FloatBallManager;

public abstract class UserCenterDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static entry point used by the key listener, so the call to back can also be replaced
     * through the patch proxy.
     */
    public static void goBack(UserCenterDialog dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog},null,changeQuickRedirect,true,1291,new Class[]{UserCenterDialog.class},Void.TYPE).isSupported) {
            dialog.back();
        }
    }

    public void setupWindow() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1290,new Class[0],Void.TYPE).isSupported) {
            StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
            // The cutout mode is applied only on devices reported as full-screen with a notch and
            // only on API 28 or later, where layoutInDisplayCutoutMode exists.
            if (CacheFactory.obtainUseCase(DeviceUseCase.class).isFullScreenWithNotch() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // A third of the screen width; for example, a 2400-pixel-wide landscape screen gives
            // an 800-pixel panel, while portrait ignores this value and uses full width.
            int screenWidth = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                wl.width = screenWidth;
                Log.e("screenWidth:", "" + screenWidth);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            wl.gravity = Gravity.LEFT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            // A dim amount of zero leaves the content behind the panel fully visible.
            getWindow().setDimAmount(0.0f);
            window.setAttributes(wl);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog,Integer.valueOf(keyCode),event},this,changeQuickRedirect,false,1292,new Class[]{DialogInterface.class,Integer.TYPE,KeyEvent.class},Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // Only the key-down of BACK is handled; the matching key-up and every other
                    // key return false and fall through to the default handling.
                    if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    UserCenterDialog.goBack(UserCenterDialog.this);
                    // After stepping back, the float ball is paused.
                    CacheFactory.obtainUseCase(FloatBallManager.class).pause();
                    // Returning true consumes the back press, so the dialog's default
                    // cancel-on-back does not also run.
                    return true;
                }
            });
        }
    }
}
