/*
 * Builds StoreGoodReceiptPresenter for Dagger from a receipt repository provider and a blob
 * repository provider. Each get() takes a value from both providers and returns a new presenter.
 * create wraps the providers without calling them.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.store.goodreceipt.StoreGoodReceiptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreGoodReceiptPresenter_Factory implements Factory<StoreGoodReceiptPresenter> {
  private final Provider<StoreGoodReceiptRepository> storeGoodReceiptRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  public StoreGoodReceiptPresenter_Factory(
      Provider<StoreGoodReceiptRepository> storeGoodReceiptRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    this.storeGoodReceiptRepositoryProvider = storeGoodReceiptRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
  }

  @Override
  public StoreGoodReceiptPresenter get() {
    // Argument order matches the presenter constructor: receipt repository first, blob repository
    // second.
    return new StoreGoodReceiptPresenter(
        storeGoodReceiptRepositoryProvider.get(), blobRepositoryProvider.get());
  }

  public static Factory<StoreGoodReceiptPresenter> create(
      Provider<StoreGoodReceiptRepository> storeGoodReceiptRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    return new StoreGoodReceiptPresenter_Factory(
        storeGoodReceiptRepositoryProvider, blobRepositoryProvider);
  }
}
