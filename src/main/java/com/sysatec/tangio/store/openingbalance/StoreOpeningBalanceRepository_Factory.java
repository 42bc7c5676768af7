/*
 * Builds StoreOpeningBalanceRepository instances for injection, pulling a RepositoryHelper from a
 * provider each time one is requested.
 */
package com.sysatec.tangio.store.openingbalance;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreOpeningBalanceRepository_Factory implements Factory<StoreOpeningBalanceRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public StoreOpeningBalanceRepository_Factory(Provider<RepositoryHelper> repositoryHelperProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public StoreOpeningBalanceRepository get() {
    // The provider is asked on every call, so each repository gets whatever instance the provider
    // hands out at that moment.
    return new StoreOpeningBalanceRepository(repositoryHelperProvider.get());
  }

  public static Factory<StoreOpeningBalanceRepository> create(
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new StoreOpeningBalanceRepository_Factory(repositoryHelperProvider);
  }
}
