/*
 * Dagger factory that creates a ClientFeatureRepository from two providers. Each get() builds a
 * new instance; reuse comes from the component wrapping this factory in a caching provider.
 */
package com.sysatec.tangio.client.feature;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientFeatureRepository_Factory implements Factory<ClientFeatureRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public ClientFeatureRepository_Factory(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public ClientFeatureRepository get() {
    // The providers are asked for their values at each call, not when the factory is constructed.
    return new ClientFeatureRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<ClientFeatureRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new ClientFeatureRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
