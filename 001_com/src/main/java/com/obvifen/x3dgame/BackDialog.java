/*
 * Shows a full-screen splash dialog that cycles through the splash drawables found in the app's
 * resources on a timer. It dismisses itself only after the sequence has ended and the game has
 * allowed closing through setAllowCloseFlag. onCreate and onCreateView read the package name from
 * the "packname" argument, so that argument must be set before the dialog is shown. The Timer
 * thread and the caller update allowCloseFlag and splashFinishedFlag under the instance lock, and
 * closeIfAllowed dismisses when both are true. A layout without the qd_iv_splash view switches to
 * a static mode with no timer, and any failure falls back to forceClose.
 */
package com.obvifen.x3dgame;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BackDialog extends DialogFragment {

    static final String TAG = BackDialog.class.getSimpleName();

    /**
     * Shared instance handed out by getInstance; both closing paths set it to null, so the next
     * call builds a new dialog.
     */
    private static BackDialog instance = null;

    /**
     * Period in milliseconds per image: 1500 when only one image exists, 3000 when there are
     * several.
     */
    static final int SINGLE_SPLASH_SHOW_TIME = 1500;

    static final int MULTI_SPLASH_SHOW_TIME = 3000;

    /**
     * Limits resource lookups to splash and splash1 through splash4.
     */
    static final int MAX_SPLASH_SIZE = 5;

    /**
     * Index of the next image to show; it is advanced on the timer thread.
     */
    private int splashIndex = 0;

    private int showTime = SINGLE_SPLASH_SHOW_TIME;

    private Timer splashTimer = null;

    private TimerTask splashTask = null;

    private List<Drawable> splashDrawableList = null;

    private Boolean allowCloseFlag = false;

    private Boolean splashFinishedFlag = false;

    private boolean isAloneSplash = false;

    private BackDialog() {}

    /**
     * Callers hold the instance lock so both flags are read together; dismissing with state loss
     * allowed lets this run even after the host activity has saved its state.
     */
    private void closeIfAllowed(){
        if(allowCloseFlag && splashFinishedFlag){
            dismissAllowingStateLoss();
            instance = null;
            Log.i(TAG, "Splash closed");
        }
    }

    /**
     * Stops the timer if one was scheduled and sets both flags so the dialog counts as finished
     * and allowed to close, then dismisses right away.
     */
    private void forceClose() {
        if (splashTask != null) {
            splashTimer.cancel();
        }
        splashTimer = null;
        splashTask = null;
        allowCloseFlag = true;
        splashFinishedFlag = true;
        dismissAllowingStateLoss();
        instance = null;
        Log.i(TAG, "Force close");
    }

    private int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name , "drawable", context.getPackageName());
    }

    public static BackDialog getInstance(){
        if(instance == null){
            instance = new BackDialog();
        }
        return instance;
    }

    private int getViewId(Context context, String name){
        return context.getResources().getIdentifier(name , "id", context.getPackageName());
    }

    /**
     * Names that resolve to id 0 are skipped, so gaps are allowed: with only splash and splash2
     * present, the list holds those two drawables in that order.
     */
    private void loadAllSplashDrawable() {
        splashDrawableList = new ArrayList<>();
        for (int i = 0; i < MAX_SPLASH_SIZE; i++) {
            String drawableName = "splash";
            if (i != 0) {
                drawableName += i;
            }
            int drawableId = getDrawableId(getContext(), drawableName);
            if (drawableId != 0) {
                Drawable drawable = getResources().getDrawable(drawableId, null);
                splashDrawableList.add(drawable);
            }
        }
        Log.i(TAG, "SplashDrawableList size: " + splashDrawableList.size());
    }

    /**
     * Runs on the timer thread; cancelling stops further ticks, and the dialog then closes only if
     * the game has already allowed it.
     */
    private void onSplashFinished() {
        Log.i(TAG, "OnSplashFinished");
        if (splashTask != null) {
            splashTimer.cancel();
        }
        splashTimer = null;
        splashTask = null;
        synchronized (this) {
            splashFinishedFlag = true;
            closeIfAllowed();
        }
    }

    private void startSplash(Context context, ImageView splashView) {
        Log.i(TAG, "Start show splash");
        loadAllSplashDrawable();
        if (splashDrawableList.isEmpty()) {
            Log.i(TAG, "SplashDrawableList is empty");
            forceClose();
            return;
        }
        // Resets the index and flags so a run starts at the first image with closing not yet
        // allowed.
        splashIndex = 0;
        allowCloseFlag = false;
        splashFinishedFlag = false;
        if (splashDrawableList.size() == 1) {
            showTime = SINGLE_SPLASH_SHOW_TIME;
        }else{
            showTime = MULTI_SPLASH_SHOW_TIME;
        }
        Log.i(TAG, "Splash showTime: " + showTime);
        splashTimer = new Timer();
        splashTask = new TimerTask() {
            @Override
            public void run() {
                updateSplashImageOrFinish(splashView);
            }
        };
        // Ticks start at once and repeat every showTime ms, so three images show at 0, 3000 and
        // 6000 ms and the fourth tick at 9000 ms ends the sequence; a single image ends at 1500
        // ms.
        splashTimer.schedule(splashTask, 0, showTime);
    }

    private void updateSplashImageOrFinish(ImageView splashView) {
        try{
            // Each tick shows one image or, once the index passes the last image, finishes. The
            // drawable is captured before posting because views may only be changed on the UI
            // thread, while this runs on the timer thread.
            if (splashIndex < splashDrawableList.size()) {
                Log.i(TAG, "Prepare to show splash index: " + splashIndex);
                final Drawable splashDrawable = splashDrawableList.get(splashIndex);
                splashIndex++;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        splashView.setBackground(splashDrawable);
                    }
                });
            } else {
                onSplashFinished();
            }
        }catch (Exception e){
            Log.e(TAG, "UpdateSplashImageOrFinish error: " + e.getMessage());
            e.printStackTrace();
            forceClose();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getArguments().getString("packname");
        // The style is looked up by name in the package given by the argument; the lookup yields 0
        // if MyDialogStyle is absent.
        int styleId = getResources().getIdentifier("MyDialogStyle","style",packageName);
        setStyle(DialogFragment.STYLE_NORMAL, styleId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From API 28 the window is made full screen and may draw into display cutout areas on the
        // short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            Window activityWindow = getDialog().getWindow();
            activityWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = activityWindow.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activityWindow.setAttributes(layoutParams);
            activityWindow.getDecorView().setSystemUiVisibility(activityWindow.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        String packName = getArguments().getString("packname");
        int layoutId = getResources().getIdentifier("backgrounddialog", "layout", packName);
        View dialog = inflater.inflate(layoutId, null);

        try{
            ImageView splashView = dialog.findViewById(getViewId(getContext(), "qd_iv_splash"));
            // A layout without the splash image view selects static mode, in which
            // setAllowCloseFlag(true) closes the dialog directly.
            if(splashView == null){
                isAloneSplash = true;
                return onCreateViewForAloneSplash(inflater, container, savedInstanceState);
            }else{
                isAloneSplash = false;
                startSplash(getContext(), splashView);
            }
        }catch (Exception e){
            Log.e(TAG, "Show splash image error:" + e.getMessage());
            e.printStackTrace();
            forceClose();
        }

        return dialog;
    }

    /**
     * Builds the static splash view: the same window setup as onCreateView, with the
     * backgrounddialog layout inflated and no timer started.
     */
    public View onCreateViewForAloneSplash(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= 28) {
            Window activityWindow = getDialog().getWindow();
            activityWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = activityWindow.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activityWindow.setAttributes(layoutParams);
            WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
            int systemUIFlags = getDialog().getWindow().getDecorView().getSystemUiVisibility();
            systemUIFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getDialog().getWindow().getDecorView().setSystemUiVisibility(systemUIFlags);
        }
        String packName = getArguments().getString("packname");
        int layoutId = getResources().getIdentifier("backgrounddialog", "layout", packName);
        return inflater.inflate(layoutId, null);
    }

    /**
     * In static mode, true closes the dialog at once. Otherwise the flag is stored and the dialog
     * closes now only if the sequence has already finished; e.g. allowing at 2000 ms during a
     * three-image run keeps it open until the run ends at 9000 ms.
     */
    public void setAllowCloseFlag(Boolean flag){
        if(isAloneSplash && flag){
            forceClose();
        }else{
            synchronized (this) {
                allowCloseFlag = flag;
                Log.i(TAG, "Set allowCloseFlag: " + allowCloseFlag);
                closeIfAllowed();
            }
        }
    }
}
