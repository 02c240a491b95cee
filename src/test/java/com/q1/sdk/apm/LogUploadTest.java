package com.q1.sdk.apm;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.GameShell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import server.BackendServer;
import server.BackendTest;
import server.GameApi;

/** The console's log-upload tasks, answered at the app's start: today's sends today's SDK log, a day with no logs sends none,
 * a file without a date in its name goes with the day it was last written. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest extends BackendTest {

    @Test
    public void logUploadTaskSendsThatDaysLogFile() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        GameApi.addApmTask("task-today", now - 60, now);
        GameApi.addApmTask("task-quiet-day", now - 3 * 86400, now - 3 * 86400 + 60);
        // a log without a date in its name, last written at noon two days ago, goes with the task ending then
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, -2);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        File undated = new File(RuntimeEnvironment.getApplication().getFilesDir(), "q1log/log/data/native_crash.log");
        undated.getParentFile().mkdirs();
        undated.createNewFile();
        undated.setLastModified(noon.getTimeInMillis());
        GameApi.addApmTask("task-noon", noon.getTimeInMillis() / 1000 - 60, noon.getTimeInMillis() / 1000);
        GameShell.startGame();

        String today = "log_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
        Map<String, Long> sent = GameApi.apmZipEntries(uploaded("task-today"));
        assertEquals(Collections.singleton(today), sent.keySet());
        assertTrue("today's log lines sent", sent.get(today) > 1000);
        assertEquals(Collections.emptyMap(), GameApi.apmZipEntries(uploaded("task-quiet-day")));
        assertEquals(Collections.singleton("native_crash.log"), GameApi.apmZipEntries(uploaded("task-noon")).keySet());
    }

    /** The name of the file the app uploaded for a task, from the task's status report. */
    private static String uploaded(String taskId) {
        BackendServer.Request status = waitForLog("apm/status", taskId, 20000);
        assertNotNull(taskId + " answered", status);
        assertEquals("1", status.param("status"));
        String url = status.param("fileUrl");
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
