/*
 * Answers yes/no questions about which login options the init config allows. Every call reads the
 * init config entity from the cached ConfigRepository, so a config change shows up on the next
 * query and no state is held here. The login-way checks look up a code in the login-logic list.
 * The third-party checks look up a code in the main-page or second-page third-party list. The
 * remaining checks compare one config field with a fixed value.
 */
package com.q1.sdk.user.login2;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.List;

public class LoginWayChecker implements IUseCase {
    public boolean isPhoneLoginEnabled() {
        return isInLoginLogic(1);
    }

    public boolean isAccountLoginEnabled() {
        return isInLoginLogic(2);
    }

    public boolean isOneKeyLoginEnabled() {
        return isInLoginLogic(3);
    }

    public boolean isThirdLoginEnabled() {
        return isInLoginLogic(4);
    }

    public boolean isLoginWayFiveEnabled() {
        return isInLoginLogic(5);
    }

    public boolean isLoginWaySixEnabled() {
        return isInLoginLogic(6);
    }

    /**
     * Only the value 1 counts as enabled; 0 or any other number gives false.
     */
    public boolean isVisitorLoginEnabled() {
        return CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getIsVisitorLogin() == 1;
    }

    public boolean isIndependentEntranceEnabled() {
        return CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getIndependentEntrance() == 1;
    }

    public boolean isPhoneLoginInThirdParty() {
        return isInList(1, CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean isAccountLoginInThirdParty() {
        return isInList(2, CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean isOneKeyInThirdParty() {
        return isInList(3, CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean isPhoneLoginInMainThirdParty() {
        return isInList(1, CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public boolean isAccountLoginInMainThirdParty() {
        return isInList(2, CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public boolean isOneKeyInMainThirdParty() {
        return isInList(3, CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginMainPageThirdParty());
    }

    /**
     * Each second-page check is an exact match, so a config value of 3 makes all four of these
     * return false.
     */
    public boolean isSecondPageType1() {
        return CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPage() == 1;
    }

    public boolean isSecondPageType2() {
        return CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPage() == 2;
    }

    public boolean isSecondPageType4() {
        return CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPage() == 4;
    }

    public boolean isSecondPageType5() {
        return CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginSecondPage() == 5;
    }

    /**
     * Shared by the third-party checks. A null or empty list answers false before contains is
     * called, and repeated codes change nothing. For a list [1, 3], code 3 gives true and code 2
     * gives false.
     */
    private boolean isInList(int type, List<Integer> aEnabled) {
        if (aEnabled == null || aEnabled.size() == 0) {
            return false;
        }
        return aEnabled.contains(type);
    }

    /**
     * Follows the same rule as isInList but always reads the login-logic list, so the six
     * login-way checks differ only in the code they pass.
     */
    private boolean isInLoginLogic(int logic) {
        List<Integer> aEnabled = CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity().getLoginLogic();
        if (aEnabled == null || aEnabled.size() == 0) {
            return false;
        }
        return aEnabled.contains(logic);
    }
}
