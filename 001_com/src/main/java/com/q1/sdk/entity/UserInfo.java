/*
 * Serializable record of a user account's state, set and read through plain accessors with no
 * checks. It covers visitor, bind-mobile, password and new-user flags, real-name and
 * locked-ID-card status, nickname, session, user id, two mobile fields, open info, extra data, an
 * exp value and a nested U8Token. Several flags have two setters that write the same field. The
 * fixed serialVersionUID ties stored instances to this class shape.
 */
package com.q1.sdk.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Fixed so that Java serialization accepts stored instances across compatible class changes;
     * changing it makes previously serialized objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3255497508711877075L;
    /**
     * 是否访客
     */
    private boolean mVisitor;

    /**
     * 是否绑定手机
     */
    private boolean mIsBindMobile;

    /**
     * 是否有密码
     */
    private boolean mIsPassWord;

    /**
     * 是否新用户
     */
    private boolean mIsNewUser;

    /**
     * 实名认证状态
     */
    private int mReadNameStatus;

    private int mNoneKid;

    /**
     * 用户昵称
     */
    private String mUserName;

    private String mSession;

    /**
     * 用户id
     */
    private String mUserId;


    private String idCardLockedMsg;
    private int idCardLockedStatus;
    private long exp;

    private String mOpenInfo;

    /**
     * 手机号
     */
    private String mMobileNumber;

    /**
     * 额外数据
     */
    private String mExtra;

    /**
     * Static read of the fixed serialVersionUID; calling it has no effect on serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public U8Token getU8Token() {
        return u8Token;
    }

    public void setU8Token(U8Token u8Token) {
        this.u8Token = u8Token;
    }

    /**
     * Stays null until setU8Token is called. U8Token is a static nested Serializable class, so it
     * is written with this object and holds no hidden reference back to it.
     */
    private U8Token u8Token;

    /**
     * setIsPassWord and setPassWord both write mIsPassWord, so either name gives the same result.
     */
    public void setIsPassWord(boolean isPassWord) {
        this.mIsPassWord = isPassWord;
    }

    /**
     * The parameter is named like a flag, but the int is stored unchanged as a status.
     */
    public void setReadNameStatus(int isReadNameStatus) {
        this.mReadNameStatus = isReadNameStatus;
    }

    public void setNoneKid(int noneKid) {
        this.mNoneKid = noneKid;
    }

    public boolean isPassWord() {
        return mIsPassWord;
    }

    public int getReadNameStatus() {
        return mReadNameStatus;
    }

    public int getNoneKid() {
        return mNoneKid;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setSession(String session) {
        this.mSession = session;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getSession() {
        return mSession;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public boolean isVisitor() {
        return mVisitor;
    }

    public void setVisitor(boolean isVisitor) {
        this.mVisitor = isVisitor;
    }

    public boolean isBindMobile() {
        return mIsBindMobile;
    }

    /**
     * setIsBindMobile and setBindMobile both write mIsBindMobile.
     */
    public void setIsBindMobile(boolean isBindMobile) {
        this.mIsBindMobile = isBindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        mIsBindMobile = bindMobile;
    }

    public void setPassWord(boolean passWord) {
        mIsPassWord = passWord;
    }

    public void setOpenInfo(String openInfo) {
        this.mOpenInfo = openInfo;
    }

    public String getOpenInfo() {
        return mOpenInfo;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mMobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setNewUser(boolean newUser) {
        this.mIsNewUser = newUser;
    }

    public boolean isNewUser() {
        return mIsNewUser;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    private String realName;

    /**
     * mobile and mMobileNumber are separate fields with separate accessors, so setting one leaves
     * the other untouched.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String mobile;

    /**
     * Defaults to false and is private, so only the deprecated setChannel changes it; it is still
     * serialized and printed.
     */
    private boolean isChannel = false;

    /**
     * 设置是否为渠道登录
     */
    @Deprecated
    public void setChannel(boolean channel){
        isChannel = channel;
    }

    /**
     * 是否为渠道登录
     * @return 是否渠道接入
     */
    @Deprecated
    public boolean isChannel() {
        return isChannel;
    }

    public void setIdCardLockedStatus(int idCardLockedStatus) {
        this.idCardLockedStatus = idCardLockedStatus;
    }

    public void setIdCardLockedMsg(String idCardLockedMsg) {
        this.idCardLockedMsg = idCardLockedMsg;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public int getIdCardLockedStatus() {
        return idCardLockedStatus;
    }

    public String getIdCardLockedMsg() {
        return idCardLockedMsg;
    }

    public long getExp() {
        return exp;
    }

    /**
     * Built by string concatenation, so a null string shows as the word null inside its quotes,
     * e.g. mUserName='null'.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "mVisitor=" + mVisitor +
                ", mIsBindMobile=" + mIsBindMobile +
                ", mIsPassWord=" + mIsPassWord +
                ", mReadNameStatus=" + mReadNameStatus +
                ", mNoneKid=" + mNoneKid +
                ", mUserName='" + mUserName + '\'' +
                ", mSession='" + mSession + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mOpenInfo='" + mOpenInfo + '\'' +
                ", mExtra='" + mExtra + '\'' +
                ", mIsNewUser=" + mIsNewUser +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isChannel=" + isChannel +
                ", idCardLockedStatus=" + idCardLockedStatus +
                ", idCardLockedMsg='" + idCardLockedMsg + '\'' +
                ", exp=" + exp +
                ", mMobileNumber='" + mMobileNumber + '\'' +
                '}';
    }



    /**
     * Holds a success flag and four strings; timestamp is kept as a String and never parsed. No
     * serialVersionUID is declared, so Java serialization computes one from the class shape.
     */
    public static class U8Token implements Serializable {

        public String getExtension() {
            return extension;
        }

        public String getSdkUserID() {
            return sdkUserID;
        }

        public String getSdkUsername() {
            return sdkUsername;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public boolean isSuc() {
            return suc;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setSdkUserID(String sdkUserID) {
            this.sdkUserID = sdkUserID;
        }

        public void setSdkUsername(String sdkUsername) {
            this.sdkUsername = sdkUsername;
        }

        public void setSuc(boolean suc) {
            this.suc = suc;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        private boolean suc;
        private String sdkUserID;
        private String sdkUsername;
        private String timestamp;
        private String extension;
    }
}
