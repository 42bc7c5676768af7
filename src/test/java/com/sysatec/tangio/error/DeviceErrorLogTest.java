/*
 * Checks that an uncaught exception on a background thread is logged by the app, still reaches the
 * handler that was installed before, and is sent to the server by the next sync as exactly one
 * deviceErrorLog item with its class, message and device id.
 */
package com.sysatec.tangio.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.sync.ui.status.SyncStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceErrorLogTest {

    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        // The default handler is saved before TestDevice starts the app and restored in tearDown,
        // so handlers set during the test do not outlast it.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        TestDevice.stop();
    }

    @Test
    public void aCrashIsLoggedAndTheLogReachesTheServerWithTheNextSync() throws Exception {
        TestDevice.login("abebe.kebede@example.com", "1111");
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e)); // the platform's handler
        // The platform handler must be in place before the activity is set up, because the crash
        // is expected to reach it after the app has logged it.
        Robolectric.buildActivity(SyncStatusActivity.class).setup();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("printer jammed");
        });
        crashing.start();
        // Joining waits until the thread has died and its exception has been handled, so passedOn
        // can be read right away.
        crashing.join();
        assertEquals("printer jammed", passedOn.get(0).getMessage());

        TestDevice.sync();
        List<Map<String, Object>> logs = TestDevice.server().items("deviceErrorLog");
        assertEquals(1, logs.size());
        assertEquals(IllegalStateException.class.getName(), logs.get(0).get("exceptionClass"));
        assertTrue(String.valueOf(logs.get(0).get("exceptionMessage")).contains("printer jammed"));
        // The log carries the device's ANDROID_ID as its device id.
        assertEquals(TestDevice.ANDROID_ID, logs.get(0).get("deviceId"));
        assertEquals(96, logs.get(0).get("schemaVersion"));
    }
}
