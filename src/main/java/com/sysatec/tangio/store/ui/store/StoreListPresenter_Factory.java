/*
 * Builds a new StoreListPresenter on each get call, taking its StoreRepository from the given
 * provider at that moment.
 */
package com.sysatec.tangio.store.ui.store;

import com.sysatec.tangio.store.StoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreListPresenter_Factory implements Factory<StoreListPresenter> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreListPresenter_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public StoreListPresenter get() {
    // The repository is fetched from the provider here, on each call, not in the constructor.
    return new StoreListPresenter(storeRepositoryProvider.get());
  }

  public static Factory<StoreListPresenter> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreListPresenter_Factory(storeRepositoryProvider);
  }
}
