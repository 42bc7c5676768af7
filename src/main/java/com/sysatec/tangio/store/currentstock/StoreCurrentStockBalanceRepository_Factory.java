/*
 * Dagger Factory that builds a StoreCurrentStockBalanceRepository from a Context provider and a
 * RepositoryHelper provider; the static create method is a shortcut for the constructor.
 */
package com.sysatec.tangio.store.currentstock;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreCurrentStockBalanceRepository_Factory
    implements Factory<StoreCurrentStockBalanceRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public StoreCurrentStockBalanceRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  /**
   * The providers are read here rather than in the constructor, so each call takes whatever
   * instances they return at that time. Nothing is cached, so two calls yield two separate
   * repositories.
   */
  @Override
  public StoreCurrentStockBalanceRepository get() {
    return new StoreCurrentStockBalanceRepository(contextProvider.get(),
        repositoryHelperProvider.get());
  }

  public static Factory<StoreCurrentStockBalanceRepository> create(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new StoreCurrentStockBalanceRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
