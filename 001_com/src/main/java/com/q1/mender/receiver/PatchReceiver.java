/*
 * Receives a patch file delivered to the app, together with a Context.
 */
package com.q1.mender.receiver;

import android.content.Context;

import java.io.File;

public interface PatchReceiver {
  void onPatchReceived(Context context, File patchFile);
}
