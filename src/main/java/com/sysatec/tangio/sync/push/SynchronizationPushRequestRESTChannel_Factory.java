/*
 * Dagger factory for the REST push channel: it keeps one provider per constructor dependency and,
 * on each get call, asks every provider for an instance and passes the four results to the
 * channel's constructor in the same order.
 */
package com.sysatec.tangio.sync.push;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so dependencies are resolved at each get call and not
 * when the factory is built.
 */
public final class SynchronizationPushRequestRESTChannel_Factory implements Factory<SynchronizationPushRequestRESTChannel> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider;

  public SynchronizationPushRequestRESTChannel_Factory(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.synchronizationPushRequestQueueRepositoryProvider = synchronizationPushRequestQueueRepositoryProvider;
  }

  /**
   * Builds a new channel on every call; this method itself does no caching.
   */
  @Override
  public SynchronizationPushRequestRESTChannel get() {
    return new SynchronizationPushRequestRESTChannel(propertyRepositoryProvider.get(), repositoryHelperProvider.get(), blobRepositoryProvider.get(), synchronizationPushRequestQueueRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same four providers.
   */
  public static Factory<SynchronizationPushRequestRESTChannel> create(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider) {
    return new SynchronizationPushRequestRESTChannel_Factory(propertyRepositoryProvider, repositoryHelperProvider, blobRepositoryProvider, synchronizationPushRequestQueueRepositoryProvider);
  }
}
