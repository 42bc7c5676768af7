/*
 * Checks one sync pass in both directions between the local repository and the test server under
 * Robolectric. setUp prepares the device before each test and tearDown stops it. The test logs in,
 * seeds server rows with the map helper and edits local rows through RepositoryHelper. It then
 * runs TestDevice.sync and compares both sides. Before the second pass it removes the stored sync
 * token so that the pass asks for a new one.
 */
package com.sysatec.tangio.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.product.ProductUnit;
import com.sysatec.tangio.stubs.server.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /**
     * Public because the status tests attach their new outlets to this client.
     */
    public static final String CLIENT = "f6a7b32d-26b2-5c3f-adb1-c7a564a0a6ba";
    public static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    static final String PIAZZA = "9a019c72-769a-55fd-90c6-fee7499a60bb";
    static final String CRATE = "c65a3201-ed78-5ee8-8161-14cc7a3f7570";
    static final String ARADA_BAR = "d9dffd42-33fb-5cd7-a090-a41419de47cc";
    /**
     * Group path that the seeded history entry moves the second outlet to.
     */
    static final String BOLE_PATH = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/6802520d-f4d1-5999-a7e8-cbb8564a1da7/";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }


    /**
     * Builds an ordered map from alternating key and value arguments. Keys must be strings, and an
     * odd count throws ArrayIndexOutOfBoundsException when the last key is read. A repeated key
     * keeps its first position but takes its last value.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    @Test
    public void aSyncPassPushesTheAppsChangesAndPullsTheServersPageByPage() throws Exception {
        SyncServer server = TestDevice.server();
        TestDevice.login("abebe.kebede@example.com", "1111");
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // first setup pulled only the data that initialises the device
        assertEquals(3, db.count("SELECT count(*) FROM ProductUnit", new String[0]));
        assertEquals(0, db.count("SELECT count(*) FROM Outlet", new String[0]));
        // No outlet pull has been requested yet, so outlets arrive only with the first full pass.
        assertFalse(server.requests().contains("POST /tangio/api/sync/v2/token/pull/outlet"));

        for (int i = 0; i < 501; i++) { // more than one page of 500
            // %012d pads i to twelve digits, e.g. 7 becomes ...000000000007, the id removed from
            // the server further down.
            server.put("productUnit", map("uuid", String.format("00000000-0000-4000-8000-%012d", i), "client", CLIENT, "name", "Unit " + i));
        }
        assertFalse(TestDevice.sync().hasError());
        // The 3 units from setup plus the 501 seeded give 504, so the second page of the pull
        // arrived.
        assertEquals(504, db.count("SELECT count(*) FROM ProductUnit", new String[0]));
        assertEquals(5, db.count("SELECT count(*) FROM Outlet", new String[0])); // the Arada ones: his sales-structure group

        Outlet taitu = db.getByUuid(Outlet.class, TAITU);
        taitu.setName("Taitu Cafe and Bakery");
        db.save(taitu);
        db.delete(db.getByUuid(Outlet.class, ARADA_BAR));
        server.remove("productUnit", "00000000-0000-4000-8000-000000000007");
        server.put("productUnit", map("uuid", CRATE, "name", "Crate of 24"));
        server.put("productUnit", map("uuid", "00000000-0000-4000-8000-000000000008", "name", 24)); // a number for a text field
        // A history entry that moves the second outlet from its current path to the other group
        // path.
        server.put("salesStructureGroupAssignmentChangeHistory", map("uuid", "5e1f0c2a-0000-4000-8000-000000000001",
                "entityName", "Outlet", "entityUuid", PIAZZA, "dateChanged", System.currentTimeMillis(),
                "latestSalesStructureGroupPath", BOLE_PATH, "previousSalesStructureGroupPath", db.getByUuid(Outlet.class, PIAZZA).getSalesStructureGroupPath()));
        // without a stored sync token the pass asks the server for one with the account's PIN
        RuntimeEnvironment.getApplication().getSharedPreferences("LogInPreferences", Context.MODE_PRIVATE).edit()
                .remove("sync.token_abebe.kebede@example.com").commit();
        assertFalse(TestDevice.sync().hasError());

        // The count of 2 includes the token request made before the stored token was removed.
        assertEquals(2, Collections.frequency(server.requests(), "POST /tangio/api/sync/v2/create-token"));
        assertEquals("Taitu Cafe and Bakery", server.item("outlet", TAITU).get("name"));
        assertNull(server.item("outlet", ARADA_BAR));
        assertFalse(db.exists(ProductUnit.class, "00000000-0000-4000-8000-000000000007"));
        assertEquals("Crate of 24", db.getByUuid(ProductUnit.class, CRATE).getName());
        // The number sent for the text field is stored as the string "24".
        assertEquals("24", db.getByUuid(ProductUnit.class, "00000000-0000-4000-8000-000000000008").getName());
        // 504 minus the removed unit gives 503, so the crate and the number-named unit changed
        // rows that already existed.
        assertEquals(503, db.count("SELECT count(*) FROM ProductUnit", new String[0]));
        // An empty push queue shows that every local change was sent.
        assertEquals(0, db.count("SELECT count(*) FROM SynchronizationPushRequestQueue", new String[0]));
        // Polls because the path change from the history entry is applied only after the sync call
        // returns.
        TestDevice.waitFor(() -> BOLE_PATH.equals(db.getAsString("SELECT salesStructureGroupPath FROM Outlet WHERE uuid = ?", new String[]{PIAZZA})));
    }
}
