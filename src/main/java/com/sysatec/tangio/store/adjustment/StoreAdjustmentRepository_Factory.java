/*
 * Dagger Factory that builds a new StoreAdjustmentRepository on each get call, pulling a
 * RepositoryHelper from its provider at that moment rather than at construction.
 */
package com.sysatec.tangio.store.adjustment;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAdjustmentRepository_Factory implements Factory<StoreAdjustmentRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public StoreAdjustmentRepository_Factory(Provider<RepositoryHelper> repositoryHelperProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public StoreAdjustmentRepository get() {
    return new StoreAdjustmentRepository(repositoryHelperProvider.get());
  }

  /**
   * Static entry point that only wraps the provider; no repository exists until get is called.
   */
  public static Factory<StoreAdjustmentRepository> create(
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new StoreAdjustmentRepository_Factory(repositoryHelperProvider);
  }
}
