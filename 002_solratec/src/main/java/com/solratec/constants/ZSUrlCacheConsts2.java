package com.solratec.constants;

/**
 * 访问地址的常量
 */
public class ZSUrlCacheConsts2 {
    /**
     * 检测SDK更新
     */
    public final static String CHECK_SDK_UPDATE_URL  = "/openplatformsdkservice/api/ConfigManage/GetConfigByChannel?api-version=1";

}
