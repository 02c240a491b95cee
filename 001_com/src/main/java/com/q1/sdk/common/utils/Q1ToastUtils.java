/*
 * Shows short centered toasts with a custom layout and reports shown messages to analytics.
 * showTips drops calls with a null or finishing activity or an empty message, may strip a leading
 * bracketed nine-digit code, then shows the toast and forwards the text through Q1HelperUtils.
 * showTipsAndReport builds the text from a ToastCode, shows it through showTips, then reports the
 * plain message through reportLocalAction and ReportTraceUseCase.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Q1ToastUtils {
    /**
     * Needs a non-null activity, whose inflater builds the dialog_hint view; the toast is already
     * shown when it is returned.
     */
    public static Toast ToastMessage(final Activity activity, final String msg) {
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_hint, null);
        TextView tvTips = layout.findViewById(R.id.tv_hint);
        tvTips.setText(msg);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        return toast;
    }


    public static void reportLocalAction(String errorMsg) {
        BaseUIFun topUI = UIManager.getInstance().getTopUI();
        String pageId = "";
        if (null == topUI) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "reportLocalAction topUI is null, errorMsg:" + errorMsg);
            return;
        }
        pageId = topUI.getPageId();
        // The route comes from the top page's id and the message; an empty route means nothing is
        // recorded or uploaded.
        String actionRoute = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getLocalErrMsgState(pageId, errorMsg);
        if (!TextUtils.isEmpty(actionRoute)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(actionRoute);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.LOCAL_ACTION_CODE);
        }
    }

    //前台展示服务端消息
    public static void showServerTips(Activity activity, String msg) {
        //反显服务端消息不加"[9位数字]"
        showTips(activity, msg);
    }

    //前台展示SDK消息
    public static void showTips(Activity activity, String msg) {
        // With no usable activity no toast is shown; the exception listener gets both the passed
        // activity and the one ContextRepository holds.
        if (activity == null || activity.isFinishing()) {
            Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("showTips activity is finish. activity = " + activity + "; curActivity = " + curActivity + "; msg = " + msg);
            return;
        }

        if (TextUtils.isEmpty(msg)) return;
        //去除[9位数字]
        String pattern = "^\\[\\d{9}\\]";
        if (Q1MetaUtils.isBanShu()) {
            // Runs only when isBanShu is true. For "[123456789] Timeout", end() is 11, so the text
            // becomes "Timeout"; a message that is only the 11-character prefix stays unchanged.
            Matcher matcher = Pattern.compile(pattern).matcher(msg);
            if (matcher.find()) {
                int firstEndPos = matcher.end();
                if (msg.length() > firstEndPos) {
                    msg = msg.substring(firstEndPos).trim();

                }

            }
        }
        ToastMessage(activity, msg);
        Q1HelperUtils.setSDKLogToUnitySDKEvent(msg);

    }

    //前台展示SDK消息并做上报
    public static void showTipsAndReport(Activity activity, ToastCode code) {
        boolean ban = Q1MetaUtils.isBanShu();
        // The code prefix is added only when isBanShu is false, which is also when showTips leaves
        // it in place.
        String showMsg = ban ? code.toastMsg : ("[" + code.errorCode + "]" + code.toastMsg);
        showTips(activity, showMsg);
        // These reports run even when showTips returned early, and they use toastMsg without the
        // code prefix.
        reportLocalAction(code.toastMsg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportLocalAction(code.toastMsg);
    }
}
