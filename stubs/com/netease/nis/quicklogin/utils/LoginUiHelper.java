// Stand-in for the YiDun one-pass login SDK's UI helper (com.netease.nis.quicklogin.utils.LoginUiHelper).
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
