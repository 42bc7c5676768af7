/*
 * Builds StoreDailyStockRepository instances for dependency injection. The Context and
 * RepositoryHelper providers are held and asked for their values on each get() call, so each call
 * yields a new repository.
 */
package com.sysatec.tangio.store.currentstock;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreDailyStockRepository_Factory implements Factory<StoreDailyStockRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public StoreDailyStockRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public StoreDailyStockRepository get() {
    return new StoreDailyStockRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  /**
   * Static creation point that only wraps the two providers without calling them; nothing is
   * resolved until get().
   */
  public static Factory<StoreDailyStockRepository> create(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new StoreDailyStockRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
