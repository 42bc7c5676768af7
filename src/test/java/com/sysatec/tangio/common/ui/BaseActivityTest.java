package com.sysatec.tangio.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.store.ui.InventoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void loginOpensTheHomeScreenOfTheUsersRole() throws Exception {
        assertEquals(OutletListActivity.class.getName(),
                TestDevice.login("abebe.kebede@example.com", "1111").getComponent().getClassName());
        TangioMobileApplication.setCurrentAppUser(null);
        assertEquals(OutletSalesOrderListActivity.class.getName(),
                TestDevice.login("dawit.haile@example.com", "3333").getComponent().getClassName());
        TangioMobileApplication.setCurrentAppUser(null);
        assertEquals(InventoryActivity.class.getName(),
                TestDevice.login("yonas.bekele@example.com", "5555").getComponent().getClassName());
    }
}
