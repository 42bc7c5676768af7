/*
 * Dagger Factory for StoreAdjustmentPresenter that keeps one provider per constructor argument. On
 * each get it pulls an adjustment repository, a blob repository and a daily stock repository from
 * them and builds a new presenter. Whether those providers hand out shared or new instances is
 * decided by the component that supplies them, not by this class.
 */
package com.sysatec.tangio.store.adjustment.ui;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.store.adjustment.StoreAdjustmentRepository;
import com.sysatec.tangio.store.currentstock.StoreDailyStockRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAdjustmentPresenter_Factory implements Factory<StoreAdjustmentPresenter> {
  private final Provider<StoreAdjustmentRepository> storeAdjustmentRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<StoreDailyStockRepository> storeDailyStockRepositoryProvider;

  public StoreAdjustmentPresenter_Factory(
      Provider<StoreAdjustmentRepository> storeAdjustmentRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<StoreDailyStockRepository> storeDailyStockRepositoryProvider) {
    this.storeAdjustmentRepositoryProvider = storeAdjustmentRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.storeDailyStockRepositoryProvider = storeDailyStockRepositoryProvider;
  }

  /**
   * The argument order matches the presenter constructor: adjustment repository, blob repository,
   * then daily stock repository.
   */
  @Override
  public StoreAdjustmentPresenter get() {
    return new StoreAdjustmentPresenter(
        storeAdjustmentRepositoryProvider.get(),
        blobRepositoryProvider.get(),
        storeDailyStockRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static Factory<StoreAdjustmentPresenter> create(
      Provider<StoreAdjustmentRepository> storeAdjustmentRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<StoreDailyStockRepository> storeDailyStockRepositoryProvider) {
    return new StoreAdjustmentPresenter_Factory(
        storeAdjustmentRepositoryProvider,
        blobRepositoryProvider,
        storeDailyStockRepositoryProvider);
  }
}
