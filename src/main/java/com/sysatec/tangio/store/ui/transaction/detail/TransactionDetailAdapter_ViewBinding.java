/*
 * Butter Knife binding for TransactionDetailAdapter that binds no views, only a resource. It
 * replaces the adapter's date pattern with the transaction_detail_date_format string from the
 * given context. unbind has nothing to release.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.sysatec.tangio.R;

public class TransactionDetailAdapter_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public TransactionDetailAdapter_ViewBinding(TransactionDetailAdapter target, View source) {
    // Delegates to the Context overload, using the view's context.
    this(target, source.getContext());
  }

  @UiThread
  public TransactionDetailAdapter_ViewBinding(TransactionDetailAdapter target, Context context) {
    target.StringPattern = context.getResources().getString(R.string.transaction_detail_date_format);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
