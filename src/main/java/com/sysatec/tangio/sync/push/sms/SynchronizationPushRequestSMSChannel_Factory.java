/*
 * Dagger factory for the SMS push channel. It holds one Provider per constructor dependency, and
 * each get() pulls a value from every provider and passes them in the constructor's parameter
 * order to build a new channel. The static create method wraps the same four providers into a
 * factory, returned as the Factory interface type.
 */
package com.sysatec.tangio.sync.push.sms;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationPushRequestSMSChannel_Factory implements Factory<SynchronizationPushRequestSMSChannel> {
  /**
   * Providers are stored rather than values, so nothing is resolved until get() is called.
   */
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<SmsSynchronizationProvider> smsSynchronizationProvider;

  private final Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider;

  public SynchronizationPushRequestSMSChannel_Factory(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<SmsSynchronizationProvider> smsSynchronizationProvider,
      Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.smsSynchronizationProvider = smsSynchronizationProvider;
    this.synchronizationPushRequestQueueRepositoryProvider = synchronizationPushRequestQueueRepositoryProvider;
  }

  /**
   * Each call constructs a new channel, so any single-instance behaviour has to come from whoever
   * caches what this returns.
   */
  @Override
  public SynchronizationPushRequestSMSChannel get() {
    // Each provider's get() runs here, at construction time, so dependencies are resolved lazily,
    // only when a channel is requested.
    return new SynchronizationPushRequestSMSChannel(
        propertyRepositoryProvider.get(),
        repositoryHelperProvider.get(),
        smsSynchronizationProvider.get(),
        synchronizationPushRequestQueueRepositoryProvider.get());
  }

  /**
   * Same effect as calling the constructor, but typed as the Factory interface so callers do not
   * depend on the concrete class.
   */
  public static Factory<SynchronizationPushRequestSMSChannel> create(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<SmsSynchronizationProvider> smsSynchronizationProvider,
      Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider) {
    return new SynchronizationPushRequestSMSChannel_Factory(propertyRepositoryProvider, repositoryHelperProvider, smsSynchronizationProvider, synchronizationPushRequestQueueRepositoryProvider);
  }
}
