package com.solratec.util;

import android.text.TextUtils;

import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.network.ZSHttpUtil;
import com.solratec.zslog.ZSActionType;

/**
 * The public IP as the server sees it. The first call asks urlConfig's ip_url (tag 14, envelope
 * {"data":"<ip>"}) in the background; until the answer arrives the result is "".
 */
public class IPUtil {
    private static volatile String sIp = "";
    private static boolean sRequested;

    public static synchronized String getIp() {
        String url = URLUtil.getUrlIp();
        if (!sRequested && !TextUtils.isEmpty(url)) {
            sRequested = true;
            ZSHttpUtil.get(url, new IZSHttpListenter(14, new IZSOpenListenter() {
                @Override
                public void onSuccess(String ip) {
                    sIp = ip;
                }

                @Override
                public void onFailed(int errorCode) {
                    sRequested = false;
                }
            }), ZSActionType.initApplication);
        }
        return sIp;
    }
}
