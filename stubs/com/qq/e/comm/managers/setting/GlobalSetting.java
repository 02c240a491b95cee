// Stand-in for the GDT (Tencent Ads) SDK's settings (com.qq.e.comm.managers.setting.GlobalSetting): it keeps what it is given.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static int channel;
    public static boolean enableMediationTool;

    public static void setChannel(int value) {
        channel = value;
    }

    public static void setEnableMediationTool(boolean value) {
        enableMediationTool = value;
    }
}
