package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建参数
     */
    public static Map<String, Object> createParams(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 692, new Class[]{String.class, Object.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        return new ParamsHelper.Builder()
                .put(key, value)
                .build();
    }

    /**
     * 解析扩展参数
     */
    public static Map<String, Object> decomposeExtra(String extraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extraInfo}, null, changeQuickRedirect, true, 690, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        // 做输入的提前调整处理
        extraInfo = handleExtinfo(extraInfo);
        Map<String, Object> extraMap = new HashMap<>();
        if (TextUtils.isEmpty(extraInfo)) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数extraInfo为空，不进行解析");
            return extraMap;
        }
        String[] array = extraInfo.split(";");
        String key = "";
        String value = "";
        for (String string : array) {
            if (TextUtils.isEmpty(string)) {
                Q1LogUtils.w(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，存在空值；extraInfo：" + extraInfo);
                continue;
            }

            String[] arr = string.split("=", 2);
            if (arr.length != 2) {
                continue;
            }
            key = arr[0];
            value = arr[1];
            // 只收准备key&value不为空的参数
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                Q1LogUtils.e(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，存在空值；key:" + key + "; value" + value + "extraInfo：" + extraInfo);
                continue;
            }
            if (value.startsWith("{") && value.endsWith("}")) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    extraMap.put(key, jsonObject);
                    continue;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Q1LogUtils.e(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，JSONObject不符合预定格式；key:" + key + "; value" + value + "extraInfo：" + extraInfo);
                }
            } else if (value.startsWith("[") && value.endsWith("]")) {
                try {
                    JSONArray jsonArray = new JSONArray(value);
                    extraMap.put(key, jsonArray);
                    continue;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Q1LogUtils.e(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，JSONArray不符合预定格式；key:" + key + "; value" + value + "extraInfo：" + extraInfo);
                }
            }
            extraMap.put(key, value);
        }

        return extraMap;
    }

    /**
     * 统一的属性
     */
    public static HashMap<String, Object> getPropertiesMap(String msg, int resultCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, new Integer(resultCode)}, null, changeQuickRedirect, true, 694, new Class[]{String.class, int.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put(ReportConstants.MSG, msg);
        propertiesMap.put("result_code", resultCode);
        return propertiesMap;
    }

    /**
     * 做extraInfo提前处理
     */
    public static String handleExtinfo(String extraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extraInfo}, null, changeQuickRedirect, true, 691, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(extraInfo)) {
            return extraInfo;
        }
        // 去掉文本形式的\\u0000
        return extraInfo.replace("\\u0000", "");
    }

    /**
     * 重试上报
     */
    public static void retryReport(final ReportCall call) {
        if (PatchProxy.proxy(new Object[]{call}, null, changeQuickRedirect, true, 693, new Class[]{ReportCall.class}, void.class).isSupported) {
            return;
        }
        // sdk已初始化，立即上报
        if (CacheFactory.obtainRepository(GameConfigRepository.class)
                .isSdkInit()) {
            call.track();
        } else {
            // 在IO线程中等待初始化完成后再上报，超时则放弃
            ThreadPoolSchedulerDef.getInstance().getPoolService()
                    .threadPool(ThreadPoolType.IO)
                    .run(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], void.class).isSupported) {
                                return;
                            }
                            int sleepCount = 0;
                            while (true) {
                                if (CacheFactory.obtainRepository(GameConfigRepository.class)
                                        .isSdkInit()) {
                                    break;
                                }
                                if (sleepCount > 120) {
                                    return;
                                }
                                sleepCount += 1;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            call.track();
                        }
                    });
        }
    }
}
