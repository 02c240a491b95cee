/*
 * Hosts the game activity and routes Android callbacks to Q1PlatformSDK. On create it also checks
 * that the expansion OBB file is present when OBB mode is on. PlatformHelper.init is called before
 * super.onCreate, as its own comment requires. Each forwarded callback here runs the super method
 * before the SDK call, except onCreate, which also does the OBB check afterwards.
 */
package com.obvifen.x3dgame;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.sdk.Q1PlatformSDK;

import java.io.File;

public class ObvifenMainActivity extends X3DGameActivity {


    /**
     * Same tag as PlatformSdk, so logs from both classes can be filtered together.
     */
    private final String TAG = "K11Sdk";
    private Context mContext = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        printLog("attachBaseContext");
        super.attachBaseContext(newBase);
        // Runs after super, so the SDK receives both this activity and the base context that was
        // just attached.
        Q1PlatformSDK.attachBaseContext(this,newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //首先执行
        PlatformHelper.init(new PlatformSdk(this), this);

        super.onCreate(savedInstanceState);
        Q1PlatformSDK.onCreate(savedInstanceState);

        // The OBB check runs only when OBB mode is on. A null path logs an error and shows the
        // download dialog. A path with no regular file behind it shows the same dialog.
        if(obbHelper.IsOpenObb(this)) {
            String obbPath = obbHelper.GetObbPath(this);
            if (obbPath != null) {
                Log.d("ObvifenMainActivity", "obb path: " + obbPath);
                File file = new File(obbPath);
                // isFile() is false both for a missing path and for a directory, so either case
                // prompts the download.
                if (file.isFile() == false) {
                    // The listener does nothing, so the dialog only informs the player.
                    ObbDialog.start(this, new X3DListener() {
                        @Override
                        public void x3dCallback() {
                        }
                    }, "请下载游戏扩展包");
                }
            } else {
                Log.e("ObvifenMainActivity", "get obb path fail");
                ObbDialog.start(this, new X3DListener() {
                    @Override
                    public void x3dCallback() {
                        Log.d("ObvifenMainActivity", "x3dCallback: obb no find call back");
                    }
                }, "请下载游戏扩展包");
            }
        }
    }


    @Override
    public void onBackPressed() {
        printLog("onBackPressed");
        super.onBackPressed();
        Q1PlatformSDK.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        printLog("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        printLog("onRequestPermissionsResult");
        Q1PlatformSDK.onRequestPermissionsResult( requestCode,permissions,grantResults);
    }

    public void printLog(String log) {
        Log.d(TAG, log);
    }

}
