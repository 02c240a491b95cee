/*
 * Carries one record of user, app, game-role and device details as plain strings, with a getter
 * and a setter for each field. Nothing here computes, parses or validates a value: whoever fills
 * the record supplies text in whatever format it needs, and readers get back exactly what was
 * stored. The fields are public as well, so direct reads and writes and the accessors see the same
 * value. Every field starts as null until it is set.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * Accessors are grouped in a different order than the fields, and the pair for serverid is spelled
 * ServerId, so find an accessor by its name rather than by its position.
 */
public class SdkKeyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userid;                  //Q1用户id
    public String username;                //Q1用户名
    /**
     * Held as text, not boolean, so a reader must compare it against whatever string the filling
     * code writes; null means it was never set.
     */
    public String isbind;                  //Q1用户绑定状态
    public String bundlename;              //包名
    /**
     * Kept apart from bundlename with no link between them; each must be set on its own.
     */
    public String packagename;
    /**
     * Time values here and in the fields below are strings, so their format and unit are chosen by
     * the code that sets them, not by this class.
     */
    public String updateTime;              //更新时间
    public String serverid;                //服务器号
    public String sdkversion;              //sdk版本号
    public String appversion;              //app内部版本号
    public String appbuild;                //app版本号
    /**
     * Separate from uuid and userid; setting one of them never changes another.
     */
    public String id;                      // 订单id
    public String uuid;                    // 设备唯一id
    /**
     * A plain name field, distinct from username and rolename; only setName or a direct write
     * changes it.
     */
    public String name;
    public String roleid;                  // 游戏角色id
    public String rolename;                // 游戏角色名
    public String rolelevel;               // 游戏角色等级
    public String isnewuser;               // 是否新用户
    public String startNum ;               // 启动次数
    public String installtime ;            // app 安装时间
    public String apponlinetime ;          // app 使用时间/在线时间
    public String gameonlinetime ;         // 游戏 使用时间/在线时间
    public String startTime ;              // app 启动时间
    public String endTime ;                // app 关闭时间
    public String realNameStatus ;         // 实名状态
    public String q1helperSdkConfigPath ;  // Q1SDK 支付来源扩展参数
    public String q1helperAccessPath ;     // Q1SDK 支付来源扩展参数
    /**
     * These feature switches are strings like the status fields above, so there is no default of
     * on or off; null is the unset state.
     */
    public String gyroscopeMotion ;        // 是否启用陀螺仪
    public String isOpenServiceFeedback ;  // 是否启用客服反馈
    public String servicefeedbackPath ;    // 客服反馈扩展参数
    public String isOpenCustomKeyboard ;   // 是否启用自定义键盘

    /**
     * Sizes, usage figures and counts in this block are strings with no unit fixed here; a caller
     * doing arithmetic must parse them first.
     */
    public String ram ;                    // 总内存
    public String freeRam ;                // 剩余内存
    public String cpuUsage ;               // CPU 占比
    public String cpuCore ;                // CPU 核心数
    public String ua ;                     // 系统 UA
    public String navigationBarHeight ;    // 虚拟导航栏高度
    public String statusBarHeight ;        // 状态栏高度
    public String batteryLevel ;          // 电量
    public String netconnName ;           // 当前连接的网络
    /**
     * Orientation and resolution are text, so a form such as width by height is left to whoever
     * sets them.
     */
    public String screenOrientation ;     // 屏幕方向
    public String screenResolution ;      // 屏幕分辨率
    public String deviceModel ;           // 设备型号
    public String isSimulator ;           // 是否是模拟器
    public String appUpdateDate ;         // 应用更新时间


    /**
     * Returns the field as stored, including null; no fallback value is supplied.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getInstalltime() {
        return installtime;
    }

    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }

    public String getApponlinetime() {
        return apponlinetime;
    }

    public void setApponlinetime(String apponlinetime) {
        this.apponlinetime = apponlinetime;
    }

    public String getGameonlinetime() {
        return gameonlinetime;
    }

    public void setGameonlinetime(String gameonlinetime) {
        this.gameonlinetime = gameonlinetime;
    }

    /**
     * The field name begins with is but its type is String, so this returns the stored text, not a
     * boolean test.
     */
    public String getIsOpenCustomKeyboard() {
        return isOpenCustomKeyboard;
    }

    public void setIsOpenCustomKeyboard(String isOpenCustomKeyboard) {
        this.isOpenCustomKeyboard = isOpenCustomKeyboard;
    }

    public String getServicefeedbackPath() {
        return servicefeedbackPath;
    }

    public void setServicefeedbackPath(String servicefeedbackPath) {
        this.servicefeedbackPath = servicefeedbackPath;
    }

    public String getIsOpenServiceFeedback() {
        return isOpenServiceFeedback;
    }

    public void setIsOpenServiceFeedback(String isOpenServiceFeedback) {
        this.isOpenServiceFeedback = isOpenServiceFeedback;
    }

    public String getGyroscopeMotion() {
        return gyroscopeMotion;
    }

    public void setGyroscopeMotion(String gyroscopeMotion) {
        this.gyroscopeMotion = gyroscopeMotion;
    }

    public String getQ1helperAccessPath() {
        return q1helperAccessPath;
    }

    public void setQ1helperAccessPath(String q1helperAccessPath) {
        this.q1helperAccessPath = q1helperAccessPath;
    }

    public String getQ1helperSdkConfigPath() {
        return q1helperSdkConfigPath;
    }

    public void setQ1helperSdkConfigPath(String q1helperSdkConfigPath) {
        this.q1helperSdkConfigPath = q1helperSdkConfigPath;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    /**
     * Gives back the raw string, for example "3" rather than 3, so numeric use needs
     * Integer.parseInt or similar, with handling for null and for text that is not a number.
     */
    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getAppUpdateDate() {
        return appUpdateDate;
    }

    public void setAppUpdateDate(String appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Like getIsbind, returns text rather than a boolean.
     */
    public String getIsnewuser() {
        return isnewuser;
    }

    public void setIsnewuser(String isnewuser) {
        this.isnewuser = isnewuser;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getFreeRam() {
        return freeRam;
    }

    public void setFreeRam(String freeRam) {
        this.freeRam = freeRam;
    }

    public String getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public String getCpuCore() {
        return cpuCore;
    }

    public void setCpuCore(String cpuCore) {
        this.cpuCore = cpuCore;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getNetconnName() {
        return netconnName;
    }

    public void setNetconnName(String netconnName) {
        this.netconnName = netconnName;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getIsSimulator() {
        return isSimulator;
    }

    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }

    public String getBundlename() {
        return bundlename;
    }

    public void setBundlename(String bundlename) {
        this.bundlename = bundlename;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reads serverid; tools that name properties after accessors see serverId here, while tools
     * that read fields see serverid.
     */
    public String getServerId() {
        return serverid;
    }

    /**
     * Writes serverid despite the parameter being named serverId.
     */
    public void setServerId(String serverId) {
        this.serverid = serverId;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAppbuild() {
        return appbuild;
    }

    public void setAppbuild(String appbuild) {
        this.appbuild = appbuild;
    }

    public String getId() {
        return id;
    }

    /**
     * Overwrites the order id held by this record; one record holds one order id at a time.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Stores the value as given; nothing here generates or checks it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleid() {
        return roleid;
    }

    /**
     * Role fields are independent: changing roleid leaves rolename and rolelevel as they were, so
     * switching roles means setting all three.
     */
    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    /**
     * The level is a string too, so comparing levels as text puts "10" before "9"; parse them
     * before comparing.
     */
    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }
}
