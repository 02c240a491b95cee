/*
 * Rate-limits verification-code sends per phone number and purpose. The last send time is kept in
 * a static in-memory map keyed by phone and type, and the last phone per type is saved through
 * SpUtils. recordSend stores both. canSendCode allows a send only after more than 60 seconds.
 * clearPhoneRecords drops the map entries of the saved phones and blanks those saved values. Two
 * unrelated view helpers for the feedback entry and device info live here too.
 */
package com.q1.sdk.user.addiction;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeThrottle {

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_BIND_PHONE = 2;
    /**
     * Held only in memory, so every throttle is lost when the process ends; keys always come from
     * buildRecordKey.
     */
    public static Map<String, Long> sendRecords = new HashMap<>();

    public static void clearPhoneRecords() {
        if (sendRecords != null) {
            String phone = SpUtils.getString("q1_phone_v");
            String bindPhone = SpUtils.getString("q1_bind_phone_v");
            // Iterates over a copy so that removing entries from sendRecords inside the loop does
            // not throw ConcurrentModificationException.
            for (Map.Entry<String, Long> entry : new HashMap<>(sendRecords).entrySet()) {
                String key = entry.getKey();
                // A key matches when it is the record key of the non-empty phone saved for that
                // type. The saved phone is cleared on its first match.
                if (phone != null && !phone.isEmpty() && key.equals(buildRecordKey(phone, TYPE_PHONE))) {
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "removePhoneLoginMapObj PHONE");
                    SpUtils.putString("q1_phone_v", "");
                    sendRecords.remove(key);
                } else if (bindPhone != null && !bindPhone.isEmpty()
                        && key.equals(buildRecordKey(bindPhone, TYPE_BIND_PHONE))) {
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "removePhoneLoginMapObj BIND_PHONE");
                    SpUtils.putString("q1_bind_phone_v", "");
                    sendRecords.remove(key);
                }
            }
        }
    }

    /**
     * 根据开关处理反馈入口
     */
    public static void hideFeedbackIfDisabled(View view) {
        // Hides the view when the service-feedback switch is off, and otherwise leaves its
        // visibility unchanged.
        if (!CacheFactory.obtainUseCase(DevelopConfigUseCase.class).isOpenServiceFeedback()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示设备信息
     */
    public static void showDeviceInfo(TextView view) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
            jsonObject.put("domain", CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
            // Shows the uuid and domain together as a single JSON object string.
            view.setText(jsonObject.toString());
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "android_id:" + CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean canSendCode(String phone, int type) {
        long currentTime = System.currentTimeMillis();
        String key = buildRecordKey(phone, type);
        if (sendRecords.containsKey(key)) {
            // With a send at t=0, a check at 60000 ms gives an interval of 60000, which is not
            // greater than 60000, so it is blocked; at 60001 ms it is allowed. A key with no
            // record is always allowed.
            long interval = currentTime - sendRecords.get(key);
            return interval > 60 * 1000;
        }
        return true;
    }

    public static String buildRecordKey(String phone, int type) {
        // Phone "p" with type 2 gives "p_getCode_2", so one phone is throttled separately for each
        // type.
        return phone + "_getCode_" + type;
    }

    public static void recordSend(String phone, int type) {
        // Types other than the two constants get only a timestamp, and clearPhoneRecords never
        // removes them.
        if (TYPE_PHONE == type) {
            SpUtils.putString("q1_phone_v", phone);
        } else if (TYPE_BIND_PHONE == type) {
            SpUtils.putString("q1_bind_phone_v", phone);
        }
        sendRecords.put(buildRecordKey(phone, type), System.currentTimeMillis());
    }
}
