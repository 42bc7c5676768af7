/*
 * Dagger factory that builds a new CurrentStockPresenter on each get call, taking the stock
 * balance repository and the store repository from their providers. create wraps the two
 * providers, and the presenter itself is not built until get is called.
 */
package com.sysatec.tangio.store.currentstock.ui;

import com.sysatec.tangio.store.StoreRepository;
import com.sysatec.tangio.store.currentstock.StoreCurrentStockBalanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentStockPresenter_Factory implements Factory<CurrentStockPresenter> {
  private final Provider<StoreCurrentStockBalanceRepository>
      storeCurrentStockBalanceRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  public CurrentStockPresenter_Factory(
      Provider<StoreCurrentStockBalanceRepository> storeCurrentStockBalanceRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeCurrentStockBalanceRepositoryProvider =
        storeCurrentStockBalanceRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public CurrentStockPresenter get() {
    // The arguments follow the order of the presenter constructor. The two types differ, so
    // swapping them would not compile.
    return new CurrentStockPresenter(
        storeCurrentStockBalanceRepositoryProvider.get(), storeRepositoryProvider.get());
  }

  public static Factory<CurrentStockPresenter> create(
      Provider<StoreCurrentStockBalanceRepository> storeCurrentStockBalanceRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    return new CurrentStockPresenter_Factory(
        storeCurrentStockBalanceRepositoryProvider, storeRepositoryProvider);
  }
}
