/*
 * Builds event ids of the form date-startNum-sequence, where the sequence is an in-process counter
 * that appInBackground saves to MMKV and that is restored on first use. For example, a saved value
 * of 41 makes the next id end in -42.
 */
package com.q1.sdk.apm.report;

import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.util.concurrent.atomic.AtomicLong;

public class EventIdHelper {

    private static AtomicLong idNum = new AtomicLong(0);

    private static final String EVENT_ID_KEY = "event_id_key";

    public static void appInBackground() {
        MmkvUtils.getInstance().put(EVENT_ID_KEY, idNum.longValue());
    }

    public static String currentEventId() {
        String date = TimeUtils.getDate3(TimeSync.currentTimeMillis());
        StringBuilder eventIdBuilder = new StringBuilder(date);
        eventIdBuilder.append("-").append(Properties.getParam("startNum"));
        eventIdBuilder.append("-").append(currentNum());
        return eventIdBuilder.toString();
    }

    private static long currentNum() {
        // compareAndSet applies the saved value only while the counter is still 0, so a concurrent
        // increment is not overwritten; a saved 0 starts counting at 1.
        if (idNum.longValue() == 0) {
            long idNumLong = MmkvUtils.getInstance().getLong(EVENT_ID_KEY, 0);
            idNum.compareAndSet(0, idNumLong);
        }
        return idNum.addAndGet(1);
    }

}
