/*
 * Assigns a SettingsPresenter from a Dagger provider into a dialog's package-visible field. The
 * static create and injectSettingsPresenter let callers build the injector or set the field
 * directly without a provider.
 */
package com.sysatec.tangio.settings.ui.url;

import com.sysatec.tangio.settings.ui.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceUrlSettingsDialog_MembersInjector implements MembersInjector<ServiceUrlSettingsDialog> {
  private final Provider<SettingsPresenter> settingsPresenterProvider;

  public ServiceUrlSettingsDialog_MembersInjector(
      Provider<SettingsPresenter> settingsPresenterProvider) {
    this.settingsPresenterProvider = settingsPresenterProvider;
  }

  public static MembersInjector<ServiceUrlSettingsDialog> create(
      Provider<SettingsPresenter> settingsPresenterProvider) {
    return new ServiceUrlSettingsDialog_MembersInjector(settingsPresenterProvider);
  }

  @Override
  public void injectMembers(ServiceUrlSettingsDialog instance) {
    // Asks the provider again on each call, so whether repeated injections share one presenter
    // depends on how the provider is scoped.
    injectSettingsPresenter(instance, settingsPresenterProvider.get());
  }

  public static void injectSettingsPresenter(ServiceUrlSettingsDialog instance,
      SettingsPresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }
}
