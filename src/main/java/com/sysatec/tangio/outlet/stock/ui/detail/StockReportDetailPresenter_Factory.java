/*
 * Dagger factory that creates a new StockReportDetailPresenter on each get(). It passes the
 * presenter the OutletVisitRepository from its provider. The static create method wraps a provider
 * in the same way as the constructor.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import com.sysatec.tangio.outlet.visit.OutletVisitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockReportDetailPresenter_Factory
    implements Factory<StockReportDetailPresenter> {
  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  public StockReportDetailPresenter_Factory(
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
  }

  @Override
  public StockReportDetailPresenter get() {
    return new StockReportDetailPresenter(outletVisitRepositoryProvider.get());
  }

  public static Factory<StockReportDetailPresenter> create(
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    return new StockReportDetailPresenter_Factory(outletVisitRepositoryProvider);
  }
}
