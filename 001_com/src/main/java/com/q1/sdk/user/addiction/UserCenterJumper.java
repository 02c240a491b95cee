/*
 * Routes a tapped user-center item to its screen. A lazily created singleton compares the item's
 * integer label with each UserCenterItem. The match either pushes a new fragment on the calling
 * BaseFragment, shows a window through UIManager (some with a page source or extra argument), or
 * opens the account security prompt. UserCenterItem defines the ten items, each with a display
 * name and a numeric id from 1000 to 1009.
 */
package com.q1.sdk.user.addiction;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.fragment.UserCenterTermsServiceFragment;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.community.VipCustomerFragment;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.rule.AccountSelectFragment;
import com.q1.sdk.user.source.PageSource;

public class UserCenterJumper {

    /**
     * volatile together with the double-checked lock in getInstance ensures that concurrent first
     * calls create only one instance.
     */
    public static volatile UserCenterJumper instance;

    public static UserCenterJumper getInstance() {
        if (instance == null) {
            synchronized (UserCenterJumper.class) {
                if (instance == null) {
                    instance = new UserCenterJumper();
                }
            }
        }
        return instance;
    }

    /**
     * 逻辑跳转处理
     */
    public void jumpToItem(BaseFragment baseFragment, int itemType) {
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "jump item type:" + itemType);
        // Matching is done by the numeric label, so itemType must be an id from 1000 to 1009; any
        // other value is only logged.
        if (itemType == UserCenterItem.SDK_PRIVACY.getLabel()) {
            baseFragment.nextFragment(new UserCenterTermsServiceFragment());
        } else if (itemType == UserCenterItem.SDK_SWITCH_ACCOUNT.getLabel()) {
            baseFragment.nextFragment(new AccountSelectFragment());
        } else if (itemType == UserCenterItem.SDK_AUTH.getLabel()) {
            UIManager.getInstance().show(WindowRegistry.authenticationWindow,PageSource.PAGE_FROM_GAME);
        } else if (itemType == UserCenterItem.SDK_UPDATE.getLabel()) {
            // SDK_UPDATE (1007, "修改密码") goes to LoginFlowController's account security prompt
            // instead of a window.
            CacheFactory.obtainUseCase(LoginFlowController.class).showAccountSecurityPrompt();
        } else if (itemType == UserCenterItem.SDK_BIND_PHONE.getLabel()) {
            UIManager.getInstance().show(WindowRegistry.securityUpgradeWindow);
        } else if (itemType == UserCenterItem.SDK_VIP.getLabel()) {
            baseFragment.nextFragment(new VipCustomerFragment());
        } else if (itemType == UserCenterItem.SDK_FORGET_PWD.getLabel()) {
            String userName = "";
            // The user name is passed to the retrieve-password window only when a user id exists;
            // otherwise the window gets an empty string.
            if (CacheFactory.obtainRepository(LoginRepository.class).hasUserId()) {
                userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
            }
            UIManager.getInstance().show(WindowRegistry.retrievePassWindow,userName);
        } else if (itemType == UserCenterItem.SDK_FORGET_ACCOUNT.getLabel()) {
            // Passes the value 1 as the window argument.
            UIManager.getInstance().show(WindowRegistry.retrieveAccountWayWindow,1);

        }  else if (itemType == UserCenterItem.SDK_VISITOR_UPDATE.getLabel()) {
            // 游客账号
            UIManager.getInstance().show(WindowRegistry.visitorLoginHintWindow,PageSource.PAGE_FROM_USER_CENTER);
        } else if (itemType == UserCenterItem.SDK_SET_PWD.getLabel()) {
            UIManager.getInstance().show(WindowRegistry.settingPassWindow);
        }
    }

    /**
     * 账号中心item
     */
    public enum UserCenterItem {
        /**
         * The constructor takes (code, label), so the Chinese display name is stored in code and
         * the number in label. getLabel returns that number, which jumpToItem matches.
         */
        SDK_PRIVACY("服务条款", 1000),
        SDK_SWITCH_ACCOUNT("切换登录", 1001),
        SDK_FORGET_PWD("忘记密码", 1002),
        SDK_FORGET_ACCOUNT("忘记账号", 1003),
        SDK_VIP("专属客服", 1004),
        SDK_VISITOR_UPDATE("游客升级", 1005),
        SDK_AUTH("实名认证", 1006),
        SDK_UPDATE("修改密码", 1007),
        SDK_BIND_PHONE("绑定手机", 1008),
        SDK_SET_PWD("设置密码", 1009);

        public int label;
        public String code;

        UserCenterItem(String code, int label) {
            this.label = label;
            this.code = code;
        }

        public int getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }
}
