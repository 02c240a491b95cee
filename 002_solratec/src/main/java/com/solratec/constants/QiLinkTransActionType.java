/*
 * Declares behaviour names as interface fields, which Java makes implicitly public, static and
 * final. The values are lower snake case, so they differ from the upper-case action constants even
 * for the same idea, such as "purchase" versus PURCHASE.
 */
package com.solratec.constants;

/**
 * Seventeen constants, all with distinct values.
 */
public interface QiLinkTransActionType {

    // 行为标识
    /**
     * 点击按钮
     */
    String QL_CLICK = "click";
    /**
     * 咨询
     */
    String QL_CONSULT = "consult";
    /**
     * 申请
     */
    String QL_APPLY = "apply";
    /**
     * 添加购物车
     */
    String QL_SHOPPING_CART = "shopping_cart";
    /***
     * 下单
     * **/
    String QL_PLACE_ORDER = "place_order";
    /**
     * 购买
     */
    String QL_PURCHASE = "purchase";
    /**
     * 搜索
     */
    String QL_SEARCH = "search";
    /**
     * 分享
     */
    String QL_SHARE = "share";
    /**
     * 收藏
     */
    String QL_COLLECT = "collect";
    /**
     * 评分
     */
    String QL_SCORE = "score";
    /**
     * 注册行为
     */
    String QL_REGISTER = "register";
    /**
     * 登录行为
     */
    String QL_LOGIN = "login";
    /**
     * 登出行为
     */
    String QL_LOGOUT = "logout";
    /**
     * 登录在线时长
     */
    String QL_DURATION = "duration";
    /**
     * 创建角色
     */
    String QL_CREATE_ROLE = "create_role";
    /**
     * 升级
     */
    String QL_UPGRADE = "upgrade";
    /**
     * 授权
     */
    String QL_GRANT = "grant";
}
