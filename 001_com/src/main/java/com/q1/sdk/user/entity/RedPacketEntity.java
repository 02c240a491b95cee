/*
 * Holds the data for one red-packet activity: its id, two app id strings, prize pool, deadline,
 * wallet balance, icon strings and two lists of task records. The outer class and its nested task
 * bean are plain holders whose public fields are mirrored by getters and setters, so code may use
 * either and no method checks or changes a value. Both implement Serializable, and toString first
 * offers the call to the Robust patch proxy before building its own text.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized earlier then fail to read. Writing an
 * instance also needs every element of the two lists to be serializable, and both element types
 * declare Serializable.
 */
public class RedPacketEntity implements Serializable {
    /**
     * Static, so every instance shares one value, and each nested bean keeps its own. Nothing
     * shown assigns it. toString hands it to the patch proxy, which decides whether a patch
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String describeUrl;//活动规则页
    public int redpacketid; //红包ID
    public String alipayAppId;
    public String weixinAppId;
    public float prizePool;//奖池总额
    /**
     * Stored as a raw long. The shown code neither converts nor compares it, so its unit and epoch
     * come from whoever sets it.
     */
    public long deadLineTime;//时间
    /**
     * Float here, while WalletWayEntity carries a balance of the same name as a String, so moving
     * the value between them needs a conversion.
     */
    public float virtualWalletAmount; //虚拟钱包余额
    /**
     * The two task lists are separate. redPacketTasks holds the short nested bean and
     * homePageTaskDetail holds the fuller RedPacketTaskDetailEntity. Either may be null if never
     * set, and the getters return the stored list itself, so edits through it change this object.
     */
    public List<RedPacketTasksBean> redPacketTasks;//红包任务集合
    public String redPacketExchangeH5Url;//默认红包兑换链接
    public int floatBtnPercentage;//全民抢占比
    public List<RedPacketTaskDetailEntity> homePageTaskDetail;
    public int isHomePage;//是否在首页中
    public String iconCollapse;//劵的小图标
    public String iconExpand;//券背景

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public long getDeadLineTime() {
        return deadLineTime;
    }

    public String getDescribeUrl() {
        return describeUrl;
    }

    public int getFloatBtnPercentage() {
        return floatBtnPercentage;
    }

    public List<RedPacketTaskDetailEntity> getHomePageTaskDetail() {
        return homePageTaskDetail;
    }

    public String getIconCollapse() {
        return iconCollapse;
    }

    public String getIconExpand() {
        return iconExpand;
    }

    public int getIsHomePage() {
        return isHomePage;
    }

    public float getPrizePool() {
        return prizePool;
    }

    public String getRedPacketExchangeH5Url() {
        return redPacketExchangeH5Url;
    }

    public List<RedPacketTasksBean> getRedPacketTasks() {
        return redPacketTasks;
    }

    public int getRedpacketid() {
        return redpacketid;
    }

    public float getVirtualWalletAmount() {
        return virtualWalletAmount;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public void setDeadLineTime(long deadLineTime) {
        this.deadLineTime = deadLineTime;
    }

    public void setDescribeUrl(String describeUrl) {
        this.describeUrl = describeUrl;
    }

    public void setFloatBtnPercentage(int floatBtnPercentage) {
        this.floatBtnPercentage = floatBtnPercentage;
    }

    public void setHomePageTaskDetail(List<RedPacketTaskDetailEntity> homePageTaskDetail) {
        this.homePageTaskDetail = homePageTaskDetail;
    }

    public void setIconCollapse(String iconCollapse) {
        this.iconCollapse = iconCollapse;
    }

    public void setIconExpand(String iconExpand) {
        this.iconExpand = iconExpand;
    }

    public void setIsHomePage(int isHomePage) {
        this.isHomePage = isHomePage;
    }

    public void setPrizePool(float prizePool) {
        this.prizePool = prizePool;
    }

    public void setRedPacketExchangeH5Url(String redPacketExchangeH5Url) {
        this.redPacketExchangeH5Url = redPacketExchangeH5Url;
    }

    public void setRedPacketTasks(List<RedPacketTasksBean> redPacketTasks) {
        this.redPacketTasks = redPacketTasks;
    }

    public void setRedpacketid(int redpacketid) {
        this.redpacketid = redpacketid;
    }

    public void setVirtualWalletAmount(float virtualWalletAmount) {
        this.virtualWalletAmount = virtualWalletAmount;
    }

    public void setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
    }

    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 315, new Class[0],
                String.class);
        // When the proxy reports the call as handled, its result is returned and none of the
        // fields below are read.
        if (result.isSupported) {
            return (String) result.result;
        }
        // String fields are wrapped in single quotes, so a null one prints as 'null'. The lists
        // print through their elements' toString, which is overridden for
        // RedPacketTaskDetailEntity but is Object's default form for RedPacketTasksBean.
        return "RedPacketEntity{" +
                "describeUrl='" + describeUrl + '\'' +
                ", redpacketid=" + redpacketid +
                ", alipayAppId='" + alipayAppId + '\'' +
                ", weixinAppId='" + weixinAppId + '\'' +
                ", prizePool=" + prizePool +
                ", deadLineTime=" + deadLineTime +
                ", virtualWalletAmount=" + virtualWalletAmount +
                ", redPacketTasks=" + redPacketTasks +
                ", redPacketExchangeH5Url='" + redPacketExchangeH5Url + '\'' +
                ", floatBtnPercentage=" + floatBtnPercentage +
                ", homePageTaskDetail=" + homePageTaskDetail +
                ", IsHomePage=" + isHomePage +
                ", iconCollapse='" + iconCollapse + '\'' +
                ", iconExpand='" + iconExpand + '\'' +
                '}';
    }

    /**
     * Short task summary used as the element type of redPacketTasks. It is Serializable so the
     * outer object can be written whole, and unlike the outer class it has no toString of its own.
     */
    public static class RedPacketTasksBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int mode;//任务类型
        public int sort;
        public int typeId;//任务类型ID
        public String typeName;//任务描述

        public int getMode() {
            return mode;
        }

        public int getSort() {
            return sort;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }


}
