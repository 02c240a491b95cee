package com.q1.sdk.plugin.manager;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * Forwards third-party features to one optional IThird plugin: achievements, moments, sharing,
 * scenes, reviews, notifications, update checks and language settings. Unlike the other managers
 * it has no fallback. When no plugin is registered, every call is skipped without a message, and
 * openShare returns ERROR_NOT_SUPPORT instead. Calls made before registration are not queued or
 * replayed, so registerPlugin must come before thirdInit and the callback setters.
 */
public class ThirdManager {

    private static ThirdManager sInstance;

    /**
     * openShare returns -2 only when no plugin is registered; any other value comes from the
     * plugin.
     */
    private final int ERROR_NOT_SUPPORT = -2;

    private IThird thirdPlugin;

    public static ThirdManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdManager();
                }
            }
        }
        return sInstance;
    }

    public void close() {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.close();
    }

    public void closeWithTitle(String gameTitle, String gameInfoTitle) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.closeWithTitle(gameTitle, gameInfoTitle);
    }

    public void fetchNotification() {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.fetchNotification();
    }

    /**
     * steps is passed on unchanged, so any range check is left to the plugin.
     */
    public void increment(String achievementId, int steps) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.increment(achievementId, steps);
    }

    public void momentOpen() {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.momentOpen();
    }

    public void openReview() {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.openReview();
    }

    public void openScene(String gameTitle) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.openScene(gameTitle);
    }

    /**
     * This is the only method with a result, so the no-plugin case needs a return value, and
     * callers can tell it apart from plugin results by -2.
     */
    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        if (thirdPlugin == null) {
            return ERROR_NOT_SUPPORT;
        }
        return thirdPlugin.openShare(activity, thirdShareInfo);
    }

    public void publish(PublishMetaData publishMetaData) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.publish(publishMetaData);
    }

    /**
     * There is no null check, so passing null removes the plugin and turns every method back into
     * a no-op.
     */
    public void registerPlugin(IThird thirdPlugin) {
        this.thirdPlugin = thirdPlugin;
    }

    /**
     * A callback set before registration is dropped, not held here, so it has to be set again
     * after registerPlugin.
     */
    public void setAchievementCallback(IQ1ThirdCallback callback) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.setAchievementCallback(callback);
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.setMomentCallback(callback);
    }

    public void setPreferredLanguage(TapTapLanguage language) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.setPreferredLanguage(language);
    }

    public void setToastEnable(boolean enable) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.setToastEnable(enable);
    }

    public void showAchievements() {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.showAchievements();
    }

    /**
     * Skipped when no plugin is registered, so registration must come first for the context and
     * entity to reach the plugin.
     */
    public void thirdInit(Context context, ThirdEntity thirdEntity) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.thirdInit(context, thirdEntity);
    }

    public void unlock(String achievementId) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.unlock(achievementId);
    }

    /**
     * Without a plugin the callback is never invoked, so a caller waiting on it receives nothing.
     */
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        if (thirdPlugin == null) {
            return;
        }
        thirdPlugin.updateGame(activity, callback);
    }
}
