package com.obvifen.base_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a confirm button that calls the listener and, when isCancel is set, a cancel button.
 * Button names are string resource names; null takes the system's OK and Cancel.
 */
public class ChoiceDialog {

    public static AlertDialog start(Context context, final X3DListener listener, String title, String desc,
                                    String confirmName, String cancelName, boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(desc)
                .setCancelable(isCancel)
                .setPositiveButton(label(context, confirmName, android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.x3dCallback();
                        }
                    }
                });
        if (isCancel) {
            builder.setNegativeButton(label(context, cancelName, android.R.string.cancel), null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static CharSequence label(Context context, String name, int fallback) {
        int id = name == null ? 0 : ResUtil.getString(context, name);
        return context.getString(id != 0 ? id : fallback);
    }
}
