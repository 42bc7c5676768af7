/*
 * Supplies StoreGoodReceiptRepository to Dagger. Each get() call builds a new repository from
 * whatever RepositoryHelper the provider returns. create is a static shortcut to the constructor.
 */
package com.sysatec.tangio.store.goodreceipt;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreGoodReceiptRepository_Factory implements Factory<StoreGoodReceiptRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public StoreGoodReceiptRepository_Factory(Provider<RepositoryHelper> repositoryHelperProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public StoreGoodReceiptRepository get() {
    return new StoreGoodReceiptRepository(repositoryHelperProvider.get());
  }

  public static Factory<StoreGoodReceiptRepository> create(
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new StoreGoodReceiptRepository_Factory(repositoryHelperProvider);
  }
}
