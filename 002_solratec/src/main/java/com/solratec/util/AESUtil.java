package com.solratec.util;

import com.solratec.zslog.ZSActionType;

/**
 * Device id sent as "did" with SMS requests.
 */
public class AESUtil {
    public static String getVID() {
        return DeviceUtil.getDeviceIdentifier(ZSActionType.sendSms);
    }
}
