package com.sysatec.tangio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SyncResult;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.location.GpsLocationService;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.stubs.server.SyncServer;
import com.sysatec.tangio.sync.SyncAdapter;
import com.sysatec.tangio.sync.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Does the device's part under Robolectric and no more: grants the runtime permissions that the app asks
 * for, gives ANDROID_ID a value, hands the app's own bound GPS service to bindService (Robolectric starts no
 * services), feeds positions to the LocationManager, and starts the stand-in server.
 */
public final class TestDevice {

    public static final String ANDROID_ID = "test-device-0001";

    private static SyncServer server;

    private TestDevice() {
    }

    /** Prepares the device and starts the stand-in server on the given port (0: a free one). */
    public static SyncServer prepare(int port) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        GpsLocationService gps = Robolectric.buildService(GpsLocationService.class).create().get();
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, GpsLocationService.class),
                gps.onBind(new Intent(app, GpsLocationService.class)));
        // the app builds its JSON mapper once per process, with deserializers bound to that process's
        // database; each test has a new application and database, so the next use builds it anew
        ReflectionHelpers.setStaticField(RestUtils.class, "objectMapper", null);
        // nor do the screens of earlier tests still listen for broadcasts
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        TangioMobileApplication.setCurrentAppUser(null); // nor is anyone logged on, nor a language loaded, in a new process
        TangioMobileApplication.setCurrentLanguage(null);
        if (server != null) server.stop();
        server = SyncServer.start(port);
        return server;
    }

    public static SyncServer server() {
        return server;
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Logs in through the login screen as a person would, against the stand-in server (first-time setup
     * included), and answers the home screen that the app opens.
     */
    public static Intent login(String email, String pin) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PropertyRepository properties = new PropertyRepository(app, TangioMobileApplication.getRepositoryHelper());
        properties.setMobileServerUrl(server.getBaseUrl()).blockingAwait();
        properties.markAsConfigured().blockingAwait();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((TextView) login.findViewById(R.id.login_username)).setText(email);
        ((TextView) login.findViewById(R.id.login_password)).setText(pin);
        login.findViewById(R.id.login_login_button).performClick();
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return home[0];
    }

    /**
     * Runs one pass of the app's sync adapter, as the sync framework does after ContentResolver.requestSync:
     * the adapter that SyncService creates, for the app's sync account, on a thread of its own.
     */
    public static SyncResult sync() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        Field field = SyncService.class.getDeclaredField("syncAdapter");
        field.setAccessible(true);
        SyncAdapter adapter = (SyncAdapter) field.get(service);
        Account account = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.sysatec.tangio.sync.account")[0];
        SyncResult result = new SyncResult();
        Thread thread = new Thread(() -> adapter.onPerformSync(account, Bundle.EMPTY, "com.sysatec.tangio.sync.provider", null, result));
        thread.start();
        waitFor(() -> !thread.isAlive());
        return result;
    }

    /** The GPS reports this position from now on. */
    public static void feedLocation(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /** Runs what is posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on (at most 60 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
