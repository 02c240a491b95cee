package com.q1.sdk.plugin.manager;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.plugin.impl.DefaultUser;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.ToastUtils;

/**
 * Routes account actions to one registered IUser plugin and guards the two that open UI flows,
 * login and switchAccount, against repeated taps. Each guarded call keeps its own timestamp, and a
 * call that arrives within INTERNAL_TIME milliseconds of the last accepted one is dropped. Other
 * methods forward directly. If no plugin is registered, the first call installs a DefaultUser and
 * shows a configuration warning toast.
 */
public class UserManager {

    private static UserManager sInstance;
    private IUser userPlugin;

    /**
     * These are static and start at zero, so the first call always passes because the current time
     * far exceeds the interval. The login and switch throttles are independent.
     */
    private static long lastLoginTime = 0;
    private static long lastSwitchTime = 0;

    private static final int INTERNAL_TIME = 2000;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    private IUser getPlugin() {
        if (userPlugin == null) {
            userPlugin = new DefaultUser();
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
        }
        return userPlugin;
    }

    /**
     * Example: with the last accepted call at 10000 ms, a call at 11500 gives 1500 < 2000 and is
     * rejected. A call at 12100 gives 2100 and passes.
     */
    private boolean isInvalidInvoke(long lastTime) {
        return System.currentTimeMillis() - lastTime < INTERNAL_TIME;
    }

    /**
     * Only accepted calls update the timestamp, so repeated rejected taps do not extend the
     * lockout window.
     */
    private boolean isInvalidLogin() {
        if (isInvalidInvoke(lastLoginTime)) {
            return true;
        }
        lastLoginTime = System.currentTimeMillis();
        return false;
    }

    private boolean isInvalidSwitch() {
        if (isInvalidInvoke(lastSwitchTime)) {
            return true;
        }
        lastSwitchTime = System.currentTimeMillis();
        return false;
    }

    @Deprecated
    public void authentication() {
        getPlugin().authentication();
    }

    public void exit() {
        getPlugin().exit();
    }

    public int getIdAuth() {
        return getPlugin().getIdAuth();
    }

    public int getRealNameStatus() {
        return getPlugin().getRealNameStatus();
    }

    public boolean isSupport(String flag) {
        return getPlugin().isSupport(flag);
    }

    public boolean isVisitor() {
        return getPlugin().isVisitor();
    }

    public void login() {
        if (isInvalidLogin()) {
            return;
        }
        // The plugin receives the current top activity from Q1ContextWrapper, not one chosen by
        // the caller.
        getPlugin().login(Q1ContextWrapper.getTopActivity());
    }

    public void logout() {
        getPlugin().logout();
    }

    public void postGiftCode(String code) {
        getPlugin().postGiftCode(code);
    }

    public void queryAntiAddiction() {
        getPlugin().queryAntiAddiction();
    }

    @Deprecated
    public void register() {
        getPlugin().register();
    }

    /**
     * Null is accepted here, and the next call then installs the DefaultUser fallback and shows
     * the toast.
     */
    public void registerPlugin(IUser iUser) {
        this.userPlugin = iUser;
    }

    // 拉取！自主调用：强烈注意！
    public void showRedPacket() {
        getPlugin().showRedPacket();
    }

    // 用户中心
    public void showUserCenter() {
        getPlugin().showUserCenter();
    }

    /**
     * Throttled separately from login, so a switch right after a login still goes through.
     */
    public void switchAccount() {
        if (isInvalidSwitch()) {
            return;
        }
        getPlugin().switchAccount();
    }

    public void visitorUpgrade() {
        getPlugin().visitorUpgrade();
    }
}
