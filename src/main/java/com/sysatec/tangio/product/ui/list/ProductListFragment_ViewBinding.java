/*
 * Binds and clears the fragment's productListView field. The constructor looks up the RecyclerView
 * in the given root view and fails if it is missing or of another type. unbind nulls the field and
 * throws if it is called a second time.
 */
package com.sysatec.tangio.product.ui.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  @UiThread
  public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
    this.target = target;

    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'productListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productListView = null;
  }
}
