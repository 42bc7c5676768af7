/*
 * Constructs SecurityProvider from six injected providers, one per constructor argument.
 * DaggerSecurityComponent wraps this factory in DoubleCheck, so get() runs once per component
 * there. Any direct caller of get() receives a new SecurityProvider each time.
 */
package com.sysatec.tangio.security;

import android.content.Context;

import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityProvider_Factory implements Factory<SecurityProvider> {
  /**
   * Dependencies are kept as providers rather than instances, so none is resolved until get() is
   * called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SynchronizationPullRequestProvider>
      synchronizationPullRequestProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  public SecurityProvider_Factory(
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationPullRequestProvider>
          synchronizationPullRequestProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.clientFeatureRepositoryProvider = clientFeatureRepositoryProvider;
  }

  @Override
  public SecurityProvider get() {
    // Calls get() on each provider in constructor parameter order. Within DaggerSecurityComponent
    // those providers are DoubleCheck-wrapped, so the user, property and client-feature
    // repositories passed here are the same instances that other consumers in that component
    // receive.
    return new SecurityProvider(
        contextProvider.get(),
        userRepositoryProvider.get(),
        propertyRepositoryProvider.get(),
        synchronizationPullRequestProvider.get(),
        repositoryHelperProvider.get(),
        clientFeatureRepositoryProvider.get());
  }

  /**
   * Static entry point used by DaggerSecurityComponent; it only stores the providers and resolves
   * none of them.
   */
  public static Factory<SecurityProvider> create(
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationPullRequestProvider>
          synchronizationPullRequestProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider) {
    return new SecurityProvider_Factory(
        contextProvider,
        userRepositoryProvider,
        propertyRepositoryProvider,
        synchronizationPullRequestProvider,
        repositoryHelperProvider,
        clientFeatureRepositoryProvider);
  }
}
