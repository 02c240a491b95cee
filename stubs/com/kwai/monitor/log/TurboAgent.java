// Stand-in for the Kuaishou conversion SDK (com.kwai.monitor.log.TurboAgent): nothing is sent; it keeps
// each event it is given in `events` so a caller can read it back.
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static final List<String> events = new ArrayList<>();
    public static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    private static void log(String event) {
        events.add(event);
    }

    public static void onPageResume() { log("page_resume"); }
    public static void onPageResume(Activity activity) { log("page_resume " + activity.getClass().getSimpleName()); }
    public static void onPagePause() { log("page_pause"); }
    public static void onPagePause(Activity activity) { log("page_pause " + activity.getClass().getSimpleName()); }
    public static void onAppActive() { log("app_active"); }
    public static void onNextDayStay() { log("next_day_stay"); }
    public static void on2dayStay() { log("2day_stay"); }
    public static void on3dayStay() { log("3day_stay"); }
    public static void on4dayStay() { log("4day_stay"); }
    public static void on5dayStay() { log("5day_stay"); }
    public static void on6dayStay() { log("6day_stay"); }
    public static void on14dayStay() { log("14day_stay"); }
    public static void on30dayStay() { log("30day_stay"); }
    public static void onWeekStay() { log("week_stay"); }
    public static void onRegister() { log("register"); }
    public static void onFormSubmit() { log("form_submit"); }
    public static void onAffairFinish() { log("affair_finish"); }
    public static void onPay(double amount) { log("pay " + amount); }
    public static void onOrderSubmit(int amount) { log("order_submit " + amount); }
    public static void onOrderPayed(int amount) { log("order_payed " + amount); }
    public static void onGameConsumption(int amount) { log("game_consumption " + amount); }
    public static void onGameCreateRole(String roleName) { log("game_create_role " + roleName); }
    public static void onGameUpgradeRole(int level) { log("game_upgrade_role " + level); }
    public static void onGameWatchRewardVideo() { log("game_watch_reward_video"); }
}
