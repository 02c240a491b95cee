/*
 * Checks the reporter against a local HTTP server. A report tracked before init waits in the queue
 * and is sent once init is set and the queue is retried. A report the server rejects is sent,
 * retried and then kept in the history database. TimeSync counts on from a server time as the
 * clock moves. setUp replaces every report strategy with one BC_USER strategy aimed at the local
 * server and empties both interceptor lists. tearDown puts the saved ones back and resets the
 * retry count.
 */
package com.q1.common.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.common.init.instance.UtilsInitializer;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.SerializableUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reports: queued until init, dispatched by target to its receiver, retried and stored; time sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTest {
    private HttpServer server;
    /**
     * Request bodies in arrival order; the server thread adds them and the test polls them with a
     * timeout.
     */
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * Volatile because it is set by the test and read on the server's thread; the rejection test
     * sets code 0.
     */
    private volatile String reply = "{\"code\":1}";
    private String url;
    private final HashSet<ReportStrategy> savedStrategies = new HashSet<>();
    private final List<ReportInterceptor> savedMain = new ArrayList<>();
    private final List<ReportInterceptor> savedInterceptors = new ArrayList<>();
    private boolean savedInit;

    @Before
    public void setUp() throws Exception {
        new UtilsInitializer().create(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each exchange records its whole body as UTF-8 text, then answers 200 with the
            // current reply.
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received.add(body.toString(StandardCharsets.UTF_8.name()));
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/actionlog";
        // The repository is a shared singleton, so its init flag, strategies and interceptors are
        // saved here and restored in tearDown.
        savedInit = ReportRepository.getInstance().isInit();
        ReportConfig config = ReportRepository.getInstance().getConfig();
        savedStrategies.addAll(config.getReportStrategies());
        savedMain.addAll(config.getMainThreadInterceptors());
        savedInterceptors.addAll(config.getInterceptors());
        // Emptied so that no saved interceptor runs during the test.
        config.getMainThreadInterceptors().clear();
        config.getInterceptors().clear();
        ReportRepository.getInstance().setInit(false);
        ReportRepository.getInstance().getConfig().getReportStrategies().clear();
        // The only strategy: it sends BC_USER reports to the local server.
        ReportRepository.getInstance().getConfig().getReportStrategies().add(new BCCommonStrategy() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public ReportTarget getReportTarget() {
                return ReportTarget.BC_USER;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        ReportRepository.getInstance().getConfig().getReportStrategies().clear();
        ReportRepository.getInstance().getConfig().getReportStrategies().addAll(savedStrategies);
        ReportRepository.getInstance().getConfig().setRetryCount(0);
        ReportRepository.getInstance().getConfig().getMainThreadInterceptors().addAll(savedMain);
        ReportRepository.getInstance().getConfig().getInterceptors().addAll(savedInterceptors);
        ReportRepository.getInstance().setInit(savedInit);
    }

    @Test
    public void trackedBeforeInitIsQueuedThenSentToItsTarget() throws Exception {
        ReportApi.action("pay_ok").params("orderId", "o1").target(ReportTarget.BC_USER).track();
        // Init is off, so track queues the report instead of sending it.
        assertEquals(1, ReportRepository.getInstance().getInitBeforeSdkReport().size());

        ReportRepository.getInstance().setInit(true);
        // After init is set, retryInitBeforeRequests sends the queued report; its params arrive as
        // top-level fields of the JSON body.
        ReportRetry.getInstance().retryInitBeforeRequests();

        // Waits at most 10 s for the request.
        JSONObject body = new JSONObject(received.poll(10, TimeUnit.SECONDS));
        assertEquals("pay_ok", body.getString("action"));
        assertEquals("o1", body.getString("orderId"));
    }

    @Test
    public void rejectedReportIsRetriedThenStored() throws Exception {
        reply = "{\"code\":0}";
        // With code 0 replies and one retry, the event is sent and then stored.
        ReportRepository.getInstance().getConfig().setRetryCount(1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "pay_fail");
        ReportRetry.getInstance().addEvent(url, params);

        assertEquals("pay_fail", new JSONObject(received.poll(10, TimeUnit.SECONDS)).getString("action"));
        EventDBEntity stored = null;
        // The history is polled up to 100 times, 100 ms apart, for the entry with this URL.
        for (int i = 0; i < 100 && stored == null; i++) {
            for (EventDBEntity entity : DatabaseAdapter.getInstance().queryHistoryList()) {
                if (url.equals(entity.getUrl())) {
                    stored = entity;
                }
            }
            Thread.sleep(100);
        }
        // The stored data is the serialized params map, so action reads back unchanged.
        Map<String, Object> data = SerializableUtils.deserialize(stored.getData());
        assertEquals("pay_fail", data.get("action"));
    }

    @Test
    public void timeSyncCountsFromTheServerTime() {
        TimeSync.getInstance().syncServerTime(1_000_000L);
        // The clock moves 300 ms, so the synced date should read 1_000_300 ms, allowed 50 ms
        // either way.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(Math.abs(TimeSync.getInstance().getDate().getTime() - 1_000_300L) < 50);
    }
}
