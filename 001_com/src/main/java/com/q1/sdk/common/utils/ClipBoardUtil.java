/*
 * Reads and clears the system clipboard through the context from Q1ContextWrapper. Without a
 * context both calls do nothing, and paste returns "".
 */
package com.q1.sdk.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;

public class ClipBoardUtil {

    /**
     * The text on the clipboard, or "" when there is none.
     */
    public static String paste() {
        ClipboardManager manager = getManager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        // Only the first item's text is read; an item holding only a uri or an intent has null
        // text and gives "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void clear() {
        ClipboardManager manager = getManager();
        if (manager != null) {
            // Clearing sets an empty plain-text clip rather than removing the clip.
            manager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    private static ClipboardManager getManager() {
        Context context = Q1ContextWrapper.getContext();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
