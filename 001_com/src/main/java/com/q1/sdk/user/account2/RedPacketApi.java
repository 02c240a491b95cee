package com.q1.sdk.user.account2;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.login.ResultListener;
import com.q1.sdk.user.dialog.RedPacketStatus;

/**
 * Get the shared instance from RedPacketProvider.getRedPacketApi. By default it is a
 * DefaultRedPacketApi, where isRedPacketOpened ignores the game switch but getRedPacketStatus does
 * not.
 */
public interface RedPacketApi {
    /**
     * 请求领取红包
     * @param roleId 角色id
     * @param serverId 服务器id
     * @param integers 所选下标数组
     * @param callback 回调
     */
    void requestRedPacket(long roleId, int serverId, Integer[] integers, InnerCallback<String> callback);

    /**
     * 请求红包数据
     * @param callback 回调
     * @param cleanMap 传给请求的清理标记
     */
    void fetchRedPacket(InnerCallback<RedPacketEntity> callback,boolean cleanMap);

    /**
     * 红包检测,根据结果确定展示何种图标
     * @param listener 回调
     */
    void checkRedPacketActivity(ResultListener<String> listener);

    /**
     * 设置游戏红包开关状态
     * @param enabled  开启或关闭
     */
    void setGameRedPacketEnabled(boolean enabled);
    /**
     * 返回SDK本身的红包活动是否开启
     */
    boolean isRedPacketOpened();
    /**
     * 返回红包活动的状态
     */
    RedPacketStatus getRedPacketStatus();
    /**
     * 隐藏红包icon
     */
    void hideRedPacketIcon();
    /**
     * 返回红包浮球展示的百分比
     */
    int getRedPacketPercentage();

    /**
     * 展示红包tips
     */
    void showRedPacketTips();


}
