package com.sysatec.tangio.outlet;

import static com.sysatec.tangio.outlet.OutletFormTest.choose;
import static com.sysatec.tangio.outlet.OutletFormTest.pickAddress;
import static com.sysatec.tangio.outlet.OutletFormTest.spinner;
import static com.sysatec.tangio.outlet.OutletFormTest.started;
import static com.sysatec.tangio.outlet.OutletFormTest.toolbarAction;
import static com.sysatec.tangio.outlet.OutletFormTest.type;
import static com.sysatec.tangio.outlet.OutletListTest.TAITU;
import static com.sysatec.tangio.outlet.OutletListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.ui.edit.EditOutletActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OutletDetailsTest {

    @Before
    public void setUp() throws Exception {
        TangioMobileApplication.setCurrentAppUser(null);
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /** Opens the details of an outlet from its row in the list. */
    static ActivityController<OutletDetailsActivity> details(OutletListActivity list, String name) throws Exception {
        OutletListTest.open(list, name).findViewById(R.id.outlet_list_item_action_outlet_details_container).performClick();
        ActivityController<OutletDetailsActivity> details = Robolectric.buildActivity(OutletDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TestDevice.waitFor(() -> details.get().findViewById(R.id.outlet_detail_tin) != null && !text(details.get(), R.id.outlet_detail_tin).isEmpty());
        return details;
    }

    static int pushes(String uuid) {
        return TangioMobileApplication.getRepositoryHelper().count("SELECT count(*) FROM SynchronizationPushRequestQueue WHERE entityName = 'Outlet' AND entityJSON LIKE ?", new String[]{"%" + uuid + "%"});
    }

    @Test
    public void detailsShowTheOutletInTabsCallAndTextTheContactAndRecaptureTheGps() throws Exception {
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = OutletListTest.home();
        OutletDetailsActivity details = details(list, "Taitu Cafe").get();
        TabLayout tabs = details.findViewById(R.id.outlet_detail_tab_layout);
        assertEquals(4, tabs.getTabCount()); // details, sales, stock, surveys
        assertEquals("Stock", tabs.getTabAt(2).getText().toString());
        assertEquals("Mrs Almaz Desta", text(details, R.id.outlet_detail_contact_name));
        assertEquals("0912100001", text(details, R.id.outlet_detail_contact_phone));
        assertEquals("AA-AR-0001", text(details, R.id.outlet_detail_idNumber));
        assertEquals("Cafe", text(details, R.id.outlet_detail_outlet_type));
        assertEquals("Twice a week (Mon, Thu)", text(details, R.id.outlet_detail_call_freq));
        assertEquals("Taitu Street 12", text(details, R.id.outlet_detail_address_first_line));
        assertEquals("Arada Woreda 01", text(details, R.id.outlet_detail_address_second_line));
        assertTrue(text(details, R.id.outlet_detail_sales_structure).startsWith("Ethiopia"));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.tag_chip_group)).getChildCount());

        details.findViewById(R.id.call_outlet_contact).performClick();
        TestDevice.idle();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:0912100001", call.getAction() + " " + call.getData());
        details.findViewById(R.id.msg_outlet_contact).performClick();
        TestDevice.idle();
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " sms:0912100001", sms.getAction() + " " + sms.getData());

        // the client allows moving the outlet's GPS position from here
        details.findViewById(R.id.outlet_detail_location_icon).performClick();
        TestDevice.feedLocation(9.0306, 38.7405);
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        TestDevice.waitFor(() -> "9.0306".equals(db.getAsString("SELECT a.latitude FROM Outlet o JOIN OutletAddress a ON a.uuid = o.address WHERE o.uuid = ?", new String[]{TAITU})));
        assertEquals(1, pushes(TAITU));

        // not from an outlet locked by distance (700 m away)
        OutletDetailsActivity far = details(list, "Arada Bar and Restaurant").get();
        ShadowToast.reset();
        far.findViewById(R.id.outlet_detail_location_icon).performClick();
        assertEquals(far.getString(R.string.outlet_lock_gps_location_change_denial_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutletEditedFromItsDetailsIsSavedQueuedShownAndPushed() throws Exception {
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = OutletListTest.home();
        ActivityController<OutletDetailsActivity> controller = details(list, "Taitu Cafe");
        OutletDetailsActivity details = controller.get();
        details.findViewById(R.id.edit_outlet).performClick();
        ShadowActivity.IntentForResult editIntent = started(details, EditOutletActivity.class);
        controller.pause().stop();
        EditOutletActivity edit = Robolectric.buildActivity(EditOutletActivity.class, editIntent.intent).setup().get();
        TestDevice.waitFor(() -> "Taitu Cafe".equals(text(edit, R.id.create_outlet_name_field))
                && spinner(edit, R.id.create_outlet_type_dropdown).getAdapter() != null);
        assertEquals("Almaz Desta", text(edit, R.id.create_outlet_contact_person_field));
        assertEquals("Cafe", ((TextView) spinner(edit, R.id.create_outlet_type_dropdown).getSelectedView()).getText().toString());
        assertFalse(spinner(edit, R.id.create_outlet_call_freq_dropdown).isEnabled());

        type(edit, R.id.create_outlet_name_field, "Taitu Coffee House");
        type(edit, R.id.create_outlet_tin_field, "0001234599");
        choose(spinner(edit, R.id.create_outlet_type_dropdown), "Restaurant");
        // the address editor opens on the outlet's location
        edit.findViewById(R.id.outlet_address).performClick();
        ShadowActivity.IntentForResult addressIntent = started(edit, com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressActivity.class);
        shadowOf(edit).receiveResult(addressIntent.intent, Activity.RESULT_OK, pickAddress(addressIntent.intent, "Taitu Street 14", ""));
        TestDevice.waitFor(() -> "Taitu Street 14".equals(text(edit, R.id.outlet_address)));
        toolbarAction(edit, R.id.outlet_create_done);
        TestDevice.waitFor(edit::isFinishing);
        assertEquals(1001, shadowOf(edit).getResultCode());

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        assertEquals("Taitu Coffee House|0001234599|Restaurant|Taitu Street 14|Almaz", db.getAsString("SELECT o.name || '|' || o.tin || '|' || t.name || '|' || a.line1 || '|' || c.firstName FROM Outlet o"
                + " JOIN OutletType t ON t.uuid = o.outletType JOIN OutletAddress a ON a.uuid = o.address JOIN Outlet_contactPersons oc ON oc.OutletId = o.uuid"
                + " JOIN OutletContact c ON c.uuid = oc.OutletContactId WHERE o.uuid = ?", new String[]{TAITU}));
        assertEquals(2, db.count("SELECT count(*) FROM Outlet_outletTags WHERE OutletId = ?", new String[]{TAITU}));
        assertEquals(1, pushes(TAITU));

        // back in the details, which show the change
        shadowOf(details).receiveResult(editIntent.intent, 1001, null);
        assertEquals(details.getString(R.string.outlet_saved_success_msg), ShadowToast.getTextOfLatestToast());
        controller.restart().resume();
        TestDevice.waitFor(() -> details.findViewById(R.id.outlet_detail_tin) != null && "0001234599".equals(text(details, R.id.outlet_detail_tin)));

        OutletListTest.sync();
        assertEquals("0001234599", TestDevice.server().item("outlet", TAITU).get("tin"));
        assertEquals("Taitu Coffee House", TestDevice.server().item("outlet", TAITU).get("name"));
        assertEquals(0, pushes(TAITU));
    }
}
