/*
 * Maps a floating ball widget (BallListener) onto the PlaybackControls interface, so the
 * playback-style methods create, show, hide and update the ball. prepare must run first: it
 * creates the view from the current activity, binds the click handler and then calls pause, which
 * shows or hides the ball. Every method that touches the view returns early while it is null.
 * Whether the ball appears depends on a per-user flag in visibilityMap set by setMuted, on
 * autoShow set by setLooping, and on the red-packet checks in canShowFloatBall.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.wechat.api.PlaybackControls;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.community.FloatButtonManager;
import com.q1.sdk.user.widget.floatball.BallListener;

import java.util.HashMap;

public class FloatBallManager implements IUseCase, PlaybackControls {

    public static final String TAG = "FloatBallManger";

    /**
     * Keyed by UserRepository's safe user id. A true entry makes pause leave the ball as it is and
     * makes reset skip controls.prepare for that user.
     */
    public HashMap<String, Boolean> visibilityMap = new HashMap<>();

    /**
     * Created only while null, so later prepare calls reuse the view built from the first
     * activity.
     */
    public BallListener floatBallView;

    /**
     * Must be true, together with canShowFloatBall, for pause to show the ball.
     */
    public boolean autoShow = true;

    @Override
    public void prepare() {
        Log.d(TAG, "createFloatBall ");
        //创建新的悬浮球View，传进去上下文
        if (floatBallView == null) {
            floatBallView = new BallListener(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
        // Binding before pause gives the ball its click handler before it can be shown.
        bindClickListener();
        pause();
    }

    @Override
    public void setDataSource(String dataSource) {
        if (floatBallView == null) {
            return;
        }
        // An empty data source is ignored, leaving the current data in place.
        if (!TextUtils.isEmpty(dataSource)) {
            floatBallView.setData(dataSource);
        }
    }


    /**
     * The bundled-icon form of setDataSource, for icons that come as resource ids.
     */
    public void setDataSource(int resId) {
        if (floatBallView == null) {
            return;
        }
        floatBallView.setData(resId);
    }

    @Override
    public void reset() {
        Log.d(TAG, "ball hide ");
        if (floatBallView == null) {
            return;
        }
        // controls.prepare runs only when controls exists and the current user has no true flag.
        if (floatBallView.controls != null) {
            if (!isStoredVisible()) {
                floatBallView.controls.prepare();
            }
        }
    }

    @Override
    public void release() {
        if (floatBallView == null) {
            return;
        }
        Log.d(TAG, "setFloatBallVisible ");
        floatBallView.setVisible();
    }

    @Override
    public void stop() {
        if (floatBallView == null) {
            return;
        }
        Log.d(TAG, "hideFloatBall ");
        floatBallView.hide();
    }

    /**
     * With a true stored flag it returns without showing or hiding. Otherwise it shows the ball
     * only when canShowFloatBall and autoShow both hold, posting the show to the activity's decor
     * view so it runs later from that view's queue. In every other case it hides the ball through
     * stop.
     */
    @Override
    public void pause() {

        if (floatBallView == null) {
            return;
        }

        if (isStoredVisible()) {
            return;
        }


        if (canShowFloatBall() && autoShow) {
            CacheFactory.obtainRepository(ContextRepository.class)
                    .getActivity()
                    .getWindow()
                    .getDecorView()
                    .post(new Runnable() {
                @Override
                public void run() {
                    floatBallView.show();
                    Log.d(TAG, "showFloatBall ");
                }
            });
        } else {
            stop();
        }
    }

    @Override
    public void play() {
        if (floatBallView == null) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "FloatBallMangersetFloatBallGone, mFloatballManager is null");
            return;
        }
        Log.d(TAG, "setFloatBallGone ");
        floatBallView.setGone();
    }

    @Override
    public void setProgress(int progress) {
        if (floatBallView == null) {
            return;
        }
        floatBallView.setProgress(progress);
    }

    @Override
    public void setPosition(float x, float y) {
        if (floatBallView == null) {
            return;
        }
        floatBallView.setPosition(x, y);
    }

    @Override
    public void setLooping(boolean isLoop) {
        // Takes effect on the next pause; it does not show or hide the ball by itself.
        this.autoShow = isLoop;
    }

    @Override
    public void setMuted(boolean muted) {
        Log.d(TAG, "updateFloatBallStatue " + muted);
        // Records the flag for the current user only, and nothing changes on screen until pause or
        // reset reads it.
        visibilityMap.put(CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(), muted);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged ");
        if (floatBallView == null) {
            return;
        }
        floatBallView.onConfigurationChanged(newConfig);
    }


    private boolean isStoredVisible() {
        String userId = CacheFactory.obtainRepository(UserRepository.class).getSafeUserId();
        // Users without an entry get false, and containsKey is checked before the stored Boolean
        // is unboxed.
        return visibilityMap.containsKey(userId) && visibilityMap.get(userId);
    }

    private void bindClickListener() {
        if (floatBallView == null) {
            return;
        }
        floatBallView.setOnFloatBallClickListener(new BallListener.FloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                // The activity is read at click time rather than at bind time; with none, the
                // click only logs a warning.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                if (activity == null) {
                    Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "onFloatBallClick activity is null");
                    return;
                }
                FloatButtonManager.getInstance().showFloatButton(activity);
                floatBallView.setGone();
                PopBizUtils.showUserCenterState();
            }
        });
    }


    /**
     * True when either the red-packet icon is enabled or a red packet is opened.
     */
    public boolean canShowFloatBall() {
        return RedPacketProvider.getRedPacketIconApi().isIconEnabled() || RedPacketProvider.getRedPacketApi().isRedPacketOpened();
    }

}
