/*
 * Forwards the host activity's lifecycle events to SDK components taken from CacheFactory.
 * Activity results go first to QQ auth handling and then to QQ share handling. Resume prepares the
 * floating ball once and runs the age-strategy check; destroy tears down the timer, the image
 * dialog, all UI and the floating ball. Back presses go to VideoHelper and configuration changes
 * go to the floating ball.
 */
package com.q1.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.login2.FloatBallManager;
import com.q1.sdk.user.login2.QqAuthManager;
import com.q1.sdk.video.VideoHelper;

public class GameActivityCallback implements IActivityCallback {


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // No request-code filtering happens here. Both handlers receive every result, auth first
        // and then share.
        CacheFactory.obtainUseCase(QqAuthManager.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flag is static, so floating-ball preparation happens once per class load rather than
     * once per activity. onDestroy does not reset it.
     */
    public static boolean hasInitialized = false;

    @Override
    public void onResume() {
        // Until ConfigUseCase reports init, resume does nothing at all. hasInitialized then stays
        // false, so a later resume still gets to prepare the ball.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }
        if (!hasInitialized) {
            CacheFactory.obtainUseCase(FloatBallManager.class).prepare();
            hasInitialized = true;
        }

        // A new AgeStrategySign is created on each resume, so no state is carried between resumes
        // here.
        new AgeStrategySign().onResume();
    }

    @Override
    public void onDestroy() {

        // The timer and the image dialog are stopped before UIManager releases all windows. The
        // floating ball is stopped last.
        TimerTaskHelper.getInstance().stopSchedule();
        CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();

        UIManager.getInstance().releaseALl();
        CacheFactory.obtainUseCase(FloatBallManager.class).stop();

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {


    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onBackPressed() {
        // This is the only SDK work done on back press; the event is not passed on to anything
        // else here.
        VideoHelper.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CacheFactory.obtainUseCase(FloatBallManager.class).onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void attachBaseContext(Activity activity, Context base) {

    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


    }


    @Override
    public void onRequestPermissionResult(int permReqCode, String[] permissions, int[] grantResults) {

    }


}
