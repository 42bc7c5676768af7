/*
 * Supplies SynchronizationPullRequestSMSChannel instances for dependency injection from three
 * Provider objects. get() builds a new channel on every call and asks each Provider for its
 * dependency at that moment, so whether one channel is reused depends on how the caller scopes
 * this factory. create() is a static shortcut for the constructor.
 */
package com.sysatec.tangio.sync.pull.sms;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationPullRequestSMSChannel_Factory implements Factory<SynchronizationPullRequestSMSChannel> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SmsSynchronizationProvider> smsSynchronizationProvider;

  public SynchronizationPullRequestSMSChannel_Factory(
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SmsSynchronizationProvider> smsSynchronizationProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.smsSynchronizationProvider = smsSynchronizationProvider;
  }

  /**
   * Dependencies are resolved in constructor order: repository helper, property repository, then
   * SMS provider.
   */
  @Override
  public SynchronizationPullRequestSMSChannel get() {
    return new SynchronizationPullRequestSMSChannel(repositoryHelperProvider.get(), propertyRepositoryProvider.get(), smsSynchronizationProvider.get());
  }

  public static Factory<SynchronizationPullRequestSMSChannel> create(Provider<RepositoryHelper> repositoryHelperProvider, Provider<PropertyRepository> propertyRepositoryProvider, Provider<SmsSynchronizationProvider> smsSynchronizationProvider) {
    return new SynchronizationPullRequestSMSChannel_Factory(repositoryHelperProvider, propertyRepositoryProvider, smsSynchronizationProvider);
  }
}
