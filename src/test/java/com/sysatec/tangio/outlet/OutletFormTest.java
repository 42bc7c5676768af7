/*
 * Walks the outlet screens as a user would. The add test fills every field from the list,
 * including the tag dialog, the cascading address editor, a GPS fix and a photo. The details test
 * reads the tabs, calls and texts the contact, and moves the GPS position; the edit test changes
 * an outlet from its details. Each test checks the rows saved through the repository helper with
 * SQL joins, the outlet's push queue entry, the result code and toast the caller gets, and what
 * the server holds after a sync. pickAddress swaps the RxJava io scheduler, and tearDown resets
 * it.
 */
package com.sysatec.tangio.outlet;

import static com.sysatec.tangio.outlet.OutletListTest.TAITU;
import static com.sysatec.tangio.outlet.OutletListTest.names;
import static com.sysatec.tangio.outlet.OutletListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.PictureCapture;
import com.sysatec.tangio.outlet.ui.create.CreateOutletActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.ui.edit.EditOutletActivity;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
/** The outlet form (add and edit, with the address editor) and the outlet details. */
public class OutletFormTest {

    static final String ARADA = "bb8974c2-dda6-5487-83c2-a0ce16b13806";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        // Resetting the io scheduler handler here undoes pickAddress's counting scheduler even
        // when a test fails before pickAddress resets it.
        RxJavaPlugins.setIoSchedulerHandler(null);
        TestDevice.stop();
    }

    static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Selects the spinner entry that shows this text. */
    static void choose(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each entry's view is built from the adapter to read its text, so the match is on
            // what the spinner shows. TestDevice.idle then lets the selection's listeners run.
            TextView view = (TextView) spinner.getAdapter().getView(i, null, spinner);
            if (label.equals(view.getText().toString())) {
                spinner.setSelection(i);
                TestDevice.idle();
                return;
            }
        }
        // A missing entry fails at once instead of leaving the previous selection in place.
        throw new AssertionError("no " + label + " in the spinner");
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The action is triggered through the toolbar's menu, as a tap would trigger it, and idle runs
     * the work it posts.
     */
    static void toolbarAction(Activity activity, int id) {
        ((BaseActivity) activity).getToolbar().getMenu().performIdentifierAction(id, 0);
        TestDevice.idle();
    }

    /** The last activity of this class that was started for a result. */
    static ShadowActivity.IntentForResult started(Activity activity, Class<?> cls) {
        ShadowActivity.IntentForResult started = null;
        // Every pending started-for-result intent is consumed and the last one for cls is kept, so
        // other starts do not get in the way. The queue is empty afterwards.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(cls.getName())) started = next;
        }
        assertNotNull(started);
        return started;
    }

    /** Picks Addis Ababa / Arada / Arada Woreda 01 in the cascading location spinners, and returns what Done gives back. */
    static Intent pickAddress(Intent intent, String house, String locality) throws Exception {
        // Each choice loads the next level on the io scheduler, and under Robolectric a choice is reported twice
        // (by setSelection and again at layout), so the level's list is loaded twice. The io work is counted here,
        // so that the test can wait, as a person does, until the list has settled before choosing in it.
        AtomicInteger io = new AtomicInteger();
        // Each io task runs on a new thread bracketed by the counter, so io is zero only when no
        // scheduled task is still pending or running.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> {
            io.incrementAndGet();
            new Thread(() -> {
                try {
                    task.run();
                } finally {
                    io.decrementAndGet();
                }
            }).start();
        }));
        OutletAddressActivity address = Robolectric.buildActivity(OutletAddressActivity.class, intent).setup().get();
        ViewGroup box = address.findViewById(R.id.location_drop_down_container);
        settle(io, address);
        // Spinners sit at odd indices, 2 * level + 1, so six children hold levels 0 to 2 at
        // indices 1, 3 and 5.
        assertEquals(6, box.getChildCount());
        choose(locationSpinner(box, 0), "Addis Ababa");
        settle(io, address);
        assertEquals(4, locationSpinner(box, 1).getAdapter().getCount()); // blank, Arada, Bole, Kirkos
        choose(locationSpinner(box, 1), "Arada");
        settle(io, address);
        choose(locationSpinner(box, 2), "Arada Woreda 01");
        settle(io, address);
        // The counting scheduler is removed once the last level is chosen, so later io runs on the
        // normal scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null);
        type(address, R.id.create_outlet_house_number_field, house);
        type(address, R.id.create_outlet_location_field, locality);
        toolbarAction(address, R.id.outlet_address_done);
        // Done must finish the editor with RESULT_OK, and its result intent is what the calling
        // form receives.
        assertTrue(address.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        return shadowOf(address).getResultIntent();
    }

    /** Waits until the counted io work is done, nothing is posted to the main thread and the screen is laid out. */
    static void settle(AtomicInteger io, Activity activity) throws Exception {
        // The layout flag is checked as well as the looper and io count, because a choice is
        // reported again at layout. A wait that stopped at an idle looper could read the list
        // before its reload.
        TestDevice.waitFor(() -> io.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                && !activity.getWindow().getDecorView().isLayoutRequested());
    }

    /**
     * The container's wrapper for a level sits at index 2 * level + 1, with the spinner as the
     * wrapper's first child; level 2 is at index 5.
     */
    static Spinner locationSpinner(ViewGroup box, int level) {
        return (Spinner) ((ViewGroup) box.getChildAt(2 * level + 1)).getChildAt(0);
    }

    @Test
    public void anOutletAddedFromTheListIsSavedWithAllItsFieldsShownInTheListAndPushed() throws Exception {
        // OutletListTest.home opens the outlet list that both the add and the detail tests start
        // from.
        OutletListActivity list = OutletListTest.home();
        list.findViewById(R.id.add_new_outlet_fab).performClick();
        ShadowActivity.IntentForResult createIntent = started(list, CreateOutletActivity.class);
        // The list passes the sales structure uuid as sales_struct_uuid, and here it must be
        // ARADA.
        assertEquals(ARADA, createIntent.intent.getStringExtra("sales_struct_uuid"));
        CreateOutletActivity create = Robolectric.buildActivity(CreateOutletActivity.class, createIntent.intent).setup().get();
        // The form fills its spinners and sales structure label after setup. Choosing before the
        // adapters exist would find no entries.
        TestDevice.waitFor(() -> spinner(create, R.id.create_outlet_type_dropdown).getAdapter() != null
                && spinner(create, R.id.create_outlet_call_freq_dropdown).getAdapter() != null
                && text(create, R.id.create_outlet_sales_structure_label).endsWith("Arada"));
        // Cash is preselected as the payment before any choice.
        assertEquals("Cash", ((TextView) spinner(create, R.id.create_outlet_payment_dropdown).getSelectedView()).getText().toString());

        // name, contact and a valid phone are required
        type(create, R.id.create_outlet_name_field, "Meskel Kiosk");
        type(create, R.id.create_outlet_contact_person_field, "Sara Bekele");
        // 12ab is not a valid phone, so Done must set the invalid field error on the phone layout
        // and keep the form open.
        type(create, R.id.create_outlet_phone_field, "12ab");
        toolbarAction(create, R.id.outlet_create_done);
        assertEquals(create.getString(R.string.invalid_field_error_message),
                ((TextInputLayout) create.findViewById(R.id.create_outlet_phone_field_layout)).getError().toString());
        assertFalse(create.isFinishing());
        type(create, R.id.create_outlet_phone_field, "+251911234567");
        type(create, R.id.create_outlet_tin_field, "0009990001");
        type(create, R.id.create_outlet_id_field, "AA-AR-0099");
        choose(spinner(create, R.id.create_outlet_title_dropdown), create.getString(R.string.outlet_contact_title_ms));
        choose(spinner(create, R.id.create_outlet_position_dropdown), create.getString(R.string.outlet_contact_position_owner));
        choose(spinner(create, R.id.create_outlet_payment_dropdown), "Credit");
        choose(spinner(create, R.id.create_outlet_type_dropdown), "Grocery");
        choose(spinner(create, R.id.create_outlet_call_freq_dropdown), "Daily");

        // The tag icon opens a multi-choice dialog.
        create.findViewById(R.id.add_tag_input_icon).performClick();
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView tagList = tags.getListView();
        assertEquals(3, tagList.getCount()); // the outlet tags only
        // The index of Cooler placed is found by scanning the adapter, so the test does not depend
        // on tag order. performItemClick then ticks it before OK is pressed.
        int cooler = 0;
        while (!"Cooler placed".equals(tagList.getAdapter().getItem(cooler).toString())) cooler++;
        tagList.performItemClick(tagList.getChildAt(cooler), cooler, cooler);
        tags.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.idle();
        // The chosen tag appears as the first chip in the chip group.
        ViewGroup chips = create.findViewById(R.id.tag_chip_group);
        assertEquals("Cooler placed", ((TextView) chips.getChildAt(0)).getText().toString());

        create.findViewById(R.id.outlet_address).performClick();
        ShadowActivity.IntentForResult addressIntent = started(create, OutletAddressActivity.class);
        // The address result is handed back to the form with receiveResult, because built
        // activities do not deliver results to one another by themselves.
        shadowOf(create).receiveResult(addressIntent.intent, Activity.RESULT_OK, pickAddress(addressIntent.intent, "House 7", "Meskel Square"));
        TestDevice.waitFor(() -> "Meskel Square".equals(text(create, R.id.outlet_address)));

        create.findViewById(R.id.capture_gps_location_button).performClick();
        // The fix is fed after the capture button is clicked, so it is the one the form takes; the
        // GPS field stays empty until then.
        TestDevice.feedLocation(9.0105, 38.7612);
        TestDevice.waitFor(() -> !text(create, R.id.create_outlet_gps_field).isEmpty());

        create.findViewById(R.id.take_picture_button).performClick();
        ShadowActivity.IntentForResult camera = started(create, PictureCapture.class);
        File photo = File.createTempFile("photo", ".png");
        // The decoded bytes become the photo file. The form receives only its path under
        // PICTURE_FILE_PATH_KEY.
        Files.write(photo.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(PictureCapture.PICTURE_FILE_PATH_KEY, photo.getPath()));
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // The photo must be logged as exactly one BlobDataLog row of type OUTLET_PHOTO, and the
        // test polls because it is written after receiveResult returns.
        TestDevice.waitFor(() -> db.count("SELECT count(*) FROM BlobDataLog WHERE blobDataType = 'OUTLET_PHOTO'", new String[0]) == 1);

        toolbarAction(create, R.id.outlet_create_done);
        TestDevice.waitFor(create::isFinishing);
        // The form finishes with 1001, and passing the same code back to the list below brings the
        // saved message.
        assertEquals(1001, shadowOf(create).getResultCode());
        String uuid = db.getAsString("SELECT uuid FROM Outlet WHERE name = ?", new String[]{"Meskel Kiosk"});
        // Joining the outlet with its type and call frequency gives one pipe-separated string, so
        // one comparison covers all these fields. The choice Credit is stored as CREDIT, and the
        // new outlet as ACTIVE.
        assertEquals("0009990001|AA-AR-0099|CREDIT|ACTIVE|Grocery|Daily|" + OutletListTest.ARADA_PATH, db.getAsString(
                "SELECT o.tin || '|' || o.idNumber || '|' || o.paymentTerms || '|' || o.outletStatusType || '|' || t.name || '|' || f.name || '|' || o.salesStructureGroupPath"
                        + " FROM Outlet o JOIN OutletType t ON t.uuid = o.outletType JOIN OutletCallFrequency f ON f.uuid = o.callFrequency WHERE o.uuid = ?", new String[]{uuid}));
        // The typed contact name is split at the space into first and last name. The chosen title
        // and position are stored as MS and OWNER.
        assertEquals("Sara|Bekele|+251911234567|MS|OWNER", db.getAsString("SELECT c.firstName || '|' || c.lastName || '|' || c.phoneNumber || '|' || c.contactTitle || '|' || c.contactPosition"
                + " FROM Outlet_contactPersons oc JOIN OutletContact c ON c.uuid = oc.OutletContactId WHERE oc.OutletId = ?", new String[]{uuid}));
        // The address holds the house and locality typed in the editor and the chosen woreda as
        // its location. Its latitude and longitude come from the fed fix, 9.0105 and 38.7612.
        assertEquals("House 7|Meskel Square|Arada Woreda 01|9.0105|38.7612", db.getAsString("SELECT a.line1 || '|' || a.line2 || '|' || l.name || '|' || a.latitude || '|' || a.longitude"
                + " FROM Outlet o JOIN OutletAddress a ON a.uuid = o.address JOIN Location l ON l.uuid = a.location WHERE o.uuid = ?", new String[]{uuid}));
        assertEquals("Cooler placed", db.getAsString("SELECT t.name FROM Outlet_outletTags ot JOIN Tag t ON t.uuid = ot.TagId WHERE ot.OutletId = ?", new String[]{uuid}));
        // Saving queues exactly one push entry whose JSON mentions the new outlet's uuid.
        assertEquals(1, pushes(uuid));

        // back in the list: the saved message, and the outlet after a refresh
        shadowOf(list).receiveResult(createIntent.intent, 1001, null);
        assertEquals(list.getString(R.string.outlet_saved_success_msg), ShadowToast.getTextOfLatestToast());
        // A refresh is triggered on the list's fragment, and the test waits for the new row
        // because the reload completes later.
        OutletListTest.fragment(list).onRefresh();
        TestDevice.waitFor(() -> names(list).contains("Meskel Kiosk"));

        // After the sync the server holds the outlet under its uuid, and the photo as an
        // OUTLET_PHOTO blob keyed by the same uuid.
        TestDevice.sync();
        assertEquals("Meskel Kiosk", TestDevice.server().item("outlet", uuid).get("name"));
        assertNotNull(TestDevice.server().blob("OUTLET_PHOTO", uuid));
    }

    /** Opens the details of an outlet from its row in the list. */
    static OutletDetailsActivity details(OutletListActivity list, String name) throws Exception {
        // The details screen is built from the intent the row's button started. The wait needs the
        // TIN view both present and filled, since the details load after setup.
        OutletListTest.open(list, name).findViewById(R.id.outlet_list_item_action_outlet_details_container).performClick();
        OutletDetailsActivity details = Robolectric.buildActivity(OutletDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestDevice.waitFor(() -> details.findViewById(R.id.outlet_detail_tin) != null && !text(details, R.id.outlet_detail_tin).isEmpty());
        return details;
    }

    /**
     * Counts push queue rows for entity Outlet whose JSON contains the uuid, matched with LIKE and
     * a % on both sides.
     */
    static int pushes(String uuid) {
        return TangioMobileApplication.getRepositoryHelper().count("SELECT count(*) FROM SynchronizationPushRequestQueue WHERE entityName = 'Outlet' AND entityJSON LIKE ?", new String[]{"%" + uuid + "%"});
    }

    @Test
    public void detailsShowTheOutletInTabsCallAndTextTheContactAndRecaptureTheGps() throws Exception {
        // A first fix is fed before any screen opens, so the device already has a position when
        // the details need one.
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = OutletListTest.home();
        OutletDetailsActivity details = details(list, "Taitu Cafe");
        TabLayout tabs = details.findViewById(R.id.outlet_detail_tab_layout);
        assertEquals(4, tabs.getTabCount()); // details, sales, stock, surveys
        assertEquals("Mrs Almaz Desta", text(details, R.id.outlet_detail_contact_name));
        assertEquals("0912100001", text(details, R.id.outlet_detail_contact_phone));
        assertEquals("Cafe", text(details, R.id.outlet_detail_outlet_type));
        assertEquals("Twice a week (Mon, Thu)", text(details, R.id.outlet_detail_call_freq));
        assertEquals("Taitu Street 12", text(details, R.id.outlet_detail_address_first_line));
        assertEquals("Arada Woreda 01", text(details, R.id.outlet_detail_address_second_line));
        // The outlet carries two tags, shown as two chips.
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.tag_chip_group)).getChildCount());

        details.findViewById(R.id.call_outlet_contact).performClick();
        TestDevice.idle();
        Intent call = shadowOf(details).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion covers the call action
        // and the tel: number; the text message check below does the same with sms:.
        assertEquals(Intent.ACTION_CALL + " tel:0912100001", call.getAction() + " " + call.getData());
        details.findViewById(R.id.msg_outlet_contact).performClick();
        TestDevice.idle();
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " sms:0912100001", sms.getAction() + " " + sms.getData());

        // the client allows moving the outlet's GPS position from here
        details.findViewById(R.id.outlet_detail_location_icon).performClick();
        // The fix is fed after the tap. The new latitude is polled in the database because it is
        // written later, and it leaves one push entry behind.
        TestDevice.feedLocation(9.0306, 38.7405);
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        TestDevice.waitFor(() -> "9.0306".equals(db.getAsString("SELECT a.latitude FROM Outlet o JOIN OutletAddress a ON a.uuid = o.address WHERE o.uuid = ?", new String[]{TAITU})));
        assertEquals(1, pushes(TAITU));

        // not from an outlet locked by distance (700 m away)
        OutletDetailsActivity far = details(list, "Arada Bar and Restaurant");
        // Resetting toasts first makes sure the denial read below comes from this tap.
        ShadowToast.reset();
        far.findViewById(R.id.outlet_detail_location_icon).performClick();
        assertEquals(far.getString(R.string.outlet_lock_gps_location_change_denial_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutletEditedFromItsDetailsIsSavedQueuedShownAndPushed() throws Exception {
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = OutletListTest.home();
        OutletDetailsActivity details = details(list, "Taitu Cafe");
        details.findViewById(R.id.edit_outlet).performClick();
        ShadowActivity.IntentForResult editIntent = started(details, EditOutletActivity.class);
        EditOutletActivity edit = Robolectric.buildActivity(EditOutletActivity.class, editIntent.intent).setup().get();
        // The edit form is ready once the name is filled from the outlet and the type spinner has
        // its adapter.
        TestDevice.waitFor(() -> "Taitu Cafe".equals(text(edit, R.id.create_outlet_name_field))
                && spinner(edit, R.id.create_outlet_type_dropdown).getAdapter() != null);
        assertEquals("Almaz Desta", text(edit, R.id.create_outlet_contact_person_field));
        assertEquals("Cafe", ((TextView) spinner(edit, R.id.create_outlet_type_dropdown).getSelectedView()).getText().toString());
        // When editing, the call frequency spinner is disabled.
        assertFalse(spinner(edit, R.id.create_outlet_call_freq_dropdown).isEnabled());

        type(edit, R.id.create_outlet_name_field, "Taitu Coffee House");
        type(edit, R.id.create_outlet_tin_field, "0001234599");
        choose(spinner(edit, R.id.create_outlet_type_dropdown), "Restaurant");
        // the address editor opens on the outlet's location
        edit.findViewById(R.id.outlet_address).performClick();
        ShadowActivity.IntentForResult addressIntent = started(edit, OutletAddressActivity.class);
        // The locality is left empty here, and the form's address text then shows the house line.
        // In the add test the locality was shown instead.
        shadowOf(edit).receiveResult(addressIntent.intent, Activity.RESULT_OK, pickAddress(addressIntent.intent, "Taitu Street 14", ""));
        TestDevice.waitFor(() -> "Taitu Street 14".equals(text(edit, R.id.outlet_address)));
        toolbarAction(edit, R.id.outlet_create_done);
        TestDevice.waitFor(edit::isFinishing);
        assertEquals(1001, shadowOf(edit).getResultCode());

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // The joined row must show the new name, TIN, type and house line, while the contact's
        // first name stays as before.
        assertEquals("Taitu Coffee House|0001234599|Restaurant|Taitu Street 14|Almaz", db.getAsString("SELECT o.name || '|' || o.tin || '|' || t.name || '|' || a.line1 || '|' || c.firstName FROM Outlet o"
                + " JOIN OutletType t ON t.uuid = o.outletType JOIN OutletAddress a ON a.uuid = o.address JOIN Outlet_contactPersons oc ON oc.OutletId = o.uuid"
                + " JOIN OutletContact c ON c.uuid = oc.OutletContactId WHERE o.uuid = ?", new String[]{TAITU}));
        // Editing keeps the outlet's two tags.
        assertEquals(2, db.count("SELECT count(*) FROM Outlet_outletTags WHERE OutletId = ?", new String[]{TAITU}));
        assertEquals(1, pushes(TAITU));

        // back in the details, which show the change
        shadowOf(details).receiveResult(editIntent.intent, 1001, null);
        assertEquals(details.getString(R.string.outlet_saved_success_msg), ShadowToast.getTextOfLatestToast());
        // The details are rebuilt from the same intent, and the wait holds until the TIN shows the
        // new value.
        OutletDetailsActivity again = Robolectric.buildActivity(OutletDetailsActivity.class, details.getIntent()).setup().get();
        TestDevice.waitFor(() -> again.findViewById(R.id.outlet_detail_tin) != null && "0001234599".equals(text(again, R.id.outlet_detail_tin)));
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.tag_chip_group)).getChildCount());

        TestDevice.sync();
        assertEquals("0001234599", TestDevice.server().item("outlet", TAITU).get("tin"));
        assertEquals("Taitu Coffee House", TestDevice.server().item("outlet", TAITU).get("name"));
        // After the sync the server holds the edited name and TIN, and the outlet's push entry is
        // gone from the queue.
        assertEquals(0, pushes(TAITU));
    }
}
