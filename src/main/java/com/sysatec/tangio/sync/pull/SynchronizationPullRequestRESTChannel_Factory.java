/*
 * Supplies SynchronizationPullRequestRESTChannel instances through Dagger's Factory interface. It
 * holds Providers for the channel's RepositoryHelper and PropertyRepository and resolves them only
 * in get().
 */
package com.sysatec.tangio.sync.pull;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationPullRequestRESTChannel_Factory implements Factory<SynchronizationPullRequestRESTChannel> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public SynchronizationPullRequestRESTChannel_Factory(
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public SynchronizationPullRequestRESTChannel get() {
    // Each call constructs a new channel, and that constructor also rebuilds the change-history
    // max-date query.
    return new SynchronizationPullRequestRESTChannel(repositoryHelperProvider.get(), propertyRepositoryProvider.get());
  }

  public static Factory<SynchronizationPullRequestRESTChannel> create(
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new SynchronizationPullRequestRESTChannel_Factory(repositoryHelperProvider, propertyRepositoryProvider);
  }
}
