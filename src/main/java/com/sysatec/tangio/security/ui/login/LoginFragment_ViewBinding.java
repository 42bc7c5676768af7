/*
 * Binds LoginFragment's views and click handler to a root view and can undo that binding. The
 * constructor looks up each required view by id, stores it in the fragment's fields and wires the
 * login button to onLoginClicked. unbind clears those fields and the listener, and a second unbind
 * throws IllegalStateException.
 */
package com.sysatec.tangio.security.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept so that unbind can remove the click listener from the login button.
   */
  private View view2131296530;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'username'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_login_button, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = Utils.castView(view, R.id.login_login_button, "field 'loginButton'", Button.class);
    view2131296530 = view;
    // The debouncing listener filters rapid repeat clicks before it calls onLoginClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClicked();
      }
    });
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.fragment_login, "field 'loginForm'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.username = null;
    target.password = null;
    target.loginButton = null;
    target.loginForm = null;

    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
