/*
 * Checks the dashboard bar chart of quantities the logged-in user sold per product, for today and,
 * after the month button, for the month. sell writes sales straight through the repository helper,
 * with chosen invoice dates and creators, so the chart must include or leave out each sale by date
 * and by creator. data reads the chart's data field by reflection. That lets the test wait first
 * for the chart to be filled and then for a new data object after the switch. assertBars checks
 * bars and legend entry by entry.
 */
package com.sysatec.tangio.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    private static final String COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";
    private static final String ORANGE = "2d9605cd-c980-5db9-9f46-98b0f486aada";
    private static final String WATER = "96625850-e27b-5c5a-9de9-227223dd1bbb";
    private static final String SELAM = "672b2eb0-6d63-5d12-a703-42c7250eac2c";

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void chartShowsTheQuantitiesTheUserSoldPerProductTodayAndThisMonth() throws Exception {
        TestDevice.prepare(0);
        TestDevice.login("abebe.kebede@example.com", "1111");
        TestDevice.sync();
        Date now = new Date();
        long startOfDay = Utils.beginningOfDay().getTimeInMillis();
        long startOfMonth = Utils.beginningOfMonth().getTimeInMillis();
        // On the first day of a month startOfDay equals startOfMonth, so no earlier time this
        // month exists. The ORANGE sale then falls just before the month and must show in neither
        // view.
        boolean earlierThisMonth = startOfDay > startOfMonth;
        // Today's bars come to COLA 2.0 + 1.5 = 3.5 and WATER 1.0. The COLA 10.0 from last month
        // and the COLA 7.0 created by SELAM stay out, while sales with a null creator count as the
        // user's.
        sell(now, null, COLA, 2.0, WATER, 1.0);
        sell(now, null, COLA, 1.5);
        // One millisecond before the start of today still lies in this month when earlierThisMonth
        // holds, so ORANGE 4.0 appears in the month view only.
        sell(new Date(earlierThisMonth ? startOfDay - 1 : startOfMonth - 1), null, ORANGE, 4.0);
        sell(new Date(startOfMonth - 1), null, COLA, 10.0);
        // SELAM is passed as the creator id, so this sale is counted in neither view.
        sell(now, SELAM, COLA, 7.0);

        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BarChart chart = screen.findViewById(R.id.dash_board_chart);
        // The chart gets its data after setup returns, so the test polls until the data field is
        // set.
        TestDevice.waitFor(() -> data(chart) != null);
        assertBars(chart, "Abay Cola 330ml", 3.5f, "Entoto Natural Water 500ml", 1f);

        // The current BarData is kept so the wait below can tell, by identity, when the month
        // switch has set a new one.
        BarData today = data(chart);
        screen.findViewById(R.id.dash_board_month).performClick();
        TestDevice.waitFor(() -> data(chart) != today);
        if (earlierThisMonth) {
            assertBars(chart, "Abay Cola 330ml", 3.5f, "Abay Orange 330ml", 4f, "Entoto Natural Water 500ml", 1f);
        } else {
            assertBars(chart, "Abay Cola 330ml", 3.5f, "Entoto Natural Water 500ml", 1f);
        }
    }


    /** Records a sale as the app stores it: the sale with its items, saved by the repository helper. */
    private static void sell(Date invoiceDate, String createdByUserId, Object... productsAndQuantities) {
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        User user = TangioMobileApplication.getCurrentAppUser();
        OutletSales sale = new OutletSales();
        Outlet outlet = db.getByUuid(Outlet.class, TAITU);
        sale.setOutlet(outlet);
        sale.setClient(user.getClient());
        sale.setInvoiceDate(invoiceDate);
        sale.setOutletSalesType(OutletSalesTypeEnum.DIRECT_SALES);
        sale.setOutletSalesPaymentType(OutletSalesPaymentTypeEnum.CASH);
        sale.setCreatedByUserId(createdByUserId);
        sale.setOutletSalesItems(new ArrayList<>());
        // Arguments alternate a product uuid and a Double quantity, read in pairs. Each item gets
        // a fixed price of 10.0 and points back to its sale.
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            OutletSalesItem item = new OutletSalesItem();
            item.setProduct(db.getByUuid(Product.class, (String) productsAndQuantities[i]));
            item.setQuantity((Double) productsAndQuantities[i + 1]);
            item.setPrice(10.0);
            item.setOutletSales(sale);
            sale.getOutletSalesItems().add(item);
        }
        db.save(sale);
    }

    /**
     * Expects alternating legend labels and Float quantities. Bar i must sit at x = i, carry its
     * quantity within 0.001 and share its color with legend entry i. Its color must also differ
     * from bar i - 1.
     */
    private static void assertBars(BarChart chart, Object... namesAndQuantities) throws Exception {
        BarDataSet bars = data(chart).getDataSets().get(0);
        List<LegendEntry> legend = chart.getLegend().getEntries();
        assertEquals(namesAndQuantities.length / 2, bars.getEntries().size());
        assertEquals(namesAndQuantities.length / 2, legend.size());
        for (int i = 0; i < bars.getEntries().size(); i++) {
            assertEquals(namesAndQuantities[2 * i], legend.get(i).label);
            assertEquals((Float) namesAndQuantities[2 * i + 1], bars.getEntries().get(i).getY(), 0.001f);
            assertEquals(i, bars.getEntries().get(i).getX(), 0f);
            assertEquals(bars.getColor(i), legend.get(i).formColor);
            if (i > 0) assertNotEquals(bars.getColor(i - 1), bars.getColor(i));
        }
    }

    /**
     * Returns null until the chart has been given data, which the waits in the test rely on. The
     * field is looked up among BarChart's declared fields and made accessible first.
     */
    private static BarData data(BarChart chart) throws Exception {
        Field data = BarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        return (BarData) data.get(chart);
    }
}
