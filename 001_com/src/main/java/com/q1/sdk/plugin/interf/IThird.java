/*
 * Groups the calls a community plug-in must supply: setup, game update, achievements, moments,
 * review and share. Results come back through the IQ1ThirdCallback objects that are passed in or
 * registered.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * The third-party community plug-in (TapTap) behind ThirdManager.
 */
public interface IThird {

    /**
     * Only thirdInit receives a Context. updateGame and openShare take an Activity, and the other
     * methods take none.
     */
    void thirdInit(Context context, ThirdEntity thirdEntity);

    void updateGame(Activity activity, IQ1ThirdCallback callback);

    void setAchievementCallback(IQ1ThirdCallback callback);

    void setMomentCallback(IQ1ThirdCallback callback);

    void setPreferredLanguage(TapTapLanguage language);

    void setToastEnable(boolean showToast);

    void showAchievements();

    void unlock(String achievementId);

    void increment(String achievementId, int count);

    void momentOpen();

    void publish(PublishMetaData data);

    void fetchNotification();

    void openScene(String scene);

    void close();

    void closeWithTitle(String pluginId, String title);

    /**
     * Takes no arguments and returns nothing, so any outcome can only reach the game through a
     * callback.
     */
    void openReview();

    int openShare(Activity activity, ThirdShareInfo thirdShareInfo);
}
