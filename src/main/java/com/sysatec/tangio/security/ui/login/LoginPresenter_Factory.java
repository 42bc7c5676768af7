/*
 * Builds a new LoginPresenter on each get call from a SecurityProvider, a PropertyRepository and a
 * Context pulled from the three providers held here. The factory keeps no instance itself, so
 * whether those dependencies are shared depends on the providers handed to create or the
 * constructor.
 */
package com.sysatec.tangio.security.ui.login;

import android.content.Context;

import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<SecurityProvider> securityProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenter_Factory(
      Provider<SecurityProvider> securityProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<Context> contextProvider) {
    this.securityProvider = securityProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each call asks every provider again, in constructor argument order.
    return new LoginPresenter(
        securityProvider.get(),
        propertyRepositoryProvider.get(),
        contextProvider.get());
  }

  public static Factory<LoginPresenter> create(
      Provider<SecurityProvider> securityProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<Context> contextProvider) {
    return new LoginPresenter_Factory(
        securityProvider, propertyRepositoryProvider, contextProvider);
  }
}
