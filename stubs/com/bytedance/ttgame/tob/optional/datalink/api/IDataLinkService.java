// Stand-in for the DouYin game SDK's data-link reporting (com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService).
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    boolean onGameActive();

    boolean onAccountRegister(String userId);

    boolean onAccountLogin(String userId, long lastLoginTime);

    boolean onRoleRegister(String userId, String roleId);

    boolean onRoleLogin(String userId, String roleId, int lastLoginTime);

    boolean onPay(String userId, String roleId, String orderId, long amount, String productId, String productName, String productDesc);
}
