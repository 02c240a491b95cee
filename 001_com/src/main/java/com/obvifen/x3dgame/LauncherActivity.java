/*
 * Entry activity that initializes the platform SDK with a callback and waits for the user's answer
 * to the privacy agreement. Agreeing starts ObvifenMainActivity and closes this activity, while
 * refusing exits the process.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.SdkConfig;

public class LauncherActivity extends Activity {

    private Context mContext = null;
    private String TAG = "K11Sdk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .callback(mCallback)
                .build();
        Q1PlatformSDK.init(getApplication(), sdkConfig);
    }

    private void initGame(){
        startActivity(new Intent(mContext, ObvifenMainActivity.class));
        // Finishing removes the launcher from the back stack, so going back does not return here.
        finish();
    }

    /**
     * This is a field initializer, so the callback already exists when onCreate passes it to the
     * SDK configuration.
     */
    private Q1Callback mCallback = new DefaultCallback() {

        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            printLog("onAgreePriCallback isAgree: " + isAgree);
            if (isAgree)
            {
                initGame();
            }
            else
            {
                System.exit(0);
            }

        }
    };

    public void printLog(String log) {
        Log.d(TAG, log);
    }
}
