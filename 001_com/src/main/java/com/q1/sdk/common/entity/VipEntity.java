/*
 * Models a VIP status reply: the outer object carries the success flag, error code, message and
 * data of the reply, and ResultBean holds the VIP details, such as whether a level is reached, the
 * amount still missing, display texts, contact data and an entry position. Both classes are
 * public-field holders with plain accessors; only ResultBean.toString does more, building a
 * readable dump of its fields.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class VipEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * succeed : true
     * errorCode : -1
     * message : success
     * data : null
     * result : {"vipIsPreShow":0,"reached":true,"diffAmount":0,"vipShowText":"You reached VIP 0","vipSDKShowText":"VIP：0","vipContactType":0,"vipEntranceLocation":[0,0]}
     */

    public boolean succeed;
    /**
     * In the sample reply above, errorCode is -1 while succeed is true; the two fields are stored
     * independently.
     */
    public int errorCode;
    public String message;
    /**
     * Held as a String, so a data value shown as null in the sample stays null here.
     */
    public String data;
    /**
     * Null until set; callers must check it before reading the VIP details.
     */
    public ResultBean result;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Passed to PatchProxy.proxy by toString.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * vipIsPreShow : 0
         * reached : true
         * diffAmount : 0
         * vipShowText : You reached VIP 0
         * vipSDKShowText : VIP：0
         * vipContactType : 0
         * vipEntranceLocation : [0,0]
         * vipContactInfo :
         */

        public int vipIsPreShow;
        public boolean reached;
        public int diffAmount;
        public String vipShowText;
        public String vipSDKShowText;
        public int vipContactType;
        //vip客服账号
        public String vipContactInfo;
        /**
         * The sample value is [0,0]; no length is enforced, so an array of any size, or null, may
         * be stored.
         */
        public int[] vipEntranceLocation;

        public int getVipIsPreShow() {
            return vipIsPreShow;
        }

        public void setVipIsPreShow(int vipIsPreShow) {
            this.vipIsPreShow = vipIsPreShow;
        }

        public boolean isReached() {
            return reached;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        public int getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(int diffAmount) {
            this.diffAmount = diffAmount;
        }

        public String getVipShowText() {
            return vipShowText;
        }

        public void setVipShowText(String vipShowText) {
            this.vipShowText = vipShowText;
        }

        public String getVipSDKShowText() {
            return vipSDKShowText;
        }

        public void setVipSDKShowText(String vipSDKShowText) {
            this.vipSDKShowText = vipSDKShowText;
        }

        public int getVipContactType() {
            return vipContactType;
        }

        public void setVipContactType(int vipContactType) {
            this.vipContactType = vipContactType;
        }

        public String getVipContactInfo() {
            return vipContactInfo;
        }

        public void setVipContactInfo(String vipContactInfo) {
            this.vipContactInfo = vipContactInfo;
        }

        /**
         * Returns the stored array itself, not a copy, so writing to its elements changes this
         * bean.
         */
        public int[] getVipEntranceLocation() {
            return vipEntranceLocation;
        }

        /**
         * Keeps the caller's array reference, so later changes the caller makes to that array show
         * up here.
         */
        public void setVipEntranceLocation(int[] vipEntranceLocation) {
            this.vipEntranceLocation = vipEntranceLocation;
        }

        @Override
        public String toString() {
            // If the proxy reports isSupported, its string is returned as is; otherwise the text
            // is built below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 339, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // String fields are wrapped in single quotes, and the array goes through
                // Arrays.toString, which prints null for a null array. For the sample result with
                // vipContactInfo unset, this gives ResultBean{vipIsPreShow=0, reached=true,
                // diffAmount=0, vipShowText='You reached VIP 0', vipSDKShowText='VIP：0',
                // vipContactType=0, vipContactInfo='null', vipEntranceLocation=[0, 0]}.
                return "ResultBean{" +
                        "vipIsPreShow=" + vipIsPreShow +
                        ", reached=" + reached +
                        ", diffAmount=" + diffAmount +
                        ", vipShowText='" + vipShowText + '\'' +
                        ", vipSDKShowText='" + vipSDKShowText + '\'' +
                        ", vipContactType=" + vipContactType +
                        ", vipContactInfo='" + vipContactInfo + '\'' +
                        ", vipEntranceLocation=" + Arrays.toString(vipEntranceLocation) +
                        '}';
            }
        }
    }
}
