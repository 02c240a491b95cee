package com.obvifen.x3dgame;

import android.content.Intent;
import android.os.Bundle;

import com.obvifen.base_lib.PermissionCallback;
import com.obvifen.base_lib.PermissionHelper;
import com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler;

/**
 * The game activity of the shell: the Unity player host plus the shell's own parts. It keeps the
 * crash logcat capture, registers the script-callable platform functions, counts the permission
 * dialog launches, hands permission results to PermissionCallback and forwards its lifecycle to the
 * platform SDK through PlatformHelper.
 */
public class X3DGameActivity extends BaseLibUnityPlayerActivity {

    protected ObbHelper obbHelper = new ObbHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Once a process: a second init would chain the handler to itself.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof QdLogcatCrashHandler)) {
            QdLogcatCrashHandler.getInstance().init(this);
        }
        super.onCreate(savedInstanceState);
        PlatformInterfaceDelegation.Init(this);
        PermissionHelper.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        PlatformHelper.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback.getPermissions(this, requestCode, permissions, grantResults);
    }
}
