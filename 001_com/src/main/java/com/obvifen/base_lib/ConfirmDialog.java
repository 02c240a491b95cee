package com.obvifen.base_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The rationale dialog before a permission request: title, text and one confirm button, which
 * calls the listener. It can't be dismissed otherwise.
 */
public class ConfirmDialog {

    public static AlertDialog start(Context context, final X3DListener listener, String title, String desc) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.x3dCallback();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
