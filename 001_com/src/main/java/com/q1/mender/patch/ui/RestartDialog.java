/*
 * Shows a layout whose confirm button relaunches the app: it starts the launcher activity in a
 * cleared task and then kills its own process.
 */
package com.q1.mender.patch.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.q1.mender.patch.manager.R;

/**
 * Tells the player a patch needs a restart; its button restarts the app. It cannot be cancelled.
 */
public class RestartDialog extends Dialog {
  public RestartDialog(Activity activity) {
    super(activity);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_restart);
    // Back presses and outside touches don't dismiss it.
    setCancelable(false);
    findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        restart(getContext());
      }
    });
  }

  private static void restart(Context context) {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent != null) {
      // CLEAR_TASK takes effect only together with NEW_TASK, and the pair drops the app's current
      // activities before the launcher activity starts.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(intent);
    }
    // The kill runs even when no launch intent exists, so the app simply closes in that case.
    Process.killProcess(Process.myPid());
  }
}
