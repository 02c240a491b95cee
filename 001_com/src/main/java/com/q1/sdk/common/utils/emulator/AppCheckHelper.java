/*
 * Runs one-time integrity checks on the device and the app package. The root check shows a long
 * toast on the current activity when the device is rooted. The signature check runs only when the
 * init config enables it. It parses the configured signature list on an IO thread and compares
 * each entry with the app's certificate fingerprint. A mismatch is reported to two report targets
 * and queues a warning dialog on the main thread, and that dialog's confirm button exits the app.
 * The process-wide static flags checked and rootChecked stop each check from repeating.
 */
package com.q1.sdk.common.utils.emulator;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.device.root.RootHelper;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppSignUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.core.R;

import org.json.JSONArray;
import org.json.JSONException;

public class AppCheckHelper {

    /**
     * Set only after the signature list parses successfully, so a failed parse leaves it false and
     * a later checkAppValid call tries again.
     */
    public static boolean checked = false;
    /**
     * Set after the first root check whatever its result, so the root toast is shown at most once
     * per process.
     */
    public static boolean rootChecked = false;
    /**
     * Number of hex digits in a SHA1 fingerprint, 20 bytes at two digits each; MD5 has 16 bytes,
     * hence 32.
     */
    public static final int SHA1_LENGTH = 40;
    public static final int MD5_LENGTH = 32;

    public static void checkRoot() {
        if (!rootChecked) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (RootHelper.mobileRoot(activity)) {
                Toast.makeText(activity, ResUtils.getString(R.string.q1_root), Toast.LENGTH_LONG).show();
            }
            rootChecked = true;
        }
    }

    public static void checkAppValid() {
        ConfigEntity currentConfig = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        // Skips the check when no init config is loaded, when signature checking is anything other
        // than 1, or when an earlier run already finished.
        if (currentConfig != null && currentConfig.getSignatureIsOpen() == 1 && !checked) {
            // Parsing and certificate comparison run on the IO pool, off the caller's thread.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    JSONArray jsonArray = getSignsArray(currentConfig);
                    if (jsonArray != null) {
                        // An invalid result is reported to the BC_START and THINKING_SDK targets
                        // before the warning dialog is queued.
                        if (!isSignaturesValid(jsonArray)) {
                            ReportApi.action(ReportConstants.APK_SIGN_INVALID)
                                    .target(ReportTarget.BC_START)
                                    .target(ReportTarget.THINKING_SDK).newCall().track();
                            showWarnTipDialog();
                        }
                        checked = true;
                    }
                }
            });
        }
    }

    public static JSONArray getSignsArray(ConfigEntity configEntity) {
        JSONArray jsonArray = null;
        String signatures = configEntity.getSignatures();
        // The configured signatures string goes through AESHelper.desEncrypt with
        // CommConstants.REPORT_KEY, and the result must be JSON array text. Any failure is sent to
        // the exception listener and null is returned, which checkAppValid treats as not yet
        // decided.
        String desEncrypt = AESHelper.desEncrypt(CommConstants.REPORT_KEY, signatures);
        try {
            jsonArray = new JSONArray(desEncrypt);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.AppCheck, "getSignsArray Exception = " + e.toString());
        }
        return jsonArray;
    }

    public static boolean isSignaturesValid(JSONArray jsonArray) {
        // Accepts the app as soon as any one entry matches the current certificate, so an empty
        // array or no match gives false. An entry that cannot be read is reported and skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String sign = jsonArray.get(i).toString();
                if (checkCertValid(sign)) {
                    return true;
                }
            } catch (JSONException e) {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onSdkUnknownException(UnknownEnum.OtherModule.AppCheck, "isSignaturesValid JSONException = " + e.toString());
            }
        }
        return false;
    }


    public static void showWarnTipDialog() {
        // checkAppValid calls this from the IO thread, so the dialog is posted to the MAIN pool.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                ShowBizUtil.showTipConfirmDialog(ResUtils.getString(R.string.q1_app_invalid), new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        //退出
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                });
            }
        });
    }

    public static boolean checkCertValid(String cert) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // The colon-free length picks the digest: 40 means SHA1, 32 means MD5, and any other
        // length fails. The string is uppercased with its colons kept before the comparison.
        int certHexLength = getCertHexLength(cert);
        if (certHexLength == SHA1_LENGTH) {
            return AppSignUtil.checkSHA1(activity,cert.toUpperCase());
        }else if(certHexLength == MD5_LENGTH){
            return AppSignUtil.checkMD5(activity,cert.toUpperCase());
        }
        return false;
    }

    // Whether the fingerprint, colons removed, has the length of a SHA1 hex string
    private boolean isSha1Valid(String cert) {
        if (!TextUtils.isEmpty(cert)) {
            return cert.replace(":", "").length() == SHA1_LENGTH;
        }
        return false;
    }

    public static int getCertHexLength(String cert) {
        // Example: a colon-separated SHA1 fingerprint of 59 characters, 40 hex digits plus 19
        // colons, gives 40. A null or empty string gives 0.
        int length = 0;
        if(!TextUtils.isEmpty(cert)){
            if (cert.contains(":")) {
                length = cert.replace(":", "").length();
            } else {
                length = cert.length();
            }
        }
        return length;
    }
}
