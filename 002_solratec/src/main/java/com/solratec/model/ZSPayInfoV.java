package com.solratec.model;

import java.math.BigDecimal;

/**
 * Body of the v2/pay request, sent as Gson JSON. Field names are the keys ZSPay signs.
 */
public class ZSPayInfoV {
    private BigDecimal amount;
    private String appId;
    private String appVersion;
    private String channelSubCode;
    private String componentTypeCodes;
    private String desc;
    /** 1: Android, as pay/way sends it. */
    private int device = 1;
    private String extData;
    private String extInfo;
    private int isPloy;
    private String name;
    private String notifyUrl;
    private String openId;
    private String orderNO;
    private int platformType;
    private String productId;
    private int quantity;
    private String typeCode;
    private String sign;
    private String signType;
    private String version;

    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setChannelSubCode(String channelSubCode) { this.channelSubCode = channelSubCode; }
    public String getComponentTypeCodes() { return componentTypeCodes; }
    public void setComponentTypeCodes(String componentTypeCodes) { this.componentTypeCodes = componentTypeCodes; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public int getDevice() { return device; }
    public String getExtData() { return extData; }
    public void setExtData(String extData) { this.extData = extData; }
    public String getExtInfo() { return extInfo; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public int getIsPloy() { return isPloy; }
    public void setIsPloy(int isPloy) { this.isPloy = isPloy; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getOrderNO() { return orderNO; }
    public void setOrderNO(String orderNO) { this.orderNO = orderNO; }
    public int getPlatformType() { return platformType; }
    public void setPlatformType(int platformType) { this.platformType = platformType; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
    public void setSign(String sign) { this.sign = sign; }
    public void setSignType(String signType) { this.signType = signType; }
    public void setVersion(String version) { this.version = version; }
}
