/*
 * Plain holder for the order a game passes to ChannelUtil.doPay, with one field per order detail
 * and a getter and setter for each. ZSPayInfoV extends it, so these fields also become keys of the
 * v2/pay JSON.
 */
package com.solratec.opencore;

import java.math.BigDecimal;

/**
 * The game's order, handed to ChannelUtil.doPay.
 */
public class ZSPayInfo {
    /**
     * BigDecimal keeps a price such as 6.00 exact, where a double could round it; the value is
     * null until setAmount is called.
     */
    private BigDecimal amount;
    private String desc;
    private String extData;
    private String name;
    private String notifyUrl;
    private String orderNO;
    private String productId;
    /**
     * quantity is a primitive, so it reads 0 when never set, unlike the String fields, which read
     * null.
     */
    private int quantity;
    private String typeCode;

    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getExtData() { return extData; }
    public void setExtData(String extData) { this.extData = extData; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public String getOrderNO() { return orderNO; }
    public void setOrderNO(String orderNO) { this.orderNO = orderNO; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
}
