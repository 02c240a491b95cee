/*
 * Holds the values of one ad-related report in public mutable fields: payment amount, login and
 * register outcomes, order ids, and role and product details. It does no validation, and its only
 * method is a toString that lists every field.
 */
package com.q1.sdk.entity;

public class AdParams {
    /**
     * Primitive fields default to 0 or false and String fields to null, and toString prints a null
     * as the text null.
     */
    public double payNum;
    public boolean loginResult;
    public boolean registerResult;

    public String sdkOrderId;
    public String orderId;
    public int level;
    public String roleName;
    public String userId;
    public int gameRoleLastLoginTime;
    public String roleId;
    public String productId;
    public String productName;
    public String productDesc;

    @Override
    public String toString() {
        return "AdParams{" +
                "payNum=" + payNum +
                ", loginResult=" + loginResult +
                ", registerResult=" + registerResult +
                ", sdkOrderId='" + sdkOrderId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", level=" + level +
                ", roleName='" + roleName + '\'' +
                ", userId='" + userId + '\'' +
                ", gameRoleLastLoginTime=" + gameRoleLastLoginTime +
                ", roleId='" + roleId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                '}';
    }
}
