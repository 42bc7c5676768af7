/*
 * Butter Knife binding for TransactionDetailActivity. After the base binding runs, the constructor
 * finds the custom-title toolbar in the given view tree and stores it on the activity. unbind
 * clears it again before delegating to the base unbind.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity_ViewBinding;

public class TransactionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransactionDetailActivity target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    // Without an explicit source view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view with this id is absent or is not a Toolbar, naming the field in the
    // message.
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.extended_toolbar_with_custom_title, "field 'titleToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // A second unbind fails fast, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolbar = null;

    super.unbind();
  }
}
