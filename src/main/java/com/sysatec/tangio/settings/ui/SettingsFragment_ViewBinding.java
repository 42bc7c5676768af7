/*
 * Connects a SettingsFragment's view fields and click handlers to the views of a layout. The
 * constructor looks up each required view by id, stores the typed views in the fragment's fields
 * and attaches debounced click listeners that forward to fragment methods. The four views that
 * carry listeners are also kept in this object's own fields, so unbind can detach those listeners
 * after it has cleared the fragment's references. unbind must follow the constructor and can
 * succeed only once; a second call throws.
 */
package com.sysatec.tangio.settings.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null is what marks the bindings as
   * already released.
   */
  private SettingsFragment target;

  /**
   * These views carry click listeners and are kept here so unbind can remove them. The service URL
   * wrapper and the pin change item have no fragment field, so this object holds the only
   * reference to them.
   */
  private View localeSettingLayoutWrapperView;
  private View settingAppUpdateLayoutWrapperView;
  private View serviceUrlLayoutWrapperView;
  private View pinChangeItemView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the fragment field or method that needed the view, and it is
    // used in the error raised when the id is missing from the layout or the view has the wrong
    // type.
    target.localeTextView = Utils.findRequiredViewAsType(source, R.id.settings_language_selected_viewer, "field 'localeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_locale_layout_wrapper, "field 'localeSettingLayoutWrapper' and method 'viewLocaleClicked'");
    target.localeSettingLayoutWrapper = Utils.castView(view, R.id.settings_locale_layout_wrapper, "field 'localeSettingLayoutWrapper'", LinearLayout.class);
    localeSettingLayoutWrapperView = view;
    // The debouncing listener drops a second tap that arrives while an earlier click is still
    // being handled, so the fragment method is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewLocaleClicked();
      }
    });
    target.pinChangeLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.settings_change_pin_label_layout_wrapper, "field 'pinChangeLayoutWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.settings_search_for_app_updates_layout_wrapper, "field 'settingAppUpdateLayoutWrapper' and method 'onClickUpdateApp'");
    target.settingAppUpdateLayoutWrapper = Utils.castView(view, R.id.settings_search_for_app_updates_layout_wrapper, "field 'settingAppUpdateLayoutWrapper'", LinearLayout.class);
    settingAppUpdateLayoutWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onClickUpdateApp receives the clicked view.
        target.onClickUpdateApp(p0);
      }
    });
    target.serviceURLTextView = Utils.findRequiredViewAsType(source, R.id.settings_server_url_value, "field 'serviceURLTextView'", TextView.class);
    target.currentAppVersion = Utils.findRequiredViewAsType(source, R.id.settings_current_app_version, "field 'currentAppVersion'", TextView.class);
    target.locationTrackingStatus = Utils.findRequiredViewAsType(source, R.id.settings_location_tracking_status, "field 'locationTrackingStatus'", TextView.class);
    target.locationStatusSettingItem = Utils.findRequiredViewAsType(source, R.id.settings_location_status_item, "field 'locationStatusSettingItem'", LinearLayout.class);
    // This view is bound only for its click handler. It fills no fragment field, so the local view
    // field is its only reference.
    view = Utils.findRequiredView(source, R.id.settings_service_url_layout_wrapper, "method 'serviceUrlSettingsClicked'");
    serviceUrlLayoutWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceUrlSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_change_pin_item, "method 'pinChangeClicked'");
    pinChangeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinChangeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast,
    // before any listener is touched a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localeTextView = null;
    target.localeSettingLayoutWrapper = null;
    target.pinChangeLayoutWrapper = null;
    target.settingAppUpdateLayoutWrapper = null;
    target.serviceURLTextView = null;
    target.currentAppVersion = null;
    target.locationTrackingStatus = null;
    target.locationStatusSettingItem = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold on to it after unbind.
    localeSettingLayoutWrapperView.setOnClickListener(null);
    localeSettingLayoutWrapperView = null;
    settingAppUpdateLayoutWrapperView.setOnClickListener(null);
    settingAppUpdateLayoutWrapperView = null;
    serviceUrlLayoutWrapperView.setOnClickListener(null);
    serviceUrlLayoutWrapperView = null;
    pinChangeItemView.setOnClickListener(null);
    pinChangeItemView = null;
  }
}
