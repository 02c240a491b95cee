/*
 * Keeps one process-wide helper that adds an H5WebViewFragment over an activity's content view and
 * later removes it. Each open records the activity, and a successful open also records the new
 * fragment. closeH5Fragment removes that last recorded fragment from that activity, so opens and
 * closes are meant to pair up on the same activity. A fragment already tagged with
 * H5WebViewFragment.TAG blocks adding another.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class H5FragmentHelper {
    public H5WebViewFragment mWebFragment;
    public Activity mActivity;

    private H5FragmentHelper() {
    }

    public static H5FragmentHelper getInstance() {
        return H5FragmentHelperHolder.INSTANCE;
    }

    public void openH5Fragment(Activity activity, String url) {
        this.mActivity = activity;
        // avoid add duplicated fragment
        Fragment webFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (webFragment != null) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "fragment 已添加");
            return;
        }
        mWebFragment = new H5WebViewFragment();
        Bundle bundleArgs = new Bundle();
        bundleArgs.putString("url", url);
        mWebFragment.setArguments(bundleArgs);
        mActivity.getFragmentManager().beginTransaction().add(android.R.id.content, mWebFragment, H5WebViewFragment.TAG).commit();
    }

    public void openH5Fragment(Activity activity, String url, boolean isFullScreen, String referer) {
        this.mActivity = activity;
        // avoid add duplicated fragment
        Fragment webFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (webFragment != null) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "fragment 已添加");
            return;
        }
        mWebFragment = new H5WebViewFragment();
        Bundle bundleArgs = new Bundle();
        bundleArgs.putString("url", url);
        // isFullScreen and referer are argument keys that only this overload sets.
        bundleArgs.putBoolean("isFullScreen", isFullScreen);
        bundleArgs.putString("referer", referer);
        mWebFragment.setArguments(bundleArgs);
        mActivity.getFragmentManager().beginTransaction().add(android.R.id.content, mWebFragment, H5WebViewFragment.TAG).commit();
    }

    public void closeH5Fragment() {
        if (mActivity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Fragment mActivity is null");
            return;
        }
        // Without an earlier successful open there is nothing to remove, so the call logs and
        // returns.
        if (mWebFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Fragment mWebFragment is null");
            return;
        }
        mActivity.getFragmentManager().beginTransaction().remove(mWebFragment).commit();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class.
     */
    public static class H5FragmentHelperHolder {
        public static final H5FragmentHelper INSTANCE = new H5FragmentHelper();
    }
}
