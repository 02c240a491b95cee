package server;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** The tests' base: the backend stand-in answers while a test class runs. */
public abstract class BackendTest {
    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }
}
