/*
 * Turns user-center url strings into navigation. routeUrl matches the start of the url against
 * five CommConstants types. It then launches H5WebViewActivity, hands the link to openAppUrl,
 * pushes a WebFragment from the calling fragment, passes the whole url to openExternalUrl, or
 * gives a number to UserCenterJumper. Both openers start an ACTION_VIEW intent but handle a
 * missing handler in different ways. Each method first calls PatchProxy.proxy with
 * changeQuickRedirect and returns at once when the result isSupported.
 */
package com.q1.sdk.user.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.user.addiction.UserCenterJumper;
import com.q1.sdk.user.community.WebFragment;

public class UrlRouter {

    /**
     * Shared by all three static methods, each of which passes it with null as the target to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openExternalUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 417,
                new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Returns silently when no activity resolves the intent, so startActivity is reached only
        // when a handler exists; activity itself must be non-null because getPackageManager is
        // called on it directly.
        if (activity.getPackageManager().queryIntentActivities(intent,
                0).isEmpty()) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void routeUrl(BaseFragment fragment, String url) {
        if (PatchProxy.proxy(new Object[]{fragment, url}, null, changeQuickRedirect, true, 418,
                new Class[]{BaseFragment.class, String.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "startUrl:" + url);
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "用户中心跳转url失败, url为空");
            return;
        }
        // url：http://www.baidu.com, 第一个冒号后面的字符串
        String urlSubstring = StringUtil.substring(':', url);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "urlSubstring:" + urlSubstring);
        // An empty tail is only logged; routing still goes on, chosen by the full url.
        if (TextUtils.isEmpty(urlSubstring)) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "用户中心跳转url失败, 截取协议地址错误, url = " + url + ",subString = " + urlSubstring);
        }

        // The prefixes are tried in this order and only the first match runs; a url that matches
        // none is dropped without any log.
        if (url.startsWith(CommConstants.URL_WEB_FULL_TYPE)) {
            // 全屏显示web
            String webUrl = StringUtil.splitParams(urlSubstring);
            H5WebViewActivity.launch(fragment.getActivity(), webUrl);
        } else if (url.startsWith(CommConstants.URL_WEB_EXTERNAL_TYPE)) {
            // 外部打开web
            String webUrl = StringUtil.splitParams(urlSubstring);
            openAppUrl(webUrl);
        } else if (url.startsWith(CommConstants.URL_WEB_TYPE)) {
            // 用户中心内打开web页面
            String webUrl = StringUtil.splitParams(urlSubstring);
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "webUrl : " + webUrl);
            BaseFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", webUrl);
            webFragment.setArguments(bundle);
            fragment.nextFragment(webFragment);
        } else if (url.startsWith(CommConstants.URL_APP_TYPE)) {
            // APP自定义url
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            // Gets the whole url, prefix included, not urlSubstring.
            openExternalUrl(activity, url);
        } else if (url.startsWith(CommConstants.URL_SDK_TYPE)) {
            // SDK内部页面跳转
            int type = 0;
            // A urlSubstring that will not parse, null included, is logged and leaves type at 0,
            // yet jumpToItem still runs: a urlSubstring of 3 jumps to 3, one of abc jumps to 0.
            try {
                type = Integer.parseInt(urlSubstring);
            } catch (Exception e) {
                Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, CommConstants.URL_SDK_TYPE + "Exception:" + e.getMessage());
            }
            UserCenterJumper.getInstance().jumpToItem(fragment, type);
        }
    }

    /**
     * Views appUrl from the repository's current activity, only when there is one; when no
     * activity can handle it, the failure is logged.
     */
    public static void openAppUrl(String appUrl) {
        if (PatchProxy.proxy(new Object[]{appUrl}, null, changeQuickRedirect, true, 419,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        Activity activity =
                CacheFactory.obtainRepository(
                        ContextRepository.class).getActivity();
        if (activity == null) {
            return;
        }
        // Unlike openExternalUrl, no package query comes first; the start is tried and a missing
        // handler is caught.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "openAppUrl no activity for " + appUrl);
        }
    }

}
