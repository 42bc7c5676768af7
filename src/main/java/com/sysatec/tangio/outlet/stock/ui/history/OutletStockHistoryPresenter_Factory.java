/*
 * Builds OutletStockHistoryPresenter instances for dependency injection, taking the repository
 * from a Provider each time. create wraps a provider into a factory, and the static proxy builds a
 * presenter from a repository passed in directly.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import com.sysatec.tangio.outlet.stock.OutletStockReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletStockHistoryPresenter_Factory implements Factory<OutletStockHistoryPresenter> {
  private final Provider<OutletStockReportRepository> outletStockReportRepositoryProvider;

  public OutletStockHistoryPresenter_Factory(
      Provider<OutletStockReportRepository> outletStockReportRepositoryProvider) {
    this.outletStockReportRepositoryProvider = outletStockReportRepositoryProvider;
  }

  @Override
  public OutletStockHistoryPresenter get() {
    // Each get() constructs a new presenter with no caching here; any reuse depends on how this
    // factory is scoped where it is bound.
    return new OutletStockHistoryPresenter(outletStockReportRepositoryProvider.get());
  }

  public static Factory<OutletStockHistoryPresenter> create(
      Provider<OutletStockReportRepository> outletStockReportRepositoryProvider) {
    return new OutletStockHistoryPresenter_Factory(outletStockReportRepositoryProvider);
  }

  /** Proxies to {@link OutletStockHistoryPresenter#OutletStockHistoryPresenter(OutletStockReportRepository)} */
  public static OutletStockHistoryPresenter newOutletStockHistoryPresenter(
      OutletStockReportRepository outletStockReportRepository) {
    return new OutletStockHistoryPresenter(outletStockReportRepository);
  }
}
