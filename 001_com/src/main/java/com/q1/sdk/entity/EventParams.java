/*
 * Carries the data for one reported event: user, server, role, payment, action, online time and,
 * for third-party reports, app credentials and outcomes. Instances come only from the nested
 * Builder. Its build() fills the core fields plus loginId, and its thirdBuild() fills the core
 * fields plus the third-party ones, leaving the other group at its defaults. buildThirdMap turns
 * the third-party fields into a map keyed by ActionConstants names, and equalsAction compares the
 * action text without regard to case. All fields stay public and can be changed after
 * construction.
 */
package com.q1.sdk.entity;

import android.text.TextUtils;

import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Both constructors are private, so code outside this class gets an instance only through Builder.
 * After that, every field can still be changed directly or through its setter.
 */
public class EventParams {

    public String userId; //用户Id
    public int serverId;
    public String serverName;
    /**
     * totalRevenue is an int while amount is a String, so revenue and a single payment amount are
     * held in different forms.
     */
    public int totalRevenue;
    public String roleId;
    public String gameUserId;
    public String roleName;
    public int roleLevel;
    public int vipLevel;
    public String amount;
    public String orderNo;
    public String payCurrencyType;
    /**
     * Both constructors assign action, so this empty default is always replaced by the Builder's
     * value, which is null unless Builder.action was called. equalsAction returns false for either
     * value.
     */
    public String action = "";
    public String extra;
    /**
     * roleCreateTime and roleLevelTime are copied by both constructors, so they survive either
     * build path.
     */
    public long roleCreateTime;
    public long roleLevelTime;

    //在线时长
    public Long appOnLineTime;
    /**
     * The two online times are boxed Long, so null stands for a value that was never supplied. A
     * caller unboxing getAppOnLineTime or getGameOnlineTime into a long gets a
     * NullPointerException in that case.
     */
    public Long gameOnlineTime;
    //第三方游戏ID
    public String thirdAppId;
    /**
     * The third-party fields, thirdAppId through thirdAppRandomPayNum plus thirdsdkName, are set
     * only by thirdBuild or the setters. An instance from build() has these Strings null, the
     * booleans false and thirdAppLevel 0.
     */
    public String thirdAppName;
    public String thirdAppSecret;
    public String msg;

    public String userUniqueId;
    /**
     * thirdAppPayNum and thirdAppRandomPayNum are Strings, so any number format is left to whoever
     * reads the map from buildThirdMap.
     */
    public String thirdAppPayNum;
    public boolean thirdAppLoginSuccess;
    public boolean thirdAppRegisterSuccess;
    public int thirdAppLevel;
    public String thirdAppRoleName;

    public String thirdAppRandomPayNum;

    public String getThirdsdkName() {
        return thirdsdkName;
    }

    public void setThirdsdkName(String thirdsdkName) {
        this.thirdsdkName = thirdsdkName;
    }

    /**
     * Declared after its accessors. buildThirdMap reads it through getThirdsdkName, and
     * Builder.thirdSdkName is its setter with a different capitalisation.
     */
    public String thirdsdkName;

    /**
     * Filled only by build(). thirdBuild() never passes it, so instances from that path keep null
     * until setLoginId is called.
     */
    public String loginId;

    /**
     * Used by Builder.build. It copies the core fields, loginId and the two role times, and
     * assigns no third-party field.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue, String roleId, String gameUserId,
                        String roleName, int roleLevel, int vipLevel, String amount, String orderNo, String payCurrencyType,
                        String action, String extra, Long appOnLineTime, Long gameOnlineTime, String loginId,
                        long roleCreateTime, long roleLevelTime) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;
        this.loginId = loginId;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
    }


    /**
     * Used by Builder.thirdBuild. It copies the core fields, the role times and all third-party
     * fields, but not loginId. Many neighbouring parameters are Strings, so swapping two arguments
     * in the call, for example thirdAppPayNum and thirdAppRandomPayNum, still compiles and stores
     * each value in the other field.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue, String roleId, String gameUserId,
                        String roleName, int roleLevel, int vipLevel, String amount, String orderNo, String payCurrencyType, String action, String extra, Long appOnLineTime, Long gameOnlineTime,
                        long roleCreateTime, long roleLevelTime,
                        String thirdsdkName, String thirdAppId, String thirdAppName, String thirdAppSecret, String msg,
                        String userUniqueId, String thirdAppPayNum, String thirdAppRandomPayNum, boolean thirdAppLoginSuccess, boolean thirdAppRegisterSuccess,
                        int thirdAppLevel, String thirdAppRoleName) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;

        this.thirdsdkName = thirdsdkName;
        this.thirdAppId = thirdAppId;
        this.thirdAppName = thirdAppName;
        this.thirdAppSecret = thirdAppSecret;
        this.msg = msg;

        this.userUniqueId = userUniqueId;
        this.thirdAppPayNum = thirdAppPayNum;
        this.thirdAppLoginSuccess = thirdAppLoginSuccess;
        this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
        this.thirdAppLevel = thirdAppLevel;
        this.thirdAppRoleName = thirdAppRoleName;
        this.thirdAppRandomPayNum = thirdAppRandomPayNum;

        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
    }


    /**
     * Builds a new HashMap on each call, with one put per third-party field: the key comes from
     * ActionConstants and the value is read through its getter. Null Strings are stored as null
     * values, which HashMap allows, and the two booleans and thirdAppLevel are autoboxed. Core
     * fields such as userId, action and amount are not included. On an instance from build(), the
     * values are therefore null, false and 0.
     */
    public Map<String, Object> buildThirdMap() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ActionConstants.Q1_THIRD_SDK_NAME, getThirdsdkName());
        params.put(ActionConstants.Q1_THIRD_MSG, getMsg());
        params.put(ActionConstants.Q1_THIRD_APP_ID, getThirdAppId());
        params.put(ActionConstants.Q1_THIRD_APP_NANE, getThirdAppName());
        params.put(ActionConstants.Q1_THIRD_APP_SECRET, getThirdAppSecret());
        params.put(ActionConstants.Q1_THIRD_USERUNIQUEID, getUserUniqueId());
        params.put(ActionConstants.Q1_THIRD_PAYNUM, getThirdAppPayNum());
        params.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, getThirdAppRandomPayNum());
        params.put(ActionConstants.Q1_THIRD_ROLE_NAME, getThirdAppRoleName());
        params.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, isThirdAppLoginSuccess());
        params.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, isThirdAppRegisterSuccess());
        params.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, getThirdAppLevel());
        return params;
    }

    /**
     * Case-insensitive match against action. Returns false when either side is null or empty, so
     * two empty actions do not match. Example: action "Login" with otherAction "LOGIN" gives true.
     */
    public boolean equalsAction(String otherAction) {
        // TextUtils.isEmpty is true for both null and "", so neither side needs a separate null
        // check before toLowerCase.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(otherAction)) {
            return otherAction.toLowerCase().equals(action.toLowerCase());
        }
        return false;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelTime(long roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
    }

    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public Long getAppOnLineTime() {
        return appOnLineTime;
    }

    public Long getGameOnlineTime() {
        return gameOnlineTime;
    }

    public void setGameOnlineTime(Long gameOnlineTime) {
        this.gameOnlineTime = gameOnlineTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }


    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Passing null returns the online time to the unset state.
     */
    public void setAppOnLineTime(Long appOnLineTime) {
        this.appOnLineTime = appOnLineTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayCurrencyType() {
        return payCurrencyType;

    }

    public void setPayCurrencyType(String payCurrencyType) {
        this.payCurrencyType = payCurrencyType;
    }

    /**
     * Returns the raw value, which is null when the instance was built without calling
     * Builder.action.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setThirdAppName(String thirdAppName) {
        this.thirdAppName = thirdAppName;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public void setThirdAppSecret(String thirdAppSecret) {
        this.thirdAppSecret = thirdAppSecret;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setThirdAppPayNum(String thirdAppPayNum) {
        this.thirdAppPayNum = thirdAppPayNum;
    }

    public void setThirdAppRandomPayNum(String thirdAppRandomPayNum) {
        this.thirdAppRandomPayNum = thirdAppRandomPayNum;
    }

    public void setThirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
        this.thirdAppLoginSuccess = thirdAppLoginSuccess;
    }

    public void setThirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
        this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
    }

    public void setThirdAppLevel(int thirdAppLevel) {
        this.thirdAppLevel = thirdAppLevel;
    }

    public void setThirdAppRoleName(String thirdAppRoleName) {
        this.thirdAppRoleName = thirdAppRoleName;
    }


    /**
     * Fluent collector for EventParams: each setter stores one value and returns this so calls
     * chain, and the fields are also public for direct assignment. Unset fields keep Java defaults
     * (null, 0, false), which pass straight into the built object. The build methods read the
     * current field values and do not reset them. One Builder can therefore produce several
     * instances, each reflecting any setters called in between.
     */
    public static class Builder {
        public String userId; //用户Id
        public int serverId;
        public String serverName;
        public int totalRevenue;
        public String roleId;
        public String gameUserId;
        public String roleName;
        public int roleLevel;
        public int vipLevel;
        public String amount;
        public String orderNo;
        public String payCurrencyType;
        public String action;
        public String extra;
        /**
         * These are primitive longs, so an unset value reaches EventParams as 0 rather than null.
         */
        public long roleCreateTime;
        public long roleLevelTime;


        //在线时长
        public Long appOnLineTime;
        public Long gameOnlineTime;

        public String thirdAppId;
        public String thirdAppName;

        public String msg;

        public String userUniqueId;

        public String thirdAppPayNum;

        public String thirdAppRandomPayNum;

        public boolean thirdAppLoginSuccess;
        public boolean thirdAppRegisterSuccess;

        public int thirdAppLevel;

        public String thirdAppRoleName;


        public String thirdAppSecret;

        public String thirdsdkName;

        public String loginId;

        public Builder(){
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            this.payCurrencyType = payCurrencyType;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Accepts null, which the built instance keeps as its online time.
         */
        public Builder appOnLineTime(Long appOnLineTime) {
            this.appOnLineTime = appOnLineTime;
            return this;
        }

        public Builder gameOnlineTime(Long gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
            return this;
        }

        /**
         * Only build() forwards this value, so setting it has no effect on the result of
         * thirdBuild().
         */
        public Builder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public Builder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public Builder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }


        public Builder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        public Builder thirdAppName(String thirdAppName) {
            this.thirdAppName = thirdAppName;
            return this;
        }


        public Builder thirdAppSecret(String thirdAppSecret) {
            this.thirdAppSecret = thirdAppSecret;
            return this;
        }

        /**
         * The method name is camel-cased differently but writes the field thirdsdkName, which only
         * thirdBuild forwards.
         */
        public Builder thirdSdkName(String thirdSdkName) {
            this.thirdsdkName = thirdSdkName;
            return this;
        }


        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }


        public Builder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }

        public Builder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        /**
         * Forwarded only by thirdBuild, where it sits just before the two booleans in the
         * constructor call.
         */
        public Builder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }

        /**
         * thirdAppLoginSuccess and thirdAppRegisterSuccess default to false. A report that never
         * calls these setters shows both as false in buildThirdMap.
         */
        public Builder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public Builder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public Builder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public Builder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }


        /**
         * Creates an EventParams from the core fields plus loginId and the role times, ignoring
         * any third-party values set on this Builder. Example: new
         * Builder().userId("u1").thirdAppId("a").build() gives userId "u1" but thirdAppId null, so
         * buildThirdMap on it stores null under the app id key.
         */
        public EventParams build() {
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId, gameUserId, roleName, roleLevel, vipLevel, amount, orderNo, payCurrencyType, action, extra, appOnLineTime, gameOnlineTime,loginId,roleCreateTime,roleLevelTime);
        }

        /**
         * Creates an EventParams with the core fields, the role times and all third-party values,
         * but loginId stays null even if loginId() was called. Example: new
         * Builder().loginId("L").thirdAppLevel(3).thirdBuild() yields thirdAppLevel 3 and
         * getLoginId() null.
         */
        public EventParams thirdBuild() {
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId, gameUserId, roleName, roleLevel, vipLevel, amount, orderNo, payCurrencyType, action, extra, appOnLineTime, gameOnlineTime,roleCreateTime,roleLevelTime,
                    thirdsdkName, thirdAppId, thirdAppName, thirdAppSecret, msg, userUniqueId, thirdAppPayNum, thirdAppRandomPayNum, thirdAppLoginSuccess, thirdAppRegisterSuccess, thirdAppLevel, thirdAppRoleName);
        }
    }

}
