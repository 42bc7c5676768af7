/*
 * Hosts the shipment list fragment in a drawer screen and offers an undo snackbar when the screen
 * is opened from the shipment detail fragment after a bulk delivery. Filter choices made in the
 * drawer arrive through OnFilterSelected, which retitles the screen and passes the filter to the
 * fragment so that it reloads. The fragment writes its result count into the counter view this
 * activity exposes. Both the undo and the filter paths find the fragment by its container id and
 * do nothing if none is found.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerActivity;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterDrawerInterface;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterTypeEnum;

import java.util.List;

public class OutletSalesOrderShipmentListActivity extends BaseDrawerActivity implements OutletSalesOrderShipmentFilterDrawerInterface {

  @BindView(R.id.shipment_list_counter_view)
  TextView shipmentListCounterView;

  /**
   * Left empty because this activity has no injected fields; the fragment injects its own.
   */
  @Override
  protected void injectDependencies() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.outlet_sales_order_shipment_list_activity);

    if (getIntent() != null) {
      String sourceClass = getIntent().getStringExtra("INTENT_SOURCE_CLASS");
      final List<String> orderUuids = getIntent().getStringArrayListExtra(
          "INTENT_ALL_DELIVERABLE_ORDERS_DELIVERED");

      // The snackbar appears only when the launching intent names the detail fragment's simple
      // class name as its source and carries a list of order uuids; any other launch shows
      // nothing.
      if (sourceClass != null && sourceClass.equals(
          OutletSalesOrderShipmentDetailFragment.class.getSimpleName())
          && (orderUuids != null)) {
        String snackBarTitle = getString(R.string.all_order_under_shipments_delivered_msg);

        Snackbar.make(findViewById(R.id.coordinator_layout), snackBarTitle, Snackbar.LENGTH_LONG)
            .setAction(R.string.snack_bar_action_undo, v -> {
              OutletSalesOrderShipmentListFragment shipmentListFragment = (OutletSalesOrderShipmentListFragment) getSupportFragmentManager()
                  .findFragmentById(R.id.outlet_sales_order_fragment);

              if (shipmentListFragment != null) {
                shipmentListFragment.undoBulkDeliveredOrders(orderUuids,
                    OutletSalesOrderStatusTypeEnum.PENDING_DELIVERY);
              }
            }).show();
      }
    }
  }

  @Override
  public void onDrawerOpened(boolean isDrawerOpened) {
    // Only the opening event swaps the navigation icon to the menu icon; a closing event leaves
    // the icon unchanged here.
    if (isDrawerOpened && getToolbar() != null) {
      getToolbar().setNavigationIcon(R.drawable.baseline_menu_white_24);
    }
  }

  @Override
  public void OnFilterSelected(OutletSalesOrderShipmentFilterTypeEnum filterTypeEnum) {
    OutletSalesOrderShipmentListFragment outletSalesOrderShipmentListFragment = (OutletSalesOrderShipmentListFragment) getSupportFragmentManager()
        .findFragmentById(R.id.outlet_sales_order_fragment);

    setTitle(filterTypeEnum.getLocalizedName());

    if (outletSalesOrderShipmentListFragment != null) {
      outletSalesOrderShipmentListFragment.setFilterChanged(filterTypeEnum);
    }
  }

  /**
   * The fragment reads this view to show how many shipments its last load returned.
   */
  public TextView getShipmentListCounterView() {
    return shipmentListCounterView;
  }
}
