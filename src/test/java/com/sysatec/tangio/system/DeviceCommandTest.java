/*
 * Runs a device command round trip on a Robolectric test device. Three commands are put on the
 * test server, and a sync pulls them. The test then waits for the device to run them and store one
 * DeviceCommandResult row each, checks each row's outcome, and syncs again to check that the
 * server received every result. setUp prepares the test device before each test and tearDown stops
 * it.
 */
package com.sysatec.tangio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.security.SecurityProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceCommandTest {

    private static final String SQL = "7c1d2e3f-0000-4000-8000-000000000001";
    private static final String SYNC = "7c1d2e3f-0000-4000-8000-000000000002";
    private static final String TOO_NEW = "7c1d2e3f-0000-4000-8000-000000000003";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void commandsFromAPullAreRunAndTheirResultsArePushed() throws Exception {
        // The login gives the test a current app user, whose sync account is read later to check
        // the EXECUTE_SYNC command.
        TestDevice.login("abebe.kebede@example.com", "1111");
        command(SQL, "SQL", "UPDATE Property SET value = '9' WHERE name = 'mobile.app.max.allowed.failed.login.attempts'", null);
        command(SYNC, "EXECUTE_SYNC", null, null);
        // A minSchemaVersion of 200 makes this command end EXECUTED_WITH_ERRORS, as asserted
        // below. The check that the property value is "9" also depends on this DELETE not removing
        // that row.
        command(TOO_NEW, "SQL", "DELETE FROM Property", 200);
        TestDevice.sync();
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // The commands run after the pull, so the checks wait until there is one result row per
        // command, three in all.
        TestDevice.waitFor(() -> db.count("SELECT count(*) FROM DeviceCommandResult", new String[0]) == 3);

        assertEquals("9", db.getAsString("SELECT value FROM Property WHERE name = ?", new String[]{"mobile.app.max.allowed.failed.login.attempts"}));
        Account account = TangioMobileApplication.getCurrentAppUser().getSyncAccount();
        // The EXECUTE_SYNC command shows up as a sync request that Robolectric's shadow content
        // resolver records on the user's account.
        assertTrue(ShadowContentResolver.getStatus(account, SecurityProvider.SYNC_AUTHORITY).syncRequests > 0);
        String type = "SELECT deviceCommandResultType FROM DeviceCommandResult WHERE deviceCommand = ?";
        assertEquals("EXECUTED_SUCCESSFULLY", db.getAsString(type, new String[]{SQL}));
        assertEquals("EXECUTED_SUCCESSFULLY", db.getAsString(type, new String[]{SYNC}));
        assertEquals("EXECUTED_WITH_ERRORS", db.getAsString(type, new String[]{TOO_NEW}));

        // The second sync pushes the stored results, and the server's items are mapped from
        // command uuid to result type for comparison.
        TestDevice.sync();
        Map<String, String> pushed = new HashMap<>();
        for (Map<String, Object> r : TestDevice.server().items("deviceCommandResult")) {
            pushed.put(String.valueOf(r.get("deviceCommand")), String.valueOf(r.get("deviceCommandResultType")));
        }
        assertEquals("EXECUTED_SUCCESSFULLY", pushed.get(SQL));
        assertEquals("EXECUTED_SUCCESSFULLY", pushed.get(SYNC));
        assertEquals("EXECUTED_WITH_ERRORS", pushed.get(TOO_NEW));
    }

    private static void command(String uuid, String type, String command, Integer minSchemaVersion) {
        Map<String, Object> item = new HashMap<>();
        item.put("uuid", uuid);
        item.put("client", "f6a7b32d-26b2-5c3f-adb1-c7a564a0a6ba");
        item.put("deviceCommandType", type);
        item.put("command", command);
        // A null minSchemaVersion stays in the map as null, so the command carries no schema
        // limit.
        item.put("minSchemaVersion", minSchemaVersion);
        TestDevice.server().put("deviceCommand", item);
    }
}
