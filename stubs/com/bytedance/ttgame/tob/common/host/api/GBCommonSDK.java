// Stand-in for the DouYin game SDK host (com.bytedance.ttgame.tob.common.host.api.GBCommonSDK): nothing is
// sent; its data-link service keeps each event it is given in `events` so a caller can read it back.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GBCommonSDK {
    public static final List<String> events = new ArrayList<>();
    public static InitConfig config;
    public static Activity gameActivity;

    private static final IDataLinkService DATA_LINK = new IDataLinkService() {
        private boolean log(String event, Object... values) {
            return events.add(event + " " + Arrays.toString(values));
        }

        public boolean onGameActive() { return log("game_active"); }
        public boolean onAccountRegister(String userId) { return log("account_register", userId); }
        public boolean onAccountLogin(String userId, long lastLoginTime) { return log("account_login", userId, lastLoginTime); }
        public boolean onRoleRegister(String userId, String roleId) { return log("role_register", userId, roleId); }
        public boolean onRoleLogin(String userId, String roleId, int lastLoginTime) { return log("role_login", userId, roleId, lastLoginTime); }
        public boolean onPay(String userId, String roleId, String orderId, long amount, String productId, String productName, String productDesc) { return log("pay", userId, roleId, orderId, amount, productId, productName, productDesc); }
    };

    public static void onCreate(Application application) {
    }

    /**
     * Calls onSuccess at once on the caller's thread and never onFailed, whereas the DouYin SDK's
     * init can fail.
     */
    public static void init(Activity activity, InitCallback callback, InitConfig initConfig) {
        config = initConfig;
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    /** No DouYin link reaches this stand-in, so no URL is its to handle. */
    public static boolean handleOpenURL(String url) {
        return false;
    }

    /**
     * Only IDataLinkService gets an instance here; any other service type gives null.
     */
    public static <T> T getService(Class<T> type) {
        return type == IDataLinkService.class ? type.cast(DATA_LINK) : null;
    }
}
