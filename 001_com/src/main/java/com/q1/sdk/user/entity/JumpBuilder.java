/*
 * Bundles an old password, a mobile, captcha text and type, an account, a user id and a list of
 * RetrieveAccountEntity entries, with a getter and setter for each and no checks. The string and
 * list fields start as null and captchaType starts as 0 until set. Any part of a flow can fill
 * only the fields it needs.
 */
package com.q1.sdk.user.entity;

import java.util.List;

public class JumpBuilder {
    /** 常用 密码 */
    public String oldPass;
    /** 常用 手机号 */
    public String mobile;
    /** 常用 帐号信息列表*/
    public List<RetrieveAccountEntity> accountList;
    /** 常用 验证码 */
    public String captcha;
    /** 常用 帐号 */
    public String account;
    /** 常用 用户Id*/
    public String userId;

    /** 常用 验证码类型*/
    public int captchaType;


    public String getAccount() {
        return account;
    }

    public List<RetrieveAccountEntity> getAccountList() {
        return accountList;
    }

    public String getCaptcha() {
        return captcha;
    }

    public int getCaptchaType() {
        return captchaType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOldPass() {
        return oldPass;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountList(List<RetrieveAccountEntity> accountList) {
        this.accountList = accountList;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public  void setCaptchaType(int captchaType){
        this.captchaType = captchaType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Every field is printed, including oldPass and captcha as plain text, and the list is
        // printed through its own toString.
        return "JumpBuilder{" +
                "oldPass='" + oldPass + '\'' +
                ", mobile='" + mobile + '\'' +
                ", accountList=" + accountList +
                ", captcha='" + captcha + '\'' +
                ", account='" + account + '\'' +
                ", captchaType=" + captchaType +
                ", userId='" + userId + '\'' +
                '}';
    }
}
