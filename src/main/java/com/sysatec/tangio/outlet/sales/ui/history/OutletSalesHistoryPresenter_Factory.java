/*
 * Builds OutletSalesHistoryPresenter instances for Dagger from a provider of the outlet sales
 * repository.
 */
package com.sysatec.tangio.outlet.sales.ui.history;

import com.sysatec.tangio.outlet.sales.OutletSalesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesHistoryPresenter_Factory implements Factory<OutletSalesHistoryPresenter> {
  private final Provider<OutletSalesRepository> outletSalesRepositoryProvider;

  public OutletSalesHistoryPresenter_Factory(
      Provider<OutletSalesRepository> outletSalesRepositoryProvider) {
    this.outletSalesRepositoryProvider = outletSalesRepositoryProvider;
  }

  @Override
  public OutletSalesHistoryPresenter get() {
    // Each call creates a new presenter and takes one repository from the provider.
    return new OutletSalesHistoryPresenter(outletSalesRepositoryProvider.get());
  }

  public static Factory<OutletSalesHistoryPresenter> create(
      Provider<OutletSalesRepository> outletSalesRepositoryProvider) {
    // Only wraps the provider; nothing is resolved until get is called.
    return new OutletSalesHistoryPresenter_Factory(outletSalesRepositoryProvider);
  }
}
