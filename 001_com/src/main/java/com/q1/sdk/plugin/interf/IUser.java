/*
 * Extends the login contract with the other account actions and queries: switching, logout, exit,
 * user center, gift codes, real-name and visitor state, and a capability check by string flag.
 * UserManager calls these on one registered implementation and throttles login and switchAccount.
 */
package com.q1.sdk.plugin.interf;

public interface IUser extends ILogin {
    /**
     * 用户注册帐号
     */
    @Deprecated
    void register();

    /**
     * 用户切换帐号
     */
    void switchAccount();

    /**
     * 用户退出登录
     */
    void logout();

    /**
     * 退出游戏
     */
    void exit();

    /**
     * 用户实名认证
     */
    @Deprecated
    void authentication();

    /**
     * 用户中心
     */
    void showUserCenter();

    /**
     * 用户协议&&FB条款
     */
    void showProtocol();

    /**
     * 提交兑换码
     */
    void postGiftCode(String code);

    /**
     * 查询防沉迷状态
     */
    void queryAntiAddiction();

    /**
     * 实名认证状态
     */
    int getRealNameStatus();

    /**
     * 是否游客登录
     */
    boolean isVisitor();

    /**
     * 游客注册升级
     */
    void visitorUpgrade();

    /**
     * 拉取！自主调用：强烈注意！
     */
    void showRedPacket();

    /**
     * 自动登录及counsumer是否匹配
     */
    int getIdAuth();

    /**
     * 查询功能
     */
    boolean isSupport(String flag);
}
