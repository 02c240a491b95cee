/*
 * Error dialog implemented as an activity. start stores the context, message and listener in
 * static fields before launching, because the system creates the instance and onCreate can only
 * read the message from there. Pressing the confirm button runs the listener, if one is set, and
 * then finishes the activity.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvifen.base_lib.ResUtil;

public class ObbDialog extends Activity implements View.OnClickListener {
    private static Context mContext;
    public static X3DListener mListener;
    private static String TAG = "ObbDialog";
    private LinearLayout btnConfirm;
    private TextView textContent;
    private static String CONTENT;

    public static void start(Context context, X3DListener listener, final String content) {
        mContext = context;
        CONTENT = content;
        mListener = listener;
        Intent intent = new Intent();
        // Needed when the given context is not an activity, since starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, ObbDialog.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(this, "x3d_confirm_btn")) {
            if (mListener != null)
                mListener.x3dCallback();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayout(this, "x3dgame_obb_dialog"));

        btnConfirm = (LinearLayout) findViewById(ResUtil.getId(this, "x3d_confirm_btn"));
        btnConfirm.setOnClickListener(this);

        textContent = (TextView) findViewById(ResUtil.getId(this, "x3d_textbox_content"));
        textContent.setText(CONTENT);
        // Clicks on the text reach onClick but match no handled id, so they do nothing.
        textContent.setOnClickListener(this);
    }

    /**
     * Returns false without calling the superclass, so the activity's default key handling in
     * onKeyDown is skipped for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
