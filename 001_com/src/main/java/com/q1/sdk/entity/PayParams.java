/*
 * Payment request parameters that can travel between Android components as a Parcelable.
 * writeToParcel writes the 26 fields in a fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order into a fresh instance, so the two methods together define one format.
 * Most fields are Strings; the server id, amounts, counts, level and state are ints, and the
 * coupon id is a long.
 */
package com.q1.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field defaults: developerPayload starts as an empty string and buyNum as 1, and every other
 * field keeps its Java default until set.
 */
public class PayParams implements Parcelable {

    /**
     * 充值区服ID
     */
    public int serverId;
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 要充值的角色ID
     */
    public String roleId;

    /**
     * 要充值的金额
     */
    public String money;
    /**
     * 要充值的商品id
     */
    public String orderItem;
    /**
     * 业务订单
     */
    public String orderNo;
    /**
     * 订单签名
     */
    public String orderSign;
    /**
     * 开发者自定的参数
     */
    public String developerPayload = "";

    /**
     * 货币类型
     */
    public String currencyType;

    /**
     * 优惠券ID
     */
    public long couponID;

    /**
     * 抵用金额
     */
    public int deductionAmount;

    /**
     * 回调地址
     */
    public String notifyurl;
    /**
     * 商品ID
     */
    public String productId;
    /**
     * 商品名称
     */
    public String productName;
    /**
     * 商品描述
     */
    public String productDesc;

    /**
     * 游戏币兑换比例（比如1:10，RMB:游戏币 ratio = 10；1:25 ,RMB:游戏币ratio=25）
     */
    public int ratio;


    /**
     * 购买数量，默认为1
     */
    public int buyNum = 1;

    /**
     * 购买成功后角色可获得多少游戏币
     */
    public int coinNum;

    /**
     * 游戏服名称
     */
    public String serverName;
    /**
     * 游戏服角色名称
     */
    public String roleName;
    /**
     * 游戏服角色等级
     */
    public int roleLevel;

    /**
     * 支付回调地址
     */
    public String payNotifyUrl;

    /**
     * 会员特权
     */
    public String vip;

    /**
     * 扩展参数
     */
    public String extension;

    /**
     * 渠道订单号
     */
    public String channelOrderID;

    /**
     * 支付类型标记
     */
    public int state;

    /**
     * createFromParcel calls this and then overwrites every field, so the defaults do not survive
     * unparceling; a payload written as null comes back null, not empty.
     */
    public PayParams() {
    }

    /**
     * Static CREATOR field that the Android Parcelable contract looks up to rebuild instances from
     * a Parcel.
     */
    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel in) {
            // Reads must mirror writeToParcel step for step, because a Parcel stores no field
            // names and each read takes the next value. For example, if a new String were written
            // after orderSign but not read here, developerPayload would receive it and every later
            // field would shift by one.
            PayParams params = new PayParams();
            params.serverId = in.readInt();
            params.userId = in.readString();
            params.roleId = in.readString();
            params.money = in.readString();
            params.orderItem = in.readString();
            params.orderNo = in.readString();
            params.orderSign = in.readString();
            params.developerPayload = in.readString();
            params.currencyType = in.readString();
            // The coupon id is the only long, so it must be read with readLong to match writeLong;
            // an int read here would misalign every value that follows.
            params.couponID = in.readLong();
            params.deductionAmount = in.readInt();
            params.notifyurl = in.readString();
            params.productId = in.readString();
            params.productName = in.readString();
            params.productDesc = in.readString();
            params.ratio = in.readInt();
            params.buyNum = in.readInt();
            params.coinNum = in.readInt();
            params.serverName = in.readString();
            params.roleName = in.readString();
            params.roleLevel = in.readInt();
            params.payNotifyUrl = in.readString();
            params.vip = in.readString();
            params.extension = in.readString();
            params.channelOrderID = in.readString();
            params.state = in.readInt();
            return params;
        }

        @Override
        public PayParams[] newArray(int size) {
            // Called by the framework to allocate typed arrays, whose slots start null.
            return new PayParams[size];
        }
    };


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }


    /**
     * The flags argument is not consulted, so the same sequence is written on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout, starting with the int server id and ending with
        // the int state; any change here needs the same change in createFromParcel.
        dest.writeInt(serverId);
        dest.writeString(userId);
        dest.writeString(roleId);
        dest.writeString(money);
        dest.writeString(orderItem);
        dest.writeString(orderNo);
        dest.writeString(orderSign);
        dest.writeString(developerPayload);
        dest.writeString(currencyType);
        dest.writeLong(couponID);
        dest.writeInt(deductionAmount);
        dest.writeString(notifyurl);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productDesc);
        dest.writeInt(ratio);
        dest.writeInt(buyNum);
        dest.writeInt(coinNum);
        dest.writeString(serverName);
        dest.writeString(roleName);
        dest.writeInt(roleLevel);
        dest.writeString(payNotifyUrl);
        dest.writeString(vip);
        dest.writeString(extension);
        dest.writeString(channelOrderID);
        dest.writeInt(state);
    }
}
