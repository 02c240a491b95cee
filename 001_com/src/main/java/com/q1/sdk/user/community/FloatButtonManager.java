/*
 * Shows and hides the floating-button user-center dialog through one shared instance.
 * showFloatButton records the host Activity and reads a page type. For types 1 and 5 it first
 * seeds a one-entry menu; in every case it then goes through fetchConfigAndShow. That method runs
 * loadFloatConfig, whose listener leads to showCommunityDialog, which puts a new
 * UserCommunityDialog over android.R.id.content, plays the float ball and marks the user center as
 * shown. refreshCommunityDialog rebuilds the dialog in place, and hideCommunityDialog undoes the
 * show steps. The activity and communityDialog fields are the shared state, so showFloatButton
 * must run before any method that starts a fragment transaction.
 */
package com.q1.sdk.user.community;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.login.ResultListener;
import com.q1.sdk.user.login2.FloatBallManager;
import com.q1.sdk.user.repository.UserCenterMenuUtils;
import com.q1.sdk.user.repository.UserCenterRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 悬浮球用户中心弹窗管理类
 */
public class FloatButtonManager {

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Lazily created by getInstance and never reset here, so all callers share the same activity
     * and communityDialog.
     */
    public static FloatButtonManager instance;

    /**
     * Host whose fragment manager every transaction here uses; set only by showFloatButton.
     */
    public Activity activity;
    /**
     * Dialog currently placed by showCommunityDialog or refreshCommunityDialog; null before the
     * first show and after hideCommunityDialog.
     */
    public UserCommunityDialog communityDialog;

    public static FloatButtonManager getInstance() {
        // Every method in this file starts this way: when PatchProxy reports the call as
        // supported, its result is returned (or the method simply returns) and the body below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1435, new Class[]{}, FloatButtonManager.class);
        if (proxy.isSupported) {
            return (FloatButtonManager) proxy.result;
        }

        // The second null check inside the lock keeps two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (FloatButtonManager.class) {
                if (instance == null) {
                    instance = new FloatButtonManager();
                }
            }
        }
        return instance;
    }

    /**
     * 刷新已经显示的社群dialog
     */
    public void refreshCommunityDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1436, new Class[]{}, void.class).isSupported) {
            return;
        }

        // Nothing is rebuilt unless a dialog exists, a host is known and the dialog is still
        // attached; after hideCommunityDialog the null reference makes this a no-op.
        if (communityDialog != null) {
            if (activity != null && communityDialog.isAdded()) {
                // The new dialog reuses the old arguments, so pageType and percentage carry over,
                // while the replace below swaps out the attached instance under the same tag.
                Bundle args = communityDialog.getArguments();
                communityDialog = new UserCommunityDialog();
                communityDialog.setArguments(args);

                // Cleared before the new dialog is committed, just as showFloatButton clears it
                // before a first show.
                SpUtils.putString("q1_onItemId", "");
                @SuppressWarnings("PMD") FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                transaction.replace(android.R.id.content, communityDialog, UserCommunityDialog.class.getSimpleName()).commit();

            }
        }
    }

    /**
     * 判断pageType是否有指定显示
     *
     * @param pageType 显示页面类型
     * @param value    用户中心类型
     */
    public boolean hasFlag(int pageType, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageType, value}, this, patchRedirect, false, 1437, new Class[]{int.class, int.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Takes the base-2 logarithm of value, truncates it to an int and tests that bit of
        // pageType. For value 4 the index is 2, so pageType 5 (binary 101) returns true and
        // pageType 2 (binary 010) returns false.
        return (pageType & (1 << ((int) (Math.log(value) / Math.log(2))))) != 0;
    }

    /**
     * 显示悬浮球
     *
     * @param activity 上下文
     */
    public void showFloatButton(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 1438, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        // Stored first because showCommunityDialog, refreshCommunityDialog, hideCommunityDialog
        // and openH5Page all read this field later.
        this.activity = activity;

        SpUtils.putString("q1_onItemId", "");
        // The value from getDisplayPercentage is used as the page type; it picks the branch below
        // and is later passed to getIconScale and into the dialog arguments.
        int pageType = RedPacketProvider.getRedPacketIconApi().getDisplayPercentage();

        String floatBtnH5Url = CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnH5Url();
        // Types 1 and 5 get the single home-page menu entry before the dialog is shown; other
        // types rely only on what loadFloatConfig provides.
        if (pageType == 1 || pageType == 5) {
            setupMenuEntries(floatBtnH5Url, pageType);
        } else {
            fetchConfigAndShow(pageType);
        }
    }

    private void fetchConfigAndShow(int pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this, patchRedirect, false, 1439, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // The dialog is only shown from the success callback, so it appears either at once or
        // after the icon query finishes.
        loadFloatConfig(new ResultListener<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1446, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }

                showCommunityDialog(pageType);
            }

            @Override
            public void onFailure(Object msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1447, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }

                Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "用户中心配置获取失败,请检查悬浮球配置方案");
            }
        });
    }

    private void loadFloatConfig(ResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1440, new Class[]{ResultListener.class}, void.class).isSupported) {
            return;
        }

        // A menu already set, by setupMenuEntries or an earlier load, succeeds synchronously
        // without a network query.
        if (UserCenterMenuUtils.menuEntity != null) {
            listener.onSuccess(null);
            return;
        }

        // Both outcomes of the query call onSuccess, so showCommunityDialog runs whether or not
        // the query succeeds.
        RedPacketProvider.getRedPacketIconApi().queryRedPacketIcon(new ResultListener<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1448, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                listener.onSuccess(null);
            }

            @Override
            public void onFailure(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1449, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                listener.onSuccess(null);
            }
        });
    }

    private void setupMenuEntries(String floatBtnH5Url, int pageType) {
        if (PatchProxy.proxy(new Object[]{floatBtnH5Url, pageType}, this, patchRedirect, false, 1442, new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }

        // Creates the shared menu holder on first use; the entry list set below replaces any
        // entries it already had.
        if (UserCenterMenuUtils.menuEntity == null) {
            UserCenterMenuUtils.menuEntity = new UserCenterMenuEntity();
        }
        List<UserCenterMenuEntity.MenuEntryBean> menuEntries = new ArrayList<>();
        UserCenterMenuEntity.MenuEntryBean menuEntry = new UserCenterMenuEntity.MenuEntryBean();
        // The configured H5 URL is appended to the CommConstants.URL_WEB_TYPE prefix to form the
        // entry's URL.
        menuEntry.setUrl(CommConstants.URL_WEB_TYPE + floatBtnH5Url);
        menuEntry.setTitle("主页");
        menuEntry.setItemType(11);
        menuEntry.setItemId("h5Url");
        menuEntry.setIcon("https://cdn.example/FLOATBTN/default/homeicon.png");
        menuEntries.add(menuEntry);
        UserCenterMenuUtils.menuEntity.setMenuEntry(menuEntries);
        // Because menuEntity is now non-null, loadFloatConfig takes its immediate-success path.
        fetchConfigAndShow(pageType);
    }

    private void showCommunityDialog(int pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this, patchRedirect, false, 1441, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The scale for this page type travels to the dialog as the "percentage" argument.
        double percentage = RedPacketProvider.getRedPacketIconApi().getIconScale(pageType);
        @SuppressWarnings("PMD")
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

        // A fresh dialog is built on every show and the shared reference is overwritten, so later
        // refresh and hide calls act on this instance.
        communityDialog = new UserCommunityDialog();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putDouble("percentage", percentage);
        communityDialog.setArguments(args);

        // replace removes whatever fragment already occupies android.R.id.content before adding
        // this one.
        if (!communityDialog.isAdded()) {
            transaction.replace(android.R.id.content, communityDialog, UserCommunityDialog.class.getSimpleName()).commit();
        } else {
            transaction.show(communityDialog).commit();
        }

        // These two calls are undone in hideCommunityDialog by release() and
        // setShowUserCenter(false).
        CacheFactory.obtainUseCase(FloatBallManager.class).play();
        CacheFactory.obtainRepository(UserCenterRepository.class).setShowUserCenter(true);
    }

    public void hideCommunityDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1444, new Class[]{}, void.class).isSupported) {
            return;
        }

        // Repeated hides, or a hide before any show, do nothing because of this guard.
        if (activity != null && communityDialog != null) {
            @SuppressWarnings("PMD")
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the hide go through even after the host Activity has
            // saved its state, which a plain commit would refuse.
            transaction.hide(communityDialog).commitAllowingStateLoss();
            // Clearing the reference stops refreshCommunityDialog from rebuilding a hidden dialog.
            communityDialog = null;

            // Resets the show flag, releases the float ball and clears the user-center state so a
            // later showFloatButton starts from the hidden state.
            SpUtils.putBoolean("q1_show_float", false);
            CacheFactory.obtainUseCase(FloatBallManager.class).release();
            PopBizUtils.hideUserCenterState();
            CacheFactory.obtainRepository(UserCenterRepository.class).setShowUserCenter(false);
        }
    }

    private void openH5Page(String weekShareH5Url) {
        if (PatchProxy.proxy(new Object[]{weekShareH5Url}, this, patchRedirect, false, 1443, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // splitParams reshapes the raw URL before launch; both forms are logged, and the stored
        // activity is the launch context.
        String webUrl = StringUtil.splitParams(weekShareH5Url);
        Log.e("floatBtnH5Url:", weekShareH5Url + "\n" + "webUrl:" + webUrl);
        H5WebViewActivity.launch(activity, webUrl);
    }
}
