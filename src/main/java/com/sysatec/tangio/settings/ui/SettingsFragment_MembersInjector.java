/*
 * Implements Dagger's MembersInjector for SettingsFragment. It keeps a Provider of
 * SettingsPresenter, and on injectMembers it takes a presenter from the provider and writes it
 * straight into the fragment's package-private field.
 */
package com.sysatec.tangio.settings.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> settingsPresenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> settingsPresenterProvider) {
    this.settingsPresenterProvider = settingsPresenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> settingsPresenterProvider) {
    return new SettingsFragment_MembersInjector(settingsPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A new get() call is made on every injection. Whether it returns the same presenter each time
    // depends on how the binding is scoped.
    injectSettingsPresenter(instance, settingsPresenterProvider.get());
  }

  public static void injectSettingsPresenter(SettingsFragment instance,
      SettingsPresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }
}
