/*
 * Start-up step that asks ObbHelper whether OBB use is enabled. When it is off, or the OBB path
 * resolves, it starts ObvifenMainActivity. When the path is null it shows ObbDialog with an error
 * message instead. This activity does not finish itself, so it stays on the back stack beneath the
 * main activity.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

public class ObbActivity extends Activity {
    private static final String TAG = "ObbActivity";
    private ImageView mImageView;

    public void goMainActivity(){
        Log.e(TAG, "goMainActivity");
        Intent intent = new Intent();
        intent.setClass(this, ObvifenMainActivity.class);
        startActivity(intent);
    }

    /**
     * Confirm handler for the error dialog; it only logs, so the game does not continue past a
     * missing OBB path.
     */
    private final X3DListener ConfirmListener = new X3DListener() {
        @Override
        public void x3dCallback() {
            Log.d(TAG, "x3dCallback: obb no find call back");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(ObbHelper.IsOpenObb(this)){
            String obb_path = ObbHelper.GetObbPath(this);
            if(obb_path != null) {
                Log.d(TAG, "obb path: " + obb_path);
                File obbfile = new File(obb_path);
                goMainActivity();
            }else{
                Log.e(TAG, "get obb path fail");
                ObbDialog.start(this, ConfirmListener, "获取obb文件路径返回空, 检查路径是否存在: " + obb_path);
            }
        }else{
            goMainActivity();
        }
    }
}
