/*
 * Binds the activity's shipment counter TextView for Butterknife on top of the base drawer
 * activity binding, so the parent's views are bound first and released after this class's field.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerActivity_ViewBinding;

public class OutletSalesOrderShipmentListActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private OutletSalesOrderShipmentListActivity target;

  @UiThread
  public OutletSalesOrderShipmentListActivity_ViewBinding(
      OutletSalesOrderShipmentListActivity target) {
    // With no view given, lookups run against the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutletSalesOrderShipmentListActivity_ViewBinding(
      OutletSalesOrderShipmentListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or the view found is
    // not a TextView.
    target.shipmentListCounterView = Utils.findRequiredViewAsType(source, R.id.shipment_list_counter_view, "field 'shipmentListCounterView'", TextView.class);
  }

  @Override
  public void unbind() {
    OutletSalesOrderShipmentListActivity target = this.target;
    // unbind works only once; target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentListCounterView = null;

    super.unbind();
  }
}
