package com.sysatec.tangio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TangioUncaughtExceptionHandlerTest {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        TestDevice.stop();
    }

    @Test
    public void anUncaughtCrashIsQueuedAsADeviceErrorLogForTheNextPushAndPassedOn() throws Exception {
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        TestDevice.prepare(0);
        TestDevice.login("abebe.kebede@example.com", "1111");

        TangioMobileException crash = new TangioMobileException("printer gone", 4711, null);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        List<Map<String, String>> queued = TangioMobileApplication.getRepositoryHelper().getListOfMap(
                "SELECT entityJSON, requestType FROM SynchronizationPushRequestQueue WHERE entityName = ?", "DeviceErrorLog");
        assertEquals(1, queued.size());
        assertEquals("UPDATE_DATA", queued.get(0).get("requestType"));
        String json = queued.get(0).get("entityJSON");
        assertTrue(json, json.contains("\"exceptionClass\":\"" + TangioMobileException.class.getName() + "\""));
        assertTrue(json, json.contains("printer gone"));
        assertTrue(json, json.contains("\"errorCode\":4711"));
        assertTrue(json, json.contains("\"deviceId\":\"" + TestDevice.ANDROID_ID));
    }
}
