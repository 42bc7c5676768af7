/*
 * Builds NavigationDrawerPresenter instances for Dagger's injection graph from four providers, one
 * per constructor argument. create wraps the providers in a factory. Each get call then asks every
 * provider for a value and passes the values, in constructor order, to a new presenter.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import android.content.Context;

import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestRESTChannel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationDrawerPresenter_Factory implements Factory<NavigationDrawerPresenter> {
  /**
   * Providers are kept rather than values, so each get call fetches its dependencies afresh.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SecurityProvider> securityProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SynchronizationPushRequestRESTChannel> synchronizationPushRequestRESTChannelProvider;

  public NavigationDrawerPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<SecurityProvider> securityProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationPushRequestRESTChannel>
          synchronizationPushRequestRESTChannelProvider) {
    this.contextProvider = contextProvider;
    this.securityProvider = securityProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.synchronizationPushRequestRESTChannelProvider = synchronizationPushRequestRESTChannelProvider;
  }

  /**
   * Returns a new presenter on every call. Whether the arguments are shared instances depends on
   * what each provider returns.
   */
  @Override
  public NavigationDrawerPresenter get() {
    return
        new NavigationDrawerPresenter(
            contextProvider.get(),
            securityProvider.get(),
            propertyRepositoryProvider.get(),
            synchronizationPushRequestRESTChannelProvider.get());
  }

  /**
   * Does the same as the constructor, but hands the factory back typed as the Factory interface.
   */
  public static Factory<NavigationDrawerPresenter> create(
      Provider<Context> contextProvider,
      Provider<SecurityProvider> securityProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationPushRequestRESTChannel>
          synchronizationPushRequestRESTChannelProvider) {
    return new NavigationDrawerPresenter_Factory(
        contextProvider,
        securityProvider,
        propertyRepositoryProvider,
        synchronizationPushRequestRESTChannelProvider);
  }
}
