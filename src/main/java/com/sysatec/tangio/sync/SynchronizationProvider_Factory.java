/*
 * Dagger Factory for SynchronizationProvider that holds one Provider for each constructor
 * argument. On each get() it asks all four Providers for a value and passes them in the
 * constructor's order: outlet visit repository, pull provider, push provider, security provider.
 * get() keeps no instance, so every call builds a new SynchronizationProvider; sharing one
 * instance, as @Singleton asks, is left to the component that wraps this factory. The static
 * create(...) does the same as the constructor.
 */
package com.sysatec.tangio.sync;

import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationProvider_Factory implements Factory<SynchronizationProvider> {
  /**
   * The Providers are stored rather than their values, so dependencies are only obtained when
   * get() runs.
   */
  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  private final Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider;

  private final Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider;

  private final Provider<SecurityProvider> securityProvider;

  public SynchronizationProvider_Factory(
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider,
      Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider,
      Provider<SecurityProvider> securityProvider) {
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
    this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
    this.synchronizationPushRequestProvider = synchronizationPushRequestProvider;
    this.securityProvider = securityProvider;
  }

  @Override
  public SynchronizationProvider get() {
    // If any Provider.get() fails, the failure propagates out of get() before a
    // SynchronizationProvider is built.
    return new SynchronizationProvider(
        outletVisitRepositoryProvider.get(),
        synchronizationPullRequestProvider.get(),
        synchronizationPushRequestProvider.get(),
        securityProvider.get());
  }

  public static Factory<SynchronizationProvider> create(
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider,
      Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider,
      Provider<SecurityProvider> securityProvider) {
    return new SynchronizationProvider_Factory(
        outletVisitRepositoryProvider,
        synchronizationPullRequestProvider,
        synchronizationPushRequestProvider,
        securityProvider);
  }
}
