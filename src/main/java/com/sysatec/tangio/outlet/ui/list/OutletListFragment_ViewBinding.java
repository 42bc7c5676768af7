/*
 * Binds the fragment's recycler view and add-outlet button from a given root view and routes
 * button clicks to addNewOutletButtonClicked. unbind clears the fields and the click listener
 * again.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletListFragment_ViewBinding implements Unbinder {
  private OutletListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is nulled.
   */
  private View addNewOutletButtonView;

  @UiThread
  public OutletListFragment_ViewBinding(final OutletListFragment target, View source) {
    this.target = target;

    View view;
    target.outletListView = Utils.findRequiredViewAsType(source, R.id.outlet_list_recycler_view, "field 'outletListView'", RecyclerView.class);
    // The view is fetched once and then cast, so the error text can name both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.add_new_outlet_fab, "field 'addNewOutletButton' and method 'addNewOutletButtonClicked'");
    target.addNewOutletButton = Utils.castView(view, R.id.add_new_outlet_fab, "field 'addNewOutletButton'", FloatingActionButton.class);
    addNewOutletButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addNewOutletButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletListFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outletListView = null;
    target.addNewOutletButton = null;

    // Removing the listener drops its reference to the fragment.
    addNewOutletButtonView.setOnClickListener(null);
    addNewOutletButtonView = null;
  }
}
