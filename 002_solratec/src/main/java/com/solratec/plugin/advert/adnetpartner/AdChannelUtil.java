/*
 * Maps the channel name reported by ChannelUtil to the numeric channel code that initApplication
 * passes to the ad SDK's global settings. Several names share the same code, and any name outside
 * the list, including null, falls through to 999.
 */
package com.solratec.plugin.advert.adnetpartner;

import com.solratec.zschannel.ChannelUtil;

/**
 * @Description: 渠道获取工具类
 */
public class AdChannelUtil {

    /**
     * @MethodName: getChannel
     * @Description : 根据渠道包信息获取对应渠道
     */
    public static int getChannel() {
        int ct = 999;
        String name = ChannelUtil.getInstance().getChannelName();
        if ("vivo".equals(name)) {
            ct = 7;
        } else if ("oppo".equals(name)) {
            ct = 6;
        }  else if ("oppoastore".equals(name)) {
            ct = 6;
        }  else if ("oppoonline".equals(name)) {
            ct = 6;
        }  else if ("huaweihms".equals(name)) {
            ct = 8;
        } else if ("yingyongbao".equals(name)) {
            ct = 9;
        }

        return ct;
    }


}
