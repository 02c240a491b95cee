/*
 * Plain data holder for an authorization entry: an id, game id, name, description and a list of
 * AuthBean items, each carrying an icon and a description. All fields are public, and the
 * accessors only read or write them.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AuthEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String Id;
    public int gameId;
    public String name;
    public String desc;
    /**
     * Stays null until setGoods is called; getGoods returns this same list reference, so changes
     * made through it show up here.
     */
    public List<AuthBean> goods;

    public String getDesc() {
        return desc;
    }

    public int getGameId() {
        return gameId;
    }

    public List<AuthBean> getGoods() {
        return goods;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGoods(List<AuthBean> goods) {
        this.goods = goods;
    }

    /**
     * Writes the capitalised field Id; the parameter name differs from it only in case.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class AuthBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * icon : 图标的url
         * desc : 您的公共资料：用户名、头像、性别、生日等
         */

        public String icon;
        public String desc;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
