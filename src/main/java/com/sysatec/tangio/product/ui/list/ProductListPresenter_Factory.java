/*
 * Builds a new ProductListPresenter on each get call, taking a ProductRepository and a
 * BlobRepository from their providers at that moment. The static create is an alternative to the
 * constructor, and neither calls the providers until get runs.
 */
package com.sysatec.tangio.product.ui.list;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.product.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListPresenter_Factory implements Factory<ProductListPresenter> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  public ProductListPresenter_Factory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
  }

  @Override
  public ProductListPresenter get() {
    return new ProductListPresenter(productRepositoryProvider.get(), blobRepositoryProvider.get());
  }

  public static Factory<ProductListPresenter> create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    return new ProductListPresenter_Factory(productRepositoryProvider, blobRepositoryProvider);
  }
}
