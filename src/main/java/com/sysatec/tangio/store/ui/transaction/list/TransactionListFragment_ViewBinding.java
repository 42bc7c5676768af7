/*
 * Binds the fragment's RecyclerView field to the view with id transaction_list_recycler_view found
 * under the given root, and sets it back to null on unbind. findRequiredViewAsType fails if that
 * view is missing or of another type. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class TransactionListFragment_ViewBinding implements Unbinder {
  private TransactionListFragment target;

  @UiThread
  public TransactionListFragment_ViewBinding(TransactionListFragment target, View source) {
    this.target = target;

    target.transactionListView = Utils.findRequiredViewAsType(source, R.id.transaction_list_recycler_view, "field 'transactionListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionListView = null;
  }
}
