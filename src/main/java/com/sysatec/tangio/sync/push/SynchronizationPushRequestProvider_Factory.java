/*
 * Dagger factory for the push request provider. It keeps one Provider for each constructor
 * dependency and builds a new instance on each call to get(), resolving every dependency at that
 * moment. The factory caches nothing, so any singleton scoping has to be applied by whoever holds
 * it. The static create method is the only construction path besides the public constructor, and
 * it simply wraps the four providers.
 */
package com.sysatec.tangio.sync.push;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationPushRequestProvider_Factory implements Factory<SynchronizationPushRequestProvider> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SynchronizationStatusProvider> synchronizationStatusProvider;

  private final Provider<SynchronizationPushRequestRESTChannel> synchronizationPushRequestRESTChannelProvider;

  public SynchronizationPushRequestProvider_Factory(Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationStatusProvider> synchronizationStatusProvider,
      Provider<SynchronizationPushRequestRESTChannel> synchronizationPushRequestRESTChannelProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.synchronizationStatusProvider = synchronizationStatusProvider;
    this.synchronizationPushRequestRESTChannelProvider = synchronizationPushRequestRESTChannelProvider;
  }

  @Override
  public SynchronizationPushRequestProvider get() {
    // Arguments are passed in the constructor's parameter order. Swapping two providers of
    // unrelated types would fail to compile, so this order must change whenever the constructor's
    // parameters do.
    return new SynchronizationPushRequestProvider(repositoryHelperProvider.get(), propertyRepositoryProvider.get(), synchronizationStatusProvider.get(), synchronizationPushRequestRESTChannelProvider.get());
  }

  /**
   * Each call returns a new factory. Wrapping it in a caching provider is what turns repeated
   * get() calls into one shared instance.
   */
  public static Factory<SynchronizationPushRequestProvider> create(
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationStatusProvider> synchronizationStatusProvider,
      Provider<SynchronizationPushRequestRESTChannel> synchronizationPushRequestRESTChannelProvider) {
    return new SynchronizationPushRequestProvider_Factory(repositoryHelperProvider, propertyRepositoryProvider, synchronizationStatusProvider, synchronizationPushRequestRESTChannelProvider);
  }
}
