/*
 * Request body of the v2/pay call: it extends the game's order with app, channel, user and
 * signature fields, and Gson writes the declared field names as JSON keys. Several fields have
 * setters but no getters, so their values reach the request only through serialisation, which
 * reads fields directly.
 */
package com.solratec.model;

import com.solratec.opencore.ZSPayInfo;

/**
 * Body of the v2/pay request, sent as Gson JSON: the game's order plus the fields ZSPay fills in.
 * Field names are the keys ZSPay signs.
 */
public class ZSPayInfoV extends ZSPayInfo {
    /**
     * Gson also writes the fields inherited from ZSPayInfo, such as amount and orderNO, into the
     * same JSON object as these.
     */
    private String appId;
    private String appVersion;
    private String channelSubCode;
    private String componentTypeCodes;
    /** 1: Android, as pay/way sends it. */
    private int device = 1;
    private String extInfo;
    private int isPloy;
    private String openId;
    private int platformType;
    private String sign;
    private String signType;
    private String version;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    /**
     * appVersion, channelSubCode, openId, sign, signType and version have no getter in this class.
     */
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setChannelSubCode(String channelSubCode) { this.channelSubCode = channelSubCode; }
    public String getComponentTypeCodes() { return componentTypeCodes; }
    public void setComponentTypeCodes(String componentTypeCodes) { this.componentTypeCodes = componentTypeCodes; }
    public int getDevice() { return device; }
    public String getExtInfo() { return extInfo; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public int getIsPloy() { return isPloy; }
    /**
     * isPloy and platformType are ints, so they are sent as 0 until set, while unset String fields
     * stay null.
     */
    public void setIsPloy(int isPloy) { this.isPloy = isPloy; }
    public void setOpenId(String openId) { this.openId = openId; }
    public int getPlatformType() { return platformType; }
    public void setPlatformType(int platformType) { this.platformType = platformType; }
    public void setSign(String sign) { this.sign = sign; }
    public void setSignType(String signType) { this.signType = signType; }
    public void setVersion(String version) { this.version = version; }
}
