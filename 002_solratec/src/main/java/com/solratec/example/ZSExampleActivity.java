/*
 * Sample host Activity showing the order in which a game drives the channel SDK. onCreate hands
 * the Application to ZSOpenSdk, then the Activity with a result listener, then asks for
 * permissions; only a successful init callback goes on to a visitor login through ChannelUtil.
 * Each result is appended as a new line to a single TextView, and every lifecycle, activity-result
 * and permission-result callback is passed on to ZSOpenSdk.
 */
package com.solratec.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSPermissionListener;
import com.solratec.zschannel.ChannelUtil;
import com.solratec.zsopensdk.ZSOpenSdk;

/**
 * Example of the game's part: starts the channel SDK (application, activity, permissions), then
 * logs in as a visitor and shows each result. Lifecycle events are handed to the SDK.
 */
public class ZSExampleActivity extends Activity {
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = new TextView(this);
        mStatus.setText("channel sdk: starting");
        setContentView(mStatus);

        // The Application goes in before the Activity, because ZSApplication, which other SDK
        // helpers read, is set from this call.
        ZSOpenSdk.getInstance().initApplication(getApplication());
        try {
            ZSOpenSdk.getInstance().initActivity(this, new IZSListener() {
                @Override
                public void onSuccess() {
                    // Login starts only from this callback, so it never runs before the SDK
                    // reports a successful init.
                    show("init ok");
                    login();
                }

                @Override
                public void onFailed(int code) {
                    show("init failed " + code);
                }
            });
        } catch (Exception e) {
            // If initActivity throws, returning here also skips the permission request below.
            show("init failed " + e);
            return;
        }
        // Both permission callbacks are empty, so the outcome of the request does not change what
        // the sample does next.
        ZSOpenSdk.getInstance().requestPermission(new IZSPermissionListener() {
            @Override
            public void onPermissionsGranted(int requestCode, String... permission) {
            }

            @Override
            public void onPermissionsDenied(int requestCode, String... permission) {
            }
        });
    }

    private void login() {
        // The login callback is registered before doLogin, so the result already has a listener
        // when it arrives.
        ChannelUtil.getInstance().setLoginCallBack(new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                show("login ok " + msg);
            }

            @Override
            public void onFailed(int errorCode) {
                show("login failed " + errorCode);
            }
        });
        Bundle visitor = new Bundle();
        // Type 2 asks for a visitor login.
        visitor.putInt("type", 2);
        ChannelUtil.getInstance().doLogin(visitor);
    }

    private void show(String line) {
        mStatus.append("\n" + line);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSOpenSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // The SDK hears of pause, stop and destroy before the framework's own handling, while
        // resume and the two result callbacks reach it after super.
        ZSOpenSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ZSOpenSdk.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ZSOpenSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZSOpenSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZSOpenSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
