/*
 * Creates StoreOpeningBalancePresenter instances for injection from two providers, one for the
 * opening-balance repository and one for the blob repository. Both providers are read on every get
 * call, so each presenter receives whatever instances they hand out at that moment. The static
 * create method is a shorthand for the constructor.
 */
package com.sysatec.tangio.store.openingbalance.ui;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.store.openingbalance.StoreOpeningBalanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreOpeningBalancePresenter_Factory implements Factory<StoreOpeningBalancePresenter> {
  private final Provider<StoreOpeningBalanceRepository> storeOpeningBalanceRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  public StoreOpeningBalancePresenter_Factory(
      Provider<StoreOpeningBalanceRepository> storeOpeningBalanceRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    this.storeOpeningBalanceRepositoryProvider = storeOpeningBalanceRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
  }

  @Override
  public StoreOpeningBalancePresenter get() {
    // The argument order must match the presenter constructor: repository first, then the blob
    // repository.
    return new StoreOpeningBalancePresenter(
        storeOpeningBalanceRepositoryProvider.get(), blobRepositoryProvider.get());
  }

  public static Factory<StoreOpeningBalancePresenter> create(
      Provider<StoreOpeningBalanceRepository> storeOpeningBalanceRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    return new StoreOpeningBalancePresenter_Factory(storeOpeningBalanceRepositoryProvider, blobRepositoryProvider);
  }
}
