/*
 * Tracks SDK user-interface actions and app foreground/background changes for analytics reporting.
 * Click handlers pass views to trackViewOnClick, which turns a view's resource name into an action
 * code through getUiUploadValue and records it on AnalyticsReportUseCase. Lifecycle callbacks feed
 * onActivityResumed and onActivityStopped, which share resumedInstances and resumeActivitys as a
 * count of resumed, not-yet-stopped activities. Going from zero to one reports onResume and the
 * top dialog's display; dropping back to zero reports onPause, uploads queued actions and may
 * toast the app name. Each method first lets the patch proxy handle the call and returns its
 * result when supported.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SdkBizDataApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its size is the foreground count: zero means no activity is resumed, which is what
     * onActivityResumed checks before reporting onResume and onActivityStopped checks before
     * reporting onPause.
     */
    public static ArrayList<Class> resumeActivitys = new ArrayList<>();
    /**
     * Keeps resumeActivitys from double counting: an instance resumed again without a stop is
     * added once, and a stop for an instance never recorded removes nothing.
     */
    private static final Set<Activity> resumedInstances = new HashSet<>();
    public static String TAG = "SdkBizDataApi";

    /**
     * Report tag taken from Q1Object.Q1ReportObject and used for every log line in this class.
     */
    public static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 697, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1ReportObject.getTag();
    }

    public static void trackViewOnClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 696, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // A null view is logged as an error and nothing is recorded.
        if (view == null) {
            Q1LogUtils.e(getTag(), TAG + " 点击的view为空，请检查");
            return;
        }
        String actionCode = getUiUploadValue(view.getId());
        // Views whose resource name lacks the _bc_ marker yield an empty code and are not
        // recorded.
        if (!TextUtils.isEmpty(actionCode)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                    .addUiAction(actionCode);
        }
    }

    /**
     * Only logs the position; no UI action is recorded.
     */
    public static void trackAdapterView(AdapterView<?> adapterView, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position)}, null, changeQuickRedirect, true, 699, new Class[]{AdapterView.class, View.class, int.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), TAG + " trackAdapterView，上报 position = " + position);
    }

    public static void trackAdapterView(AdapterView<?> adapterView, View view, int groupPosition, int childPosition) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(groupPosition), new Integer(childPosition)}, null, changeQuickRedirect, true, 700, new Class[]{AdapterView.class, View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), TAG + " trackAdapterView，上报 groupPosition = " + groupPosition + "; childPosition = " + childPosition);
    }

    /**
     * 获取埋点上传的值
     */
    public static String getUiUploadValue(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 698, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String resName = ResTransManager.getResName(id);
        if (!TextUtils.isEmpty(resName) && resName.contains("_bc_")) {
            // The code is the text after the last _bc_, upper-cased: login_btn_bc_la01 splits into
            // login_btn and la01 and yields LA01.
            String[] parts = resName.split("_bc_");
            return parts[parts.length - 1].toUpperCase();
        } else {
            // Empty names or names without the marker are logged and give an empty string, which
            // trackViewOnClick treats as not reportable.
            Q1LogUtils.i(getTag(), TAG + " uploadSdkActions 当前view的id[" + resName + "]不符合上报id的规则【xx_xxx_bc_LA01】，请检查。");
        }
        return "";
    }

    /**
     * 首个Activity回到前台时上报onResume，并补报顶层dialog的显示行为
     */
    public static void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 701, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Empty means this is the first activity resumed since all tracked ones stopped; resumes
        // while another activity is still tracked skip this block.
        if (resumeActivitys.size() == 0) {
            // 上报onResume的事件流
            reportTraceEvent(activity, EventStreamEnum.Common.onResume);

            // 上报dialog的显示行为
            String dialogId = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                    .getTopDialogPageId();
            // A top dialog's display is recorded as its page id with 01 appended, so P05 becomes
            // P0501, and the action queue is uploaded at once.
            if (!TextUtils.isEmpty(dialogId)) {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                        .addUiAction(dialogId + "01");
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                        .uploadSdkActions(CommConstants.USER_ACTION_CODE);
            }
        }

        // Tracked per instance: a class appears once for each of its resumed instances that has
        // not yet stopped.
        if (resumedInstances.add(activity)) {
            // Adding only after the empty check matters: adding first would make the list
            // non-empty and onResume would never be reported.
            resumeActivitys.add(activity.getClass());
        }
        Q1LogUtils.d(getTag(), TAG + " onActivityResumed :: " + activity.getClass() + "; activityCount == " + resumeActivitys.size());
    }

    public static void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 702, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Consent is read up front and used only to decide whether the background toast is shown.
        boolean hasAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        if (resumedInstances.remove(activity)) {
            // Removes one occurrence of the class: with two resumed instances of one class,
            // stopping one leaves one entry and no pause is reported.
            resumeActivitys.remove(activity.getClass());
        }
        Q1LogUtils.d(getTag(), TAG + " onActivityStopped :: activityCount == " + resumeActivitys.size() + "; hasAgreePrivacyPolicy = " + hasAgreePrivacyPolicy);
        // The last tracked activity has stopped: onPause is traced, queued UI actions are
        // uploaded, and the toast follows only with privacy consent.
        if (resumeActivitys.size() == 0) {
            reportTraceEvent(activity, EventStreamEnum.Common.onPause);

            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                    .uploadSdkActions(CommConstants.USER_ACTION_CODE);

            // 已同意隐私政策时，再进行toast
            if (hasAgreePrivacyPolicy) {
                toastAppName(activity);
            }
        }

    }

    public static String getApplicationName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 704, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = AppUtils.getCurApplicationInfo(context);
        // An empty string when AppUtils finds no application info, which makes toastAppName skip
        // the toast.
        return applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : "";
    }

    /**
     * 上报生命周期（onResume && onPause）
     */
    public static void reportTraceEvent(Activity activity, EventStreamEnum.Common action) {
        if (PatchProxy.proxy(new Object[]{activity, action}, null, changeQuickRedirect, true, 705, new Class[]{Activity.class, EventStreamEnum.Common.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        // The trace carries the activity's package-relative class name under the key activity; the
        // event name is the enum constant's name, onResume or onPause.
        extra.put("activity", activity.getLocalClassName());
        EventStatusEntity eventStatusEntity = new EventStatusEntity(action.name(), extra);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(eventStatusEntity);
    }

    /**
     * 进入后台的提示语
     */
    public static void toastAppName(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 703, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        String applicationName = getApplicationName(activity);
        // The text is the app label followed by a phrase saying it runs in the background; an
        // empty label shows no toast.
        if (!TextUtils.isEmpty(applicationName)) {
            Toast.makeText(activity, applicationName + "进入后台运行", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
