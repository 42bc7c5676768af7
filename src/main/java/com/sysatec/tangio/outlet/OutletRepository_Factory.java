/*
 * Supplies OutletRepository instances for injection: each get call pulls a Context and a
 * RepositoryHelper from the two providers and hands them to the constructor, so whether results
 * are shared depends entirely on those providers.
 */
package com.sysatec.tangio.outlet;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletRepository_Factory implements Factory<OutletRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public OutletRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public OutletRepository get() {
    // Builds a new repository on every call; no instance is cached here.
    return new OutletRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<OutletRepository> create(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new OutletRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
