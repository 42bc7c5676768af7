/*
 * Supplies SettingsPresenter instances to Dagger. It holds one Provider for each constructor
 * argument, and each get() pulls a value from every provider and passes them in the order
 * repository, security provider, update helper, context. create is a static shortcut to the
 * constructor. Because get() always calls new, each call yields a separate presenter; any sharing
 * of the dependencies depends on the providers.
 */
package com.sysatec.tangio.settings.ui;

import android.content.Context;

import com.sysatec.tangio.common.AppUpdateHelper;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SecurityProvider> securityProvider;

  private final Provider<AppUpdateHelper> appUpdateHelperProvider;

  private final Provider<Context> contextProvider;

  public SettingsPresenter_Factory(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SecurityProvider> securityProvider,
      Provider<AppUpdateHelper> appUpdateHelperProvider,
      Provider<Context> contextProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.securityProvider = securityProvider;
    this.appUpdateHelperProvider = appUpdateHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * The providers are queried in argument order each time, so their get() methods also run on
   * every call.
   */
  @Override
  public SettingsPresenter get() {
    return new SettingsPresenter(
        propertyRepositoryProvider.get(),
        securityProvider.get(),
        appUpdateHelperProvider.get(),
        contextProvider.get());
  }

  public static Factory<SettingsPresenter> create(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SecurityProvider> securityProvider,
      Provider<AppUpdateHelper> appUpdateHelperProvider,
      Provider<Context> contextProvider) {
    return new SettingsPresenter_Factory(
        propertyRepositoryProvider, securityProvider, appUpdateHelperProvider, contextProvider);
  }
}
