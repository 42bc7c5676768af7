package com.sysatec.tangio.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SyncResult;
import android.os.Bundle;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.product.ProductUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    static final String CLIENT = "f6a7b32d-26b2-5c3f-adb1-c7a564a0a6ba";

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /** Runs one sync pass as the sync framework would: through the adapter that SyncService creates. */
    static SyncResult frameworkSync() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        Field f = SyncService.class.getDeclaredField("syncAdapter");
        f.setAccessible(true);
        Account account = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.sysatec.tangio.sync.account")[0];
        SyncResult result = new SyncResult();
        ((SyncAdapter) f.get(service)).onPerformSync(account, new Bundle(), "com.sysatec.tangio.sync.provider", null, result);
        return result;
    }

    @Test
    public void aSyncPassPushesLocalChangesAndPullsServerChanges() throws Exception {
        TestDevice.prepare(0);
        TestDevice.login("abebe.kebede@example.com", "1111");
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 501; i++) {
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("uuid", String.format("00000000-0000-4000-8000-%012d", i));
            unit.put("client", CLIENT);
            unit.put("name", "Unit " + i);
            TestDevice.server().put("productUnit", unit);
        }
        SyncResult r = frameworkSync();
        System.out.println("SYNC1 " + (System.currentTimeMillis() - t0) + " " + r);
        assertNotNull(db.getByUuid(ProductUnit.class, "00000000-0000-4000-8000-000000000500"));
        Outlet taitu = db.getByUuid(Outlet.class, TAITU);
        assertNotNull(taitu);
        taitu.setName("Taitu Cafe and Bakery");
        db.save(taitu);
        r = frameworkSync();
        System.out.println("SYNC2 " + (System.currentTimeMillis() - t0) + " " + r);
        assertEquals("Taitu Cafe and Bakery", TestDevice.server().item("outlet", TAITU).get("name"));
        System.out.println("REQ " + TestDevice.server().requests());
    }
}
