/*
 * Drives the survey screens end to end under Robolectric: a logged-in device opens an outlet's
 * survey list, picks a survey, fills the editor page by page, and checks what lands in the local
 * SurveyResult table and on the test server after a sync. The static helpers form a chain. login
 * sets up the device, surveyList builds the list activity for an outlet, and open clicks a survey
 * and builds the editor from the intent the list started. page, field, first and check then locate
 * inputs in the form on show. Each test calls login first, and the After hook stops the device.
 */
package com.sysatec.tangio.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.ui.PictureCapture;
import com.sysatec.tangio.outlet.sales.order.OrdersTest;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.survey.ui.ImageContainerView;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorAdapter;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorFragment;
import com.sysatec.tangio.survey.ui.list.SurveyListActivity;
import com.sysatec.tangio.survey.ui.result.SurveyResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Surveys of an outlet, taken by the sales person abebe at Taitu Cafe. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    /**
     * Outlet UUIDs used as intent extras and in assertions; the first test expects the first two
     * to list surveys and the third to be refused.
     */
    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    static final String PIAZZA = "9a019c72-769a-55fd-90c6-fee7499a60bb";
    static final String KIOSK = "3038d6e9-ecd4-527c-a446-4597ab4a0799";
    /**
     * Sales-structure group path passed to every survey list opened here, a slash-separated chain
     * of UUIDs that ends with a slash.
     */
    static final String ARADA_PATH = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/bb8974c2-dda6-5487-83c2-a0ce16b13806/";

    /**
     * Runs after each test so the device set up by login is stopped before the next one.
     */
    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /**
     * Must run before any helper below: it prepares the device, logs in through the order tests'
     * helper and feeds a fixed latitude and longitude.
     */
    static void login() throws Exception {
        TestDevice.prepare(0);
        OrdersTest.login("abebe.kebede@example.com", "1111");
        TestDevice.feedLocation(9.03, 38.74);
    }

    /** The survey list of an outlet, opened as the outlet list's "new survey" action opens it. */
    static SurveyListActivity surveyList(String outlet) {
        // The outlet and its group path travel as extras; setup() takes the activity through
        // create, start and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyListActivity.class);
        intent.putExtra("INTENT_OUTLET_UUID", outlet);
        intent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA_PATH);
        return Robolectric.buildActivity(SurveyListActivity.class, intent).setup().get();
    }

    /**
     * The adapter is attached later than the view, so this waits for it before callers count or
     * click rows.
     */
    static RecyclerView surveys(SurveyListActivity list) throws Exception {
        RecyclerView surveys = list.findViewById(R.id.survey_list_fragment);
        TestDevice.waitFor(() -> surveys.getAdapter() != null);
        return surveys;
    }

    /**
     * Always opens from the first outlet's list. The click makes the list start the editor, and
     * Robolectric does not launch started activities, so the started intent is replayed into a
     * freshly built editor. It returns only once the page on show has children, that is, once the
     * form has been built.
     */
    static SurveyEditorActivity open(String survey) throws Exception {
        SurveyListActivity list = surveyList(TAITU);
        OrdersTest.click(surveys(list), survey);
        SurveyEditorActivity editor = Robolectric.buildActivity(SurveyEditorActivity.class, OrdersTest.next(list)).setup().get();
        TestDevice.waitFor(() -> page(editor) != null && page(editor).getChildCount() > 0);
        return editor;
    }

    /** The form of the page on show. */
    static LinearLayout page(SurveyEditorActivity editor) {
        View pager = editor.findViewById(R.id.survey_question_view_pager);
        int current = ((ViewPager) pager).getCurrentItem();
        PagerAdapter adapter = ((ViewPager) pager).getAdapter();
        // Yields null until the pager has an adapter, which the wait in open relies on; otherwise
        // it asks the adapter for the fragment at the current index and returns its form
        // container.
        return adapter == null ? null : ((SurveyEditorFragment) ((SurveyEditorAdapter) adapter).getItem(current)).getFormContainerLayout();
    }

    /** The input that follows the question's label on the page. */
    static View field(LinearLayout form, String label) {
        // Stops one short of the last child so that i + 1 stays in range; a label that is the
        // form's last child therefore counts as missing. Labels match by exact text, and the first
        // match wins.
        for (int i = 0; i < form.getChildCount() - 1; i++) {
            View v = form.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return form.getChildAt(i + 1);
        }
        throw new AssertionError("no field " + label);
    }

    /**
     * Depth-first pre-order search: the root is tested before its children, and children are tried
     * in order, so the topmost, leftmost match wins. A view that is not a ViewGroup ends the loop
     * at once, and no match gives null.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Clicks the form's next button, then lets TestDevice.idle run pending work so that toasts and
     * page changes are in place before the caller asserts.
     */
    static void next(SurveyEditorActivity editor) {
        editor.findViewById(R.id.survey_form_button_next).performClick();
        TestDevice.idle();
    }

    /**
     * Finds the view showing the text and checks it; a view with that text that is not a
     * CompoundButton makes the cast throw.
     */
    static void check(View root, String text) {
        ((CompoundButton) OrdersTest.find(root, text)).setChecked(true);
    }

    /**
     * First row of the query as a column-to-string map, or null when no row matches; the undo test
     * polls this until the deleted row is gone.
     */
    static Map<String, String> row(String sql) {
        List<Map<String, String>> rows = TangioMobileApplication.getRepositoryHelper().getListOfMap(sql);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void surveyListShowsTheSurveysForTheOutletsTypeAndAClosedOutletGetsNone() throws Exception {
        login();
        RecyclerView cafe = surveys(surveyList(TAITU));
        assertEquals(2, cafe.getAdapter().getItemCount());
        assertNotNull(OrdersTest.find(cafe, "Outlet audit"));
        assertNotNull(OrdersTest.find(cafe, "Cooler check"));
        RecyclerView grocery = surveys(surveyList(PIAZZA));
        assertEquals(1, grocery.getAdapter().getItemCount());
        assertNotNull(OrdersTest.find(grocery, "Outlet audit"));

        // A closed outlet gets no list: the activity finishes itself and the latest toast is the
        // denial text.
        SurveyListActivity closed = surveyList(KIOSK);
        TestDevice.waitFor(closed::isFinishing);
        assertEquals(closed.getString(R.string.outlet_new_survey_denial_dialog), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outletAuditIsTakenOverThreePagesWithItsChecksAndSavedForPushWithItsPicture() throws Exception {
        login();
        SurveyEditorActivity editor = open("Outlet audit");
        LinearLayout form = page(editor);
        // Next on an untouched page must fail with the required-field toast.
        next(editor);
        assertEquals(editor.getString(R.string.survey_field_required_edit_text_error), ShadowToast.getTextOfLatestToast());
        ((EditText) field(form, "Name of the person interviewed")).setText("A");
        ((EditText) field(form, "Number of fridges")).setText("2");
        // The one-letter name trips the minimum check, and the next assertion shows the pager
        // stayed on the first page.
        next(editor);
        assertEquals(editor.getString(R.string.survey_field_min_edit_text_error), ShadowToast.getTextOfLatestToast());
        assertEquals(form, page(editor));
        ((EditText) field(form, "Name of the person interviewed")).setText("Almaz Desta");
        ((Spinner) field(form, "Who owns the main fridge?")).setSelection(2);
        // Spinner position 2 is what the saved data later holds as OUTLET for the fridge owner.
        next(editor);

        LinearLayout second = page(editor);
        // Reference inequality shows that the pager moved to another fragment's form.
        assertTrue(second != form);
        check(field(second, "Where are our products on the shelf?"), "Eye level");
        next(editor);
        // Choosing only the shelf placement is not enough: a checkbox question on this page needs
        // at least one choice, and the message is the format string filled with 1.
        assertEquals(String.format(editor.getString(R.string.check_validation_err_atleast), "1"), ShadowToast.getTextOfLatestToast());
        check(second, "Abay Cola");
        check(second, "Sheger Crisps");
        next(editor);

        LinearLayout third = page(editor);
        // The first EditText and RadioButton found depth-first in the grid are the cells read back
        // below as price/competitor and available/competitor.
        TableLayout grid = first(third, TableLayout.class);
        first(grid, EditText.class).setText("12.5");
        first(grid, RadioButton.class).setChecked(true);
        // the grid's inputs keep their own state when the screen saves and restores it, as on rotation
        SparseArray<Parcelable> state = new SparseArray<>();
        // View hierarchy state is keyed by view id, so the values survive only if the grid's
        // inputs carry ids that do not clash.
        grid.saveHierarchyState(state);
        grid.restoreHierarchyState(state);
        assertEquals("12.5", first(grid, EditText.class).getText().toString());
        assertTrue(first(grid, RadioButton.class).isChecked());
        // The view tagged takePicture starts PictureCapture; the test then plays that activity's
        // part by writing a few bytes to a cache file and returning its path as the result.
        third.findViewWithTag("takePicture").performClick();
        Intent capture = OrdersTest.next(editor);
        assertEquals(PictureCapture.class.getName(), capture.getComponent().getClassName());
        File picture = new File(editor.getCacheDir(), "shelf.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(PictureCapture.PICTURE_FILE_PATH_KEY, picture.getPath()));
        // The wait requires the file to be gone from its cache path and one image to be shown in
        // the container.
        TestDevice.waitFor(() -> !picture.exists() && first(third, ImageContainerView.class).getViewCount() == 1);
        // Done saves the result and starts the outlet details screen; that intent carries the new
        // result's uuid.
        shadowOf(editor).clickMenuItem(R.id.survey_create_done);
        Intent saved = OrdersTest.next(editor);
        assertEquals(OutletDetailsActivity.class.getName(), saved.getComponent().getClassName());
        String result = saved.getStringExtra("surveyResultUuid");

        // The data column holds JSON. Jackson reads whole numbers as Integer and fractions as
        // Double, which is why 2 and 12.5 are compared in those forms below.
        Map<?, ?> data = new ObjectMapper().readValue(row("SELECT data FROM SurveyResult WHERE uuid = '" + result + "'").get("data"), Map.class);
        assertEquals("Almaz Desta", data.get("contactPerson"));
        assertEquals(2, data.get("fridgeCount"));
        assertEquals("OUTLET", data.get("fridgeOwner"));
        assertEquals("Eye level", data.get("shelfPlacement"));
        assertEquals(Arrays.asList("Abay Cola", "Sheger Crisps"), data.get("brandsSeen"));
        Map<?, ?> prices = (Map<?, ?>) data.get("shelfCheck");
        // Grid answers nest as row key, then column key, then result.
        assertEquals(12.5, ((Map<?, ?>) ((Map<?, ?>) prices.get("price")).get("competitor")).get("result"));
        assertEquals(true, ((Map<?, ?>) ((Map<?, ?>) prices.get("available")).get("competitor")).get("result"));
        // The picture answer is a list of blob keys; the first key is looked up on the server
        // after the sync.
        String blob = (String) ((List<?>) data.get("shelfPhoto")).get(0);
        assertEquals("Outlet audit", data.get("__surveyName"));

        // After a sync, the server copy links the result to the survey and the outlet and carries
        // the same data, and the picture blob sits under the SURVEY_PICTURE type.
        TestDevice.sync();
        Map<String, Object> pushed = TestDevice.server().item("surveyResult", result);
        assertEquals("b9d42850-0e3f-53e2-a4f6-dc5f4dc5c20c", pushed.get("survey"));
        assertEquals(TAITU, pushed.get("outlet"));
        assertEquals("Almaz Desta", ((Map<?, ?>) pushed.get("data")).get("contactPerson"));
        assertNotNull(TestDevice.server().blob("SURVEY_PICTURE", blob));
    }

    @Test
    public void savedResultShowsOnTheOutletsSurveysTabOpensForViewingAndUndoRemovesIt() throws Exception {
        login();
        SurveyEditorActivity editor = open("Cooler check");
        LinearLayout form = page(editor);
        // Checks the first view whose text is Yes, then enters the temperature as text.
        check(form, "Yes");
        ((EditText) field(form, "Cooler temperature (C)")).setText("4.5");
        shadowOf(editor).clickMenuItem(R.id.survey_create_done);
        Intent saved = OrdersTest.next(editor);
        String result = saved.getStringExtra("surveyResultUuid");

        // The saved intent is reused to build the details screen, so it shows the result just
        // created.
        OutletDetailsActivity outlet = Robolectric.buildActivity(OutletDetailsActivity.class, saved).setup().get();
        LinearLayout recent = outlet.findViewById(R.id.outlet_survey_recent_holder);
        TestDevice.waitFor(() -> recent != null && recent.getChildCount() == 1);
        assertNotNull(OrdersTest.find(recent, "Cooler check"));
        LinearLayout available = outlet.findViewById(R.id.outlet_survey_available_holder);
        // The available holder lists the same two surveys that the first outlet's survey list
        // shows.
        TestDevice.waitFor(() -> available.getChildCount() == 2);

        // Clicking the recent entry must start the result viewer for the same uuid.
        recent.getChildAt(0).performClick();
        Intent view = OrdersTest.next(outlet);
        assertEquals(result, view.getStringExtra("surveyResultUuid"));
        SurveyResultActivity shown = Robolectric.buildActivity(SurveyResultActivity.class, view).setup().get();
        LinearLayout answers = shown.findViewById(R.id.survey_result_data_container);
        TestDevice.waitFor(() -> OrdersTest.find(answers, "Is the cooler working?") != null);
        assertNotNull(OrdersTest.find(answers, "Yes"));
        assertNotNull(OrdersTest.find(answers, "4.5"));

        // The undo action on the details screen's snackbar deletes the saved row and starts the
        // details screen again; after a sync the server has no copy of the result.
        OrdersTest.find(outlet.findViewById(R.id.outlet_detail_coordinator_layout), outlet.getString(R.string.snack_bar_action_undo)).performClick();
        TestDevice.waitFor(() -> row("SELECT uuid FROM SurveyResult WHERE uuid = '" + result + "'") == null);
        assertEquals(OutletDetailsActivity.class.getName(), OrdersTest.next(outlet).getComponent().getClassName());
        TestDevice.sync();
        assertNull(TestDevice.server().item("surveyResult", result));
    }
}
