/*
 * Contract for every ad SDK adapter: Application-level setup, activity lifecycle and permission
 * callbacks, player-event hooks, then channel and privacy setup.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;

import com.q1.sdk.entity.AdParams;

/**
 * 所有广告SDK接口
 */
public interface AdManager {

    void init(Application application);
    void onStart();
    void onCreate();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Event hooks read fields of AdParams such as registerResult, loginResult, level, roleName,
     * roleId and payNum.
     */
    void register(AdParams adParams);
    void login(AdParams adParams);
    void levelUp(AdParams adParams);
    void roleLogin(AdParams adParams);
    void createRole(AdParams adParams);
    void purchase(AdParams adParams);
    void setUserUniqueId(String id);

    void initChannel(Application application);
    void setPrivacyStatus(int status);
}
