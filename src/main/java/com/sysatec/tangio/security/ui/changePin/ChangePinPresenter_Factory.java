/*
 * Creates ChangePinPresenter instances for injection: each get call builds a new presenter from
 * the SecurityProvider that the provider returns at that moment, and create wraps a provider in a
 * factory.
 */
package com.sysatec.tangio.security.ui.changePin;

import com.sysatec.tangio.security.SecurityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePinPresenter_Factory implements Factory<ChangePinPresenter> {
  private final Provider<SecurityProvider> securityProvider;

  public ChangePinPresenter_Factory(Provider<SecurityProvider> securityProvider) {
    this.securityProvider = securityProvider;
  }

  @Override
  public ChangePinPresenter get() {
    return new ChangePinPresenter(securityProvider.get());
  }

  public static Factory<ChangePinPresenter> create(Provider<SecurityProvider> securityProvider) {
    return new ChangePinPresenter_Factory(securityProvider);
  }
}
