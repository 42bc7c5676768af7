/*
 * Declares the callbacks that SettingsPresenter invokes on the settings screen, together with
 * SettingsViewConfig, the holder that loadSettings fills and hands over in one call.
 */
package com.sysatec.tangio.settings.ui;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.settings.SupportedLocaleTypeEnum;

import java.io.File;

public interface SettingsView extends BaseView {
  void settingsMarkedAsConfigured();

  void loadSettings(SettingsViewConfig viewConfig);

  void downloadCompleted(File file);

  void loadServiceUrl(String serviceUrl);

  void serviceUrlUpdated();

  void updateAppUpdateStatus(boolean newVersionAvailable);

  void recreate();

  /**
   * Fields the presenter does not set keep their Java defaults. For example, with no user,
   * isLocationTrackingFeatureAvailable stays false.
   */
  class SettingsViewConfig {
        public String serviceUrl;
        public SupportedLocaleTypeEnum selectedLocale;
        public boolean isSearchForUpdatesDisabled;
        public boolean isPinChangeDisabled;
        public String currentAppVersion;
        public boolean isSystemConfigured;
        public boolean isLocaleChangeDisabled;
        public boolean isLocationTrackingFeatureAvailable;
        public boolean isLocationTrackingEnabled;
        public boolean isServerUrlChangeDisabled;
    }
}
