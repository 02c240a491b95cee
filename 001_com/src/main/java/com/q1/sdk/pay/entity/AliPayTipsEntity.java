/*
 * Holds a payment-tips response as a plain tree of mutable objects: the top level carries a
 * pre-consult id, a code and message, a blind signature, a list of cipher strings and a list of
 * ChannelInfoList entries. Each ChannelInfoList carries a list of OperationListBean, and each
 * OperationListBean wraps one ViewDataBean with display texts and amounts. No member validates or
 * derives anything; every getter returns the field as stored and every setter overwrites it, so a
 * value set through the public field or through its setter is seen by the other.
 */
package com.q1.sdk.pay.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AliPayTipsEntity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields left unset stay null (or false for channel_enable), so readers must null-check,
     * including the lists, which are never created here.
     */
    public String pre_consult_id;
    public String code;
    public String msg;
    /**
     * Stored by reference: the setter keeps the caller's list, so later changes to that list show
     * up through this object too.
     */
    public List<ChannelInfoList> channel_info_list;
    public String blind_signature;
    /**
     * Kept as opaque strings; nothing in this class splits, decodes or checks them.
     */
    public List<String> confused_cipher_list;

    public String getPre_consult_id() {
        return pre_consult_id;
    }

    public void setPre_consult_id(String pre_consult_id) {
        this.pre_consult_id = pre_consult_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ChannelInfoList> getChannel_info_list() {
        return channel_info_list;
    }

    public void setChannel_info_list(List<ChannelInfoList> channel_info_list) {
        this.channel_info_list = channel_info_list;
    }

    public String getBlind_signature() {
        return blind_signature;
    }

    public void setBlind_signature(String blind_signature) {
        this.blind_signature = blind_signature;
    }

    public List<String> getConfused_cipher_list() {
        return confused_cipher_list;
    }

    public void setConfused_cipher_list(List<String> confused_cipher_list) {
        this.confused_cipher_list = confused_cipher_list;
    }

    /**
     * Declared static and nested directly under AliPayTipsEntity, so it is created without an
     * outer instance and referenced as AliPayTipsEntity.ChannelInfoList.
     */
    public static class ChannelInfoList {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channel_code;
        public String channel_name;
        public String channel_logo;
        public String channel_operation_info;
        /**
         * A primitive, so an unset value reads as false rather than null.
         */
        public boolean channel_enable;
        /**
         * Held as a String, not a number; sorting channels by it would compare text, so "10"
         * orders before "9" unless callers parse it first.
         */
        public String channel_index;
        /**
         * Each entry's type is the sibling class OperationListBean, not a class nested inside
         * ChannelInfoList.
         */
        public List<OperationListBean> operation_list;

        public String getChannel_code() {
            return channel_code;
        }

        public void setChannel_code(String channel_code) {
            this.channel_code = channel_code;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_logo() {
            return channel_logo;
        }

        public void setChannel_logo(String channel_logo) {
            this.channel_logo = channel_logo;
        }

        public String getChannel_operation_info() {
            return channel_operation_info;
        }

        public void setChannel_operation_info(String channel_operation_info) {
            this.channel_operation_info = channel_operation_info;
        }

        public boolean isChannel_enable() {
            return channel_enable;
        }

        public void setChannel_enable(boolean channel_enable) {
            this.channel_enable = channel_enable;
        }

        public String getChannel_index() {
            return channel_index;
        }

        public void setChannel_index(String channel_index) {
            this.channel_index = channel_index;
        }

        public List<OperationListBean> getOperation_list() {
            return operation_list;
        }

        public void setOperation_list(List<OperationListBean> operation_list) {
            this.operation_list = operation_list;
        }


    }

    /**
     * A sibling of ChannelInfoList rather than its inner class; its own nested ViewDataBean is
     * reached as AliPayTipsEntity.OperationListBean.ViewDataBean.
     */
    public static class OperationListBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String scene_code;
        /**
         * One view-data object per operation, not a list; it stays null until set.
         */
        public ViewDataBean view_data;

        public String getScene_code() {
            return scene_code;
        }

        public void setScene_code(String scene_code) {
            this.scene_code = scene_code;
        }

        public ViewDataBean getView_data() {
            return view_data;
        }

        public void setView_data(ViewDataBean view_data) {
            this.view_data = view_data;
        }

        public static class ViewDataBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String operation_desc;
            public String operation_tip;
            /**
             * threshold_amount and promo_price are strings with no parsing here, so any arithmetic
             * on them needs an explicit conversion that handles null and malformed text.
             */
            public String threshold_amount;
            public String pay_operation_info;
            public String promo_type;
            public String promo_price;

            public String getOperation_desc() {
                return operation_desc;
            }

            public void setOperation_desc(String operation_desc) {
                this.operation_desc = operation_desc;
            }

            public String getOperation_tip() {
                return operation_tip;
            }

            public void setOperation_tip(String operation_tip) {
                this.operation_tip = operation_tip;
            }

            public String getThreshold_amount() {
                return threshold_amount;
            }

            public void setThreshold_amount(String threshold_amount) {
                this.threshold_amount = threshold_amount;
            }

            public String getPay_operation_info() {
                return pay_operation_info;
            }

            public void setPay_operation_info(String pay_operation_info) {
                this.pay_operation_info = pay_operation_info;
            }

            public String getPromo_type() {
                return promo_type;
            }

            public void setPromo_type(String promo_type) {
                this.promo_type = promo_type;
            }

            public String getPromo_price() {
                return promo_price;
            }

            public void setPromo_price(String promo_price) {
                this.promo_price = promo_price;
            }
        }
    }
}
