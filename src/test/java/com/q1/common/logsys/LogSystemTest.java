/*
 * Checks the log chain from Q1Logger and LogCall to the report queue: which logs are printed,
 * which become reports, and with what targets and data. setUp turns the report repository's init
 * flag off, so every report lands in the before-init queue where the tests can read it. tearDown
 * removes the log config, empties the queue and restores the flag, so the next test starts clean.
 * Each test sets its own config through config.
 */
package com.q1.common.logsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.common.logsys.core.LogCall;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;

/** The log chain: validity, format, logcat, report (white list, tag filter, deadline, sampling). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogSystemTest {
    /**
     * The init flag as it was before the test, put back in tearDown.
     */
    private boolean savedInit;

    @Before
    public void setUp() {
        new UtilsInitializer().create(RuntimeEnvironment.getApplication());
        savedInit = ReportRepository.getInstance().isInit();
        ReportRepository.getInstance().setInit(false);
        ReportRepository.getInstance().getInitBeforeSdkReport().clear();
    }

    @After
    public void tearDown() {
        Q1ConfigRepository.getInstance().setLogConfig(null);
        ReportRepository.getInstance().getInitBeforeSdkReport().clear();
        ReportRepository.getInstance().setInit(savedInit);
    }

    private static void config(String customParams) {
        // customParams is a JSON array written as a string value, so its quotes are escaped;
        // reportLevel is 4 in every test.
        Q1ConfigRepository.getInstance().setLogConfig("{\"reportLevel\":4,\"customParams\":\"" + customParams.replace("\"", "\\\"") + "\"}");
    }

    @Test
    public void whiteListedLogIsFormattedPrintedAndReported() {
        config("[{\"Key\":\"reportWhiteList\",\"Value\":\"log\"}]");
        Q1Logger.w("pay failed", Q1Tag.Q1_PAY);
        // Under reportLevel 4 the warning is queued and this debug line is not, so exactly one
        // report is expected.
        Q1Logger.d("below report level", Q1Tag.Q1_PAY);

        assertEquals(1, ReportRepository.getInstance().getInitBeforeSdkReport().size());
        ReportRequest request = ReportRepository.getInstance().getInitBeforeSdkReport().peek();
        assertEquals("log", request.getAction());
        assertEquals(EnumSet.of(ReportTarget.BC_START, ReportTarget.THINKING_SDK), request.getReportTargets());
        assertTrue(String.valueOf(request.getReportExtMaps().get("log_detail")).contains("pay failed"));
        // Set if any printed line carries both the message and the Thread: frame.
        boolean framed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            framed |= item.msg.contains("pay failed") && item.msg.contains("Thread: ");
        }
        assertTrue(framed);
    }

    @Test
    public void reportPassesTagFilterDeadlineAndSampling() {
        // The deadline is in epoch seconds, one hour ahead, so it has not passed.
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        config("[{\"Key\":\"q1Tags\",\"Value\":\"4\"},{\"Key\":\"reportTimeout\",\"Value\":\"" + deadline
                + "\"},{\"Key\":\"reportPercentage\",\"Value\":\"100\"}]");
        Q1Logger.report("pay_event", new HashMap<>(Collections.singletonMap("orderId", "o1")), Q1Tag.Q1_PAY);
        // With q1Tags set to 4, the pay-tagged report passes and this login-tagged one is dropped.
        // A percentage of 100 keeps sampling from dropping the pay report.
        Q1Logger.report("login_event", null, Q1Tag.Q1_LOGIN);

        assertEquals(1, ReportRepository.getInstance().getInitBeforeSdkReport().size());
        ReportRequest request = ReportRepository.getInstance().getInitBeforeSdkReport().peek();
        assertEquals("pay_event", request.getAction());
        assertEquals("o1", request.getReportExtMaps().get("orderId"));
        assertEquals(Collections.singleton(ReportTarget.THINKING_SDK), request.getReportTargets());
    }

    @Test
    public void expiredDeadlineReportsNothingAndInvalidRequestStopsTheChain() {
        // A deadline of second 1 of the epoch is long past, so the report below is dropped before
        // it is queued.
        config("[{\"Key\":\"reportTimeout\",\"Value\":\"1\"},{\"Key\":\"reportPercentage\",\"Value\":\"100\"}]");
        Q1Logger.report("late_event", null, Q1Tag.Q1_PAY);
        assertTrue(ReportRepository.getInstance().getInitBeforeSdkReport().isEmpty());

        // log returns false for an empty message or for level 9, and true for level 3 with a
        // message.
        assertFalse(new LogCall(new LogRequest.Builder().logType(LogType.LOG).logLevel(3).message("").build()).log());
        assertFalse(new LogCall(new LogRequest.Builder().logType(LogType.LOG).logLevel(9).message("x").build()).log());
        assertTrue(new LogCall(new LogRequest.Builder().logType(LogType.LOG).logLevel(3).message("x").build()).log());
    }
}
