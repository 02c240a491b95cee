/*
 * Launches the launcher and polls the cached ConfigRepository, running the app host for 100 ms per
 * pass. It stops once the fetch reports finished or after 20 seconds, then checks the config
 * version and the decrypted entity's id prefix and privacy flag.
 */
package com.q1.sdk.common.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.LauncherActivity;
import com.q1.sdk.common.data.cache.CacheFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Init config: the start fetches appsetting/configversion and the encrypted appsetting/v2, and keeps the result. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest extends BackendTest {

    @Test
    public void startFetchesDecryptsAndStoresTheConfig() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The repository comes from CacheFactory, and the test expects it to be the same instance
        // that the start fills.
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        long end = System.currentTimeMillis() + 20000;
        while (!config.isGetConfigFinish() && System.currentTimeMillis() < end) {
            AppHost.run(100);
        }
        // The deadline can end the loop without a result; this assert reports that case separately
        // from wrong values.
        assertTrue("config fetch finished", config.isGetConfigFinish());
        assertEquals("1", config.getConfigVersion());
        assertTrue(config.getInitConfigEntity().getId().startsWith("cfg-"));
        assertEquals(1, config.getInitConfigEntity().getIsPrivacyPolicy());
    }
}
