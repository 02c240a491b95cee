/*
 * Holds one configuration set as a mutable, Serializable bag of public fields: mostly int
 * switches, plus strings for paths and text and lists of integer codes. Each getter returns its
 * field as is, and each setter overwrites it with no checks. Because the fields are public, direct
 * access and the accessors reach the same state. A newly constructed instance already carries the
 * defaults written in the initializers, so reads before any setter see those values. toString is
 * the only method with logic: it first lets PatchProxy handle the call, and otherwise concatenates
 * most fields into one string.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用: 方案Entity
 */
public class ConfigEntity implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a stream, and reading fails
     * with InvalidClassException when they differ, so changing it makes existing serialized data
     * unreadable. On Java deserialization the field initializers below do not run. A field absent
     * from the stream therefore comes back as 0, false or null, not as a default such as name or
     * realName=2.
     */
    public static final long serialVersionUID = 6709023610341020272L;
    /**
     * Static, so it is not part of the serialized state; toString passes it to PatchProxy.proxy as
     * the redirect to consult before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //方案Entity的id
    public String id;

    //方案的属性名称，默认名称"移动端方案"
    public String name = "移动端方案";

    //是否是默认属性
    public boolean isDefault = true;

    //是否开启隐私政策。0：关闭，1开启
    public int isPrivacyPolicy = 1;

    //控制是否需要实名认证。0：关闭认证，1：强制认证，2：首充认证 3:游戏中需要时认证
    public int realName = 2;

    //支持是否允许游客支付。0：关闭允许，1：打开允许
    public int visitorPay = 1;

    //是否限制游客支付时需要登录后才能支付，0：关闭限制，1：打开限制
    public int payAuthenticate = 1;

    //控制页面是否显示启动logo。1：显示，2：不显示
    public int logoDisplay = 2;

    //是否开启自有注册
    public int isCustomerRegister = 1;

    //自有注册是否需要绑手机
    public int cusRegisterBindMoblie = 2;//0:不需要,1:需要,2:自适应

    //通过平台注册是否需要绑定手机
    public int mobileRegister = 2;//0:不需要,1:需要,2:自适应

    //登录主页下需要展示的样式(登录页样式)
    public int loginMainPage = 5;

    //游客登录是否默认展示登录页，0展示注册页，1展示登录页
    public int isVisitorLogin = 1;

    //游客注册是否默认离线注册，1默认在线注册，0默认离线注册
    public int isVisitorRegisterUpdate = 1;

    //付费方式控制
    // pay_page
    // [
    //    0:打开SDK时不显示付费按钮
    //    1:打开SDK时显示不带手机号的付费按钮
    //    2:打开SDK时显示带禁用状态手机号的付费按钮
    //    3:打开SDK时显示带实际绑定手机号的付费按钮
    //]
    public int payPage = 3;

    //推荐付款方式控制(1:微信，2:支付宝)(当is_recommend_pay=1 时有效)
    public int recommendPay = 2;

    //是否开启合理消费监控
    public int isRationalPay = 1;

    //是否检查游戏更新
    public int isCheckUpdate = 1;

    //是否已经阅读了儿童隐私协议
    public int isChildPrivacyPolicy = 1;

    //登录选项
    //1:手机号一键登录
    //2:直接调起微信
    //3:直接调起QQ
    //4:直接调起微博
    //5:手机号验证码登录
    //6:用户名密码登录
    //7:注册
    //8:游客登录
    public List<Integer> loginLogic = new ArrayList<>();

    //协议版本号
    public long protocolVersion = 0;
    //手机绑定配置: 是否每次弹出，0 弹出，1 不弹出。暂时不使用
    public int mobileBindPopUp = 0;
    //实名认证配置: 是否每次移动端弹出，0 弹出，1 不弹出。暂时不使用
    public int realNameFailPrompt = 0;

    //用户中心地址
    public String userCenter = "https://kefu.example/index.html";
    /**
     * Starts non-null, so reads before setCompany return this text rather than null.
     */
    public String company = "示例";

    /**
     * Defaults to 0; like the other unannotated int fields, it is only stored and printed here,
     * with no range check on the value written.
     */
    public int isUserCenterFeature = 0;
    /**
     * Used as a bit mask according to its comment: 1023 is binary 1111111111, so every flag from 1
     * through 512, including 4, 8, 16 and 32, is set by default. Clearing one flag means masking
     * its bit, for example 1023 & ~8 = 1015.
     */
    public int userCenterEntrance = 1023;//二进制控制 4、8、16、32SDK自带功能

    /**
     * Starts at 1; the inline comment names three states 0, 1 and 2, but nothing here maps between
     * them, and setSdkLogLevel accepts any int.
     */
    public int sdkLogLevel = 1;//0、1、2 有日志，没日志,日志开关
    /**
     * No initializer, so it starts at 0, unlike the registration switches above, which start at 1
     * or 2.
     */
    public int customerRegisterEntrance;

    public int fillRandomPassword = 1;//0、1是否填充随机密码
    /**
     * Defaults to 0, so the screen its comment describes stays off unless configuration stores 1.
     */
    public int antiFraudPropaganda = 0;//0、1是否显示防沉迷宣传界面,0不显示 1显示
    /**
     * Starts null; toString prints it inside quotes, so an unset value appears as 'null'.
     */
    public String customerServiceContact;


    /**
     * Defaults to 0, so the switch its comment describes starts off until configuration sets it.
     */
    public int preventionAddiction = 0;//0、1防沉迷开关 0:关 1:开
    /**
     * The path fields from here through destroyAccountPath have no initializer and stay null until
     * set. toString prints each one as quoted text.
     */
    public String changePwdPath;
    public String realNamePath;
    public String customerServicePath;//客服路径
    public String securityMobilePath;//安全手机路径
    public String findPwdPath;//找回密码
    public String deviceManagerPath;//设备管理
    public String destroyAccountPath;//注销账号

    /**
     * Both start null and are set separately; storing one leaves the other unchanged.
     */
    public String realNameContent;
    public String realNameContentRichText;

    /**
     * Starts as the empty string rather than null, so callers can call String methods on it before
     * setDomain runs without a null check. A call to setDomain(null) removes that guarantee.
     */
    public String domain = "";

    //独立登录注册开关	0：没有独立登录按钮,1	：只有手机号登录/注册,2：显示微信登录按钮,3	:显示QQ登录按钮,4	:显示微博登录按钮,5			:展示AppleID登录按钮
    public int independentEntrance = 0;
    //是否需要展示二次确认登录页，0：不需要，1：需要（方便后期扩展此值）
    public int loginSecondPage = 1;
    //是否展示年龄适配按钮，0：不需要，1：需要
    public int ageAppropriate = 0;
    //年龄适配小灰点的位置： 1 左上，2 右上，3 左下， 4 右下,默认值3
    public int ageAppropriatePosition = 3;
    //年龄适配跳转的H5地址
    public String ageAppropriateUrl;

    /**
     * Starts as an empty string rather than null, like extKeys below.
     */
    public String payReport = "";
    //防作弊字段
    public String extKeys = "";

    //首次登录界面的弹窗，5秒后可点击关闭。 0 不需要，1 需要
    public int loginPageCanBeClose = 1;
    //模拟器注册限制， 只针对安卓注册登录接口。1: 开启，0: 关闭
    public int simulatorRegister = 1;
    //模拟器登录限制，只针对安卓注册登录接口 1: 开启，0: 关闭
    public int simulatorLogin = 1;
    //登录时兼容模拟器版本号 eg. 1.2.1,1.2.2
    public String simulatorLoginVersion = "";
    //注册时兼容模拟器版本号 eg. 1.2.1,1.2.2
    public String simulatorRegisterVersion = "";
    //服务器类型（国内国外）
    public int hostType;

    /**
     * Both third-party lists start as empty ArrayLists, so a loop over them before any setter runs
     * does nothing instead of throwing. The setters store whatever list is passed, including null.
     */
    public List<Integer> loginMainPageThirdParty = new ArrayList<>();
    public List<Integer> loginSecondPageThirdParty = new ArrayList<>();

    /**
     * No initializer. From here through isRecommendPay, every field starts at 0 or null, unlike
     * most switches above, which carry explicit defaults.
     */
    public String privacyPolicyprotocalDigest;

    //展示更多信息的条件是否需要协议确认按钮，0：不需要，1：需要
    public int agreementBtnShow;
    //登出按钮展示条件：0：关闭降级，1：游客登录成功后展示，2：分账号登录成功后展示
    public int logoutBtnShow;
    //年龄展示弹窗的时机：0：关闭降级，1:实名认证后，2：实名认证且登录后，3：进入游戏
    public int ageAppropriateShowMoment;
    //权限撤回按钮的展示 0：不展示，1：展示
    public int permissionWithdrawBtnShow;
    /**
     * Kept separate from privacyPolicyprotocalDigest and privacyPolicyprotocalUrl, whose names are
     * spelled with "protocal" while this one uses "Protocol". Accessors must be matched by exact
     * name.
     */
    public String privacyPolicyProtocolText;
    //打赏配置:要开启的打赏方式
    public String rewardSchemes;
    //支付方式： 0：速盈优pg, 1:富有支付jt，3:威固支付
    public int payMode;
    //第三方自由选择支付： 0：关闭，1：开启
    public int isRecommendPay;
    //排除的安卓Id
    public String ruleOutAndroidIds = "";
    /**
     * Defaults to 0; the floatBtn fields that follow also start at 0 or null.
     */
    public int floatBtnFlag;
    //跳转链接
    public String floatBtnH5Url;
    //悬浮按钮百分比:从左到右
    public int floatBtnPercentage;
    //scheme唯一标识
    public String floatBtnSchemeId;
    //控制二次登录验证页面可关闭(测试)：0：不可关闭(默认)，1：可关闭
    public int loginQuickSwitchOpen;
    //渠道验签开关：1开启，0关闭，默认0
    public int signatureIsOpen;
    //渠道签名信息
    public String signatures;
    //至尊Vip开关：0关闭，1开启
    public int vipIsOpen;
    //是否允许内部测试：0不允许，1允许(只影响登录)
    public int internalTest = 1;

    //滑动验证开关：0关闭，1开启
    public int swipeVerify = 1;

    //开始时间
    public String startTime;
    //结束时间
    public String endTime;
    /**
     * Starts null and is the last field printed by toString; the three payment lists declared
     * after it are not printed at all.
     */
    public String categoryId;
    //新增支付方式：1:人人付，2花花付，3汇聚付
    public List<Integer> payModeNew = new ArrayList<>();
    //支付方式展示和顺序：0:人人付，1花花付，2汇聚付，3:威固
    public List<PayEntity> payShow = new ArrayList<>();
    //认证前免密支付类型：0:不支持，1:人人付，2花花付，3汇聚付
    public List<Integer> passwordFreePayment = new ArrayList<>();

    /**
     * Each accessor below reads or writes one field directly, with no validation, copying or
     * synchronization. For example, setRealName(7) stores 7 even though the realName comment lists
     * only 0 to 3.
     */
    public int getAgeAppropriate() {
        return ageAppropriate;
    }

    public int getAgeAppropriatePosition() {
        return ageAppropriatePosition;
    }

    public int getAgeAppropriateShowMoment() {
        return ageAppropriateShowMoment;
    }

    public String getAgeAppropriateUrl() {
        return ageAppropriateUrl;
    }

    public int getAgreementBtnShow() {
        return agreementBtnShow;
    }

    public int getAntiFraudPropaganda() {
        return antiFraudPropaganda;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getChangePwdPath() {
        return changePwdPath;
    }

    /**
     * Reads a field declared after toString at the end of the class; Java lets methods refer to
     * fields declared later in the body.
     */
    public String getChildPolicyprotocalUrl() {
        return childPolicyprotocalUrl;
    }

    public String getCompany() {
        return company;
    }

    public int getCouponFlag() {
        return couponFlag;
    }

    public int getCusRegisterBindMoblie() {
        return cusRegisterBindMoblie;
    }

    public int getCustomerRegisterEntrance() {
        return customerRegisterEntrance;
    }

    public String getCustomerServiceContact() {
        return customerServiceContact;
    }

    public String getCustomerServicePath() {
        return customerServicePath;
    }

    public String getDestroyAccountPath() {
        return destroyAccountPath;
    }

    public String getDeviceManagerPath() {
        return deviceManagerPath;
    }
   
    public String getDomain() {
        return domain;
    }
    
    public String getEndTime() {
        return endTime;
    }

    public String getExtKeys() {
        return extKeys;
    }

    public int getFillRandomPassword() {
        return fillRandomPassword;
    }

    public String getFindPwdPath() {
        return findPwdPath;
    }

    public int getFloatBtnFlag() {
        return floatBtnFlag;
    }

    public String getFloatBtnH5Url() {
        return floatBtnH5Url;
    }

    public int getFloatBtnPercentage() {
        return floatBtnPercentage;
    }

    public String getFloatBtnSchemeId() {
        return floatBtnSchemeId;
    }

    public int getHostType() {
        return hostType;
    }

    public String getId() {
        return id;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public int getIndependentEntrance() {
        return independentEntrance;
    }

    public int getInternalTest() {
        return internalTest;
    }

    public int getIsCheckUpdate() {
        return isCheckUpdate;
    }

    public int getIsChildPrivacyPolicy() {
        return isChildPrivacyPolicy;
    }

    public int getIsCustomerRegister() {
        return isCustomerRegister;
    }

    public int getIsPrivacyPolicy() {
        return isPrivacyPolicy;
    }

    public int getIsRationalPay() {
        return isRationalPay;
    }

    public int getIsRecommendPay() {
        return isRecommendPay;
    }

    public int getIsUserCenterFeature() {
        return isUserCenterFeature;
    }

    public int getIsVisitorLogin() {
        return isVisitorLogin;
    }

    public int getIsVisitorRegisterUpdate() {
        return isVisitorRegisterUpdate;
    }

    /**
     * Returns the live list, not a copy, so adding or removing codes through the result changes
     * this entity's loginLogic. It returns null if setLoginLogic(null) was called.
     */
    public List<Integer> getLoginLogic() {
        return loginLogic;
    }

    public int getLoginMainPage() {
        return loginMainPage;
    }

    public List<Integer> getLoginMainPageThirdParty() {
        return loginMainPageThirdParty;
    }

    public int getLoginPageCanBeClose() {
        return loginPageCanBeClose;
    }

    public int getLoginQuickSwitchOpen() {
        return loginQuickSwitchOpen;
    }

    public int getLoginSecondPage() {
        return loginSecondPage;
    }

    public List<Integer> getLoginSecondPageThirdParty() {
        return loginSecondPageThirdParty;
    }

    public int getLogoDisplay() {
        return logoDisplay;
    }

    public int getLogoutBtnShow() {
        return logoutBtnShow;
    }

    public int getMobileBindPopUp() {
        return mobileBindPopUp;
    }

    public int getMobileRegister() {
        return mobileRegister;
    }

    public String getName() {
        return name;
    }

    /**
     * The field is typed as Object, so callers must cast the result to whatever type was stored
     * with setOperator.
     */
    public Object getOperator() {
        return operator;
    }

    /**
     * Live list like the other list getters. passwordFreePayment, payModeNew and payShow are left
     * out of toString, so their contents never appear in its output.
     */
    public List<Integer> getPasswordFreePayment() {
        return passwordFreePayment;
    }

    public int getPayAuthenticate() {
        return payAuthenticate;
    }

    public int getPayMode() {
        return payMode;
    }

    public List<Integer> getPayModeNew() {
        return payModeNew;
    }

    public int getPayPage() {
        return payPage;
    }

    public String getPayReport() {
        return payReport;
    }

    /**
     * Holds PayEntity elements; if writing this entity with ObjectOutputStream meets an element
     * whose class is not Serializable, it throws NotSerializableException.
     */
    public List<PayEntity> getPayShow() {
        return payShow;
    }

    public int getPermissionWithdrawBtnShow() {
        return permissionWithdrawBtnShow;
    }

    public String getPersonInfoList() {
        return personInfoList;
    }

    public String getPersonInfoListShare() {
        return personInfoListShare;
    }

    public int getPolicyAgreementStatus() {
        return policyAgreementStatus;
    }

    public int getPreventionAddiction() {
        return preventionAddiction;
    }

    public String getPrivacyPolicyProtocolText() {
        return privacyPolicyProtocolText;
    }

    public String getPrivacyPolicyprotocalDigest() {
        return privacyPolicyprotocalDigest;
    }

    public String getPrivacyPolicyprotocalUrl() {
        return privacyPolicyprotocalUrl;
    }

    public String getProtocalUrl() {
        return protocalUrl;
    }

    public long getProtocolVersion() {
        return protocolVersion;
    }

    public int getRealName() {
        return realName;
    }

    public String getRealNameContent() {
        return realNameContent;
    }

    public String getRealNameContentRichText() {
        return realNameContentRichText;
    }

    public int getRealNameFailPrompt() {
        return realNameFailPrompt;
    }

    public String getRealNamePath() {
        return realNamePath;
    }

    public int getRecommendPay() {
        return recommendPay;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getRewardSchemes() {
        return rewardSchemes;
    }

    public String getRuleOutAndroidIds() {
        return ruleOutAndroidIds;
    }

    public int getSdkLogLevel() {
        return sdkLogLevel;
    }

    public String getSecurityMobilePath() {
        return securityMobilePath;
    }

    public int getSignatureIsOpen() {
        return signatureIsOpen;
    }

    public String getSignatures() {
        return signatures;
    }

    public int getSimulatorLogin() {
        return simulatorLogin;
    }

    public String getSimulatorLoginVersion() {
        return simulatorLoginVersion;
    }

    public int getSimulatorRegister() {
        return simulatorRegister;
    }

    public String getSimulatorRegisterVersion() {
        return simulatorRegisterVersion;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSwipeVerify() {
        return swipeVerify;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserCenter() {
        return userCenter;
    }

    /**
     * Returns the whole mask; with the default 1023, a test such as (getUserCenterEntrance() & 16)
     * != 0 is true.
     */
    public int getUserCenterEntrance() {
        return userCenterEntrance;
    }

    public int getVipIsOpen() {
        return vipIsOpen;
    }

    public int getVisitorPay() {
        return visitorPay;
    }

    /**
     * Boolean accessors add the is prefix to names that already start with is, giving isIsBind and
     * isIsDefault. Tools that derive property names from accessors therefore see properties named
     * isBind and isDefault.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setAgeAppropriate(int ageAppropriate) {
        this.ageAppropriate = ageAppropriate;
    }

    public void setAgeAppropriatePosition(int ageAppropriatePosition) {
        this.ageAppropriatePosition = ageAppropriatePosition;
    }

    public void setAgeAppropriateShowMoment(int ageAppropriateShowMoment) {
        this.ageAppropriateShowMoment = ageAppropriateShowMoment;
    }

    public void setAgeAppropriateUrl(String ageAppropriateUrl) {
        this.ageAppropriateUrl = ageAppropriateUrl;
    }

    public void setAgreementBtnShow(int agreementBtnShow) {
        this.agreementBtnShow = agreementBtnShow;
    }

    public void setAntiFraudPropaganda(int antiFraudPropaganda) {
        this.antiFraudPropaganda = antiFraudPropaganda;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChangePwdPath(String changePwdPath) {
        this.changePwdPath = changePwdPath;
    }

    public void setChildPolicyprotocalUrl(String childPolicyprotocalUrl) {
        this.childPolicyprotocalUrl = childPolicyprotocalUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setCusRegisterBindMoblie(int cusRegisterBindMoblie) {
        this.cusRegisterBindMoblie = cusRegisterBindMoblie;
    }

    public void setCustomerRegisterEntrance(int customerRegisterEntrance) {
        this.customerRegisterEntrance = customerRegisterEntrance;
    }

    public void setCustomerServiceContact(String customerServiceContact) {
        this.customerServiceContact = customerServiceContact;
    }

    public void setCustomerServicePath(String customerServicePath) {
        this.customerServicePath = customerServicePath;
    }

    public void setDestroyAccountPath(String destroyAccountPath) {
        this.destroyAccountPath = destroyAccountPath;
    }

    public void setDeviceManagerPath(String deviceManagerPath) {
        this.deviceManagerPath = deviceManagerPath;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExtKeys(String extKeys) {
        this.extKeys = extKeys;
    }

    public void setFillRandomPassword(int fillRandomPassword) {
        this.fillRandomPassword = fillRandomPassword;
    }

    public void setFindPwdPath(String findPwdPath) {
        this.findPwdPath = findPwdPath;
    }

    public void setFloatBtnFlag(int floatBtnFlag) {
        this.floatBtnFlag = floatBtnFlag;
    }

    public void setFloatBtnH5Url(String floatBtnH5Url) {
        this.floatBtnH5Url = floatBtnH5Url;
    }

    public void setFloatBtnPercentage(int floatBtnPercentage) {
        this.floatBtnPercentage = floatBtnPercentage;
    }

    public void setFloatBtnSchemeId(String floatBtnSchemeId) {
        this.floatBtnSchemeId = floatBtnSchemeId;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public void setIndependentEntrance(int independentEntrance) {
        this.independentEntrance = independentEntrance;
    }

    public void setInternalTest(int internalTest) {
        this.internalTest = internalTest;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setIsCheckUpdate(int isCheckUpdate) {
        this.isCheckUpdate = isCheckUpdate;
    }

    public void setIsChildPrivacyPolicy(int isChildPrivacyPolicy) {
        this.isChildPrivacyPolicy = isChildPrivacyPolicy;
    }

    public void setIsCustomerRegister(int isCustomerRegister) {
        this.isCustomerRegister = isCustomerRegister;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsPrivacyPolicy(int isPrivacyPolicy) {
        this.isPrivacyPolicy = isPrivacyPolicy;
    }

    public void setIsRationalPay(int isRationalPay) {
        this.isRationalPay = isRationalPay;
    }

    public void setIsRecommendPay(int isRecommendPay) {
        this.isRecommendPay = isRecommendPay;
    }

    public void setIsUserCenterFeature(int isUserCenterFeature) {
        this.isUserCenterFeature = isUserCenterFeature;
    }

    public void setIsVisitorLogin(int isVisitorLogin) {
        this.isVisitorLogin = isVisitorLogin;
    }

    public void setIsVisitorRegisterUpdate(int isVisitorRegisterUpdate) {
        this.isVisitorRegisterUpdate = isVisitorRegisterUpdate;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here. Passing null replaces the empty default and makes getLoginLogic return null.
     */
    public void setLoginLogic(List<Integer> loginLogic) {
        this.loginLogic = loginLogic;
    }

    public void setLoginMainPage(int loginMainPage) {
        this.loginMainPage = loginMainPage;
    }

    public void setLoginMainPageThirdParty(List<Integer> loginMainPageThirdParty) {
        this.loginMainPageThirdParty = loginMainPageThirdParty;
    }

    public void setLoginPageCanBeClose(int loginPageCanBeClose) {
        this.loginPageCanBeClose = loginPageCanBeClose;
    }

    public void setLoginQuickSwitchOpen(int loginQuickSwitchOpen) {
        this.loginQuickSwitchOpen = loginQuickSwitchOpen;
    }

    public void setLoginSecondPage(int loginSecondPage) {
        this.loginSecondPage = loginSecondPage;
    }

    public void setLoginSecondPageThirdParty(List<Integer> loginSecondPageThirdParty) {
        this.loginSecondPageThirdParty = loginSecondPageThirdParty;
    }

    public void setLogoDisplay(int logoDisplay) {
        this.logoDisplay = logoDisplay;
    }

    public void setLogoutBtnShow(int logoutBtnShow) {
        this.logoutBtnShow = logoutBtnShow;
    }

    public void setMobileBindPopUp(int mobileBindPopUp) {
        this.mobileBindPopUp = mobileBindPopUp;
    }

    public void setMobileRegister(int mobileRegister) {
        this.mobileRegister = mobileRegister;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts any object. Because the class is Serializable, a value whose class is not
     * serializable makes writing this entity with ObjectOutputStream fail with
     * NotSerializableException.
     */
    public void setOperator(Object operator) {
        this.operator = operator;
    }

    public void setPasswordFreePayment(List<Integer> passwordFreePayment) {
        this.passwordFreePayment = passwordFreePayment;
    }

    public void setPayAuthenticate(int payAuthenticate) {
        this.payAuthenticate = payAuthenticate;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setPayModeNew(List<Integer> payModeNew) {
        this.payModeNew = payModeNew;
    }

    public void setPayPage(int payPage) {
        this.payPage = payPage;
    }

    public void setPayReport(String payReport) {
        this.payReport = payReport;
    }

    public void setPayShow(List<PayEntity> payShow) {
        this.payShow = payShow;
    }

    public void setPermissionWithdrawBtnShow(int permissionWithdrawBtnShow) {
        this.permissionWithdrawBtnShow = permissionWithdrawBtnShow;
    }

    public void setPersonInfoList(String personInfoList) {
        this.personInfoList = personInfoList;
    }

    public void setPersonInfoListShare(String personInfoListShare) {
        this.personInfoListShare = personInfoListShare;
    }

    public void setPolicyAgreementStatus(int policyAgreementStatus) {
        this.policyAgreementStatus = policyAgreementStatus;
    }

    public void setPreventionAddiction(int preventionAddiction) {
        this.preventionAddiction = preventionAddiction;
    }

    public void setPrivacyPolicyProtocolText(String privacyPolicyProtocolText) {
        this.privacyPolicyProtocolText = privacyPolicyProtocolText;
    }

    public void setPrivacyPolicyprotocalDigest(String privacyPolicyprotocalDigest) {
        this.privacyPolicyprotocalDigest = privacyPolicyprotocalDigest;
    }

    public void setPrivacyPolicyprotocalUrl(String privacyPolicyprotocalUrl) {
        this.privacyPolicyprotocalUrl = privacyPolicyprotocalUrl;
    }

    public void setProtocalUrl(String protocalUrl) {
        this.protocalUrl = protocalUrl;
    }

    public void setProtocolVersion(long protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public void setRealNameContent(String realNameContent) {
        this.realNameContent = realNameContent;
    }

    public void setRealNameContentRichText(String realNameContentRichText) {
        this.realNameContentRichText = realNameContentRichText;
    }

    public void setRealNameFailPrompt(int realNameFailPrompt) {
        this.realNameFailPrompt = realNameFailPrompt;
    }

    public void setRealNamePath(String realNamePath) {
        this.realNamePath = realNamePath;
    }

    public void setRecommendPay(int recommendPay) {
        this.recommendPay = recommendPay;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setRewardSchemes(String rewardSchemes) {
        this.rewardSchemes = rewardSchemes;
    }

    public void setRuleOutAndroidIds(String ruleOutAndroidIds) {
        this.ruleOutAndroidIds = ruleOutAndroidIds;
    }

    public void setSdkLogLevel(int sdkLogLevel) {
        this.sdkLogLevel = sdkLogLevel;
    }

    public void setSecurityMobilePath(String securityMobilePath) {
        this.securityMobilePath = securityMobilePath;
    }

    public void setSignatureIsOpen(int signatureIsOpen) {
        this.signatureIsOpen = signatureIsOpen;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public void setSimulatorLogin(int simulatorLogin) {
        this.simulatorLogin = simulatorLogin;
    }

    public void setSimulatorLoginVersion(String simulatorLoginVersion) {
        this.simulatorLoginVersion = simulatorLoginVersion;
    }

    public void setSimulatorRegister(int simulatorRegister) {
        this.simulatorRegister = simulatorRegister;
    }

    public void setSimulatorRegisterVersion(String simulatorRegisterVersion) {
        this.simulatorRegisterVersion = simulatorRegisterVersion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public void setUserCenterEntrance(int userCenterEntrance) {
        this.userCenterEntrance = userCenterEntrance;
    }

    public void setVipIsOpen(int vipIsOpen) {
        this.vipIsOpen = vipIsOpen;
    }

    public void setVisitorPay(int visitorPay) {
        this.visitorPay = visitorPay;
    }

    @Override
    public String toString() {
        // Gives PatchProxy the first chance to handle the call. It passes an empty argument array
        // and an empty parameter-type array because toString takes no arguments, and String.class
        // as the expected return type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], String.class);
        // Only when the proxy reports support is its result returned; the cast assumes that result
        // is a String.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds the text field by field. Strings are wrapped in single quotes, and a null string
        // prints as 'null'. Numbers, booleans and objects are appended bare, and lists use their
        // own toString, so loginLogic holding 1 and 5 prints loginLogic=[1, 5]. The fields
        // declared at the end, relativePath through couponFlag, are spliced in right after
        // isChildPrivacyPolicy. payModeNew, payShow and passwordFreePayment are not printed.
        return "ConfigEntity{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", isDefault=" + this.isDefault + ", isPrivacyPolicy=" + this.isPrivacyPolicy + ", realName=" + this.realName + ", visitorPay=" + this.visitorPay + ", payAuthenticate=" + this.payAuthenticate + ", logoDisplay=" + this.logoDisplay + ", isCustomerRegister=" + this.isCustomerRegister + ", cusRegisterBindMoblie=" + this.cusRegisterBindMoblie + ", mobileRegister=" + this.mobileRegister + ", loginMainPage=" + this.loginMainPage + ", isVisitorLogin=" + this.isVisitorLogin + ", isVisitorRegisterUpdate=" + this.isVisitorRegisterUpdate + ", payPage=" + this.payPage + ", recommendPay=" + this.recommendPay + ", isRationalPay=" + this.isRationalPay + ", isCheckUpdate=" + this.isCheckUpdate + ", isChildPrivacyPolicy=" + this.isChildPrivacyPolicy + ", relativePath='" + this.relativePath + '\'' + ", imagesPath='" + this.imagesPath + '\'' + ", updateTime='" + this.updateTime + '\'' + ", operator=" + this.operator + ", isBind=" + this.isBind + ", loginLogic=" + this.loginLogic + ", childPolicyprotocalUrl='" + this.childPolicyprotocalUrl + '\'' + ", privacyPolicyprotocalUrl='" + this.privacyPolicyprotocalUrl + '\'' + ", protocalUrl='" + this.protocalUrl + '\'' + ", personInfoList='" + this.personInfoList + '\'' + ", personInfoListShare='" + this.personInfoListShare + '\'' + ", protocolVersion=" + this.protocolVersion + ", policyAgreementStatus=" + this.policyAgreementStatus + ", mobileBindPopUp=" + this.mobileBindPopUp + ", realNameFailPrompt=" + this.realNameFailPrompt + ", couponFlag=" + this.couponFlag + ", userCenter='" + this.userCenter + '\'' + ", company='" + this.company + '\'' + ", isUserCenterFeature=" + this.isUserCenterFeature + ", userCenterEntrance=" + this.userCenterEntrance + ", sdkLogLevel=" + this.sdkLogLevel + ", customerRegisterEntrance=" + this.customerRegisterEntrance + ", fillRandomPassword=" + this.fillRandomPassword + ", customerServiceContact='" + this.customerServiceContact + '\'' + ", antiFraudPropaganda=" + this.antiFraudPropaganda + ", preventionAddiction=" + this.preventionAddiction + ", changePwdPath='" + this.changePwdPath + '\'' + ", realNamePath='" + this.realNamePath + '\'' + ", customerServicePath='" + this.customerServicePath + '\'' + ", securityMobilePath='" + this.securityMobilePath + '\'' + ", findPwdPath='" + this.findPwdPath + '\'' + ", deviceManagerPath='" + this.deviceManagerPath + '\'' + ", destroyAccountPath='" + this.destroyAccountPath + '\'' + ", realNameContent='" + this.realNameContent + '\'' + ", realNameContentRichText='" + this.realNameContentRichText + '\'' + ", domain='" + this.domain + '\'' + ", independentEntrance=" + this.independentEntrance + ", loginSecondPage=" + this.loginSecondPage + ", ageAppropriate=" + this.ageAppropriate + ", ageAppropriatePosition=" + this.ageAppropriatePosition + ", ageAppropriateUrl='" + this.ageAppropriateUrl + '\'' + ", payReport='" + this.payReport + '\'' + ", extKeys='" + this.extKeys + '\'' + ", loginPageCanBeClose=" + this.loginPageCanBeClose + ", simulatorRegister=" + this.simulatorRegister + ", simulatorLogin=" + this.simulatorLogin + ", simulatorLoginVersion='" + this.simulatorLoginVersion + '\'' + ", simulatorRegisterVersion='" + this.simulatorRegisterVersion + '\'' + ", hostType=" + this.hostType + ", loginMainPageThirdParty=" + this.loginMainPageThirdParty + ", loginSecondPageThirdParty=" + this.loginSecondPageThirdParty + ", privacyPolicyprotocalDigest='" + this.privacyPolicyprotocalDigest + '\'' + ", agreementBtnShow=" + this.agreementBtnShow + ", logoutBtnShow=" + this.logoutBtnShow + ", ageAppropriateShowMoment=" + this.ageAppropriateShowMoment + ", permissionWithdrawBtnShow=" + this.permissionWithdrawBtnShow + ", privacyPolicyProtocolText='" + this.privacyPolicyProtocolText + '\'' + ", rewardSchemes='" + this.rewardSchemes + '\'' + ", payMode=" + this.payMode + ", isRecommendPay=" + this.isRecommendPay + ", ruleOutAndroidIds='" + this.ruleOutAndroidIds + '\'' + ", floatBtnFlag=" + this.floatBtnFlag + ", floatBtnH5Url='" + this.floatBtnH5Url + '\'' + ", floatBtnPercentage=" + this.floatBtnPercentage + ", floatBtnSchemeId='" + this.floatBtnSchemeId + '\'' + ", loginQuickSwitchOpen=" + this.loginQuickSwitchOpen + ", signatureIsOpen=" + this.signatureIsOpen + ", signatures='" + this.signatures + '\'' + ", vipIsOpen=" + this.vipIsOpen + ", internalTest=" + this.internalTest + ", swipeVerify=" + this.swipeVerify + ", startTime='" + this.startTime + '\'' + ", endTime='" + this.endTime + '\'' + ", categoryId='" + this.categoryId + '\'' + '}';
    }

    //是否绑定
    public boolean isBind;
    //用户中心 隐私政策的协议
    public String childPolicyprotocalUrl;
    //登录页用户勾选的协议
    public String privacyPolicyprotocalUrl;
    /**
     * Starts null, like the other fields declared after toString; these are printed near the start
     * of toString's output, not at the end.
     */
    public String protocalUrl;
    //个人信息列表 单栏 多栏的控制，classic 单栏，list 多栏
    public String personInfoList;
    //个人信息分享的列表,show_all不传或传这个值 展示游戏相关信息，activity_share游戏内个人信息分享按钮展示，data_authorization 数据授权界面展示
    public String personInfoListShare;
    //策略协议状态: 0：未同意协议 1：已同意协议
    public int policyAgreementStatus;
    //是否领取新手红包券控制 0:不领取 1:领取
    public int couponFlag;
    /**
     * Typed as Object, so any value fits; toString appends it without quotes through its own
     * toString.
     */
    public Object operator;
    //相对地址
    public String relativePath;
    //图片地址
    public String imagesPath;
    /**
     * updateTime, like startTime and endTime, is a plain string. Nothing here parses it or checks
     * order, so any format, or an endTime earlier than startTime, is stored as given.
     */
    public String updateTime;


}
