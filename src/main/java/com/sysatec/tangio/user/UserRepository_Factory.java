/*
 * Supplies UserRepository instances for dependency injection by holding one Provider per
 * constructor argument and calling each provider when an instance is requested.
 */
package com.sysatec.tangio.user;

import android.content.Context;

import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public UserRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.clientFeatureRepositoryProvider = clientFeatureRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    return new UserRepository(contextProvider.get(), repositoryHelperProvider.get(), clientFeatureRepositoryProvider.get());
  }

  /**
   * Static shortcut that wraps the three providers in a new factory.
   */
  public static Factory<UserRepository> create(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider) {
    return new UserRepository_Factory(contextProvider, repositoryHelperProvider, clientFeatureRepositoryProvider);
  }
}
