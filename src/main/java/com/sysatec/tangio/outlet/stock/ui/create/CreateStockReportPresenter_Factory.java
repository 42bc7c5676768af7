/*
 * Dagger factory that builds a CreateStockReportPresenter on request. Each get() pulls an
 * OutletStockReportRepository from the stored provider and passes it to the presenter constructor,
 * so every call returns a new presenter.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import com.sysatec.tangio.outlet.stock.OutletStockReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateStockReportPresenter_Factory
    implements Factory<CreateStockReportPresenter> {
  private final Provider<OutletStockReportRepository> outletStockReportRepositoryProvider;

  public CreateStockReportPresenter_Factory(
      Provider<OutletStockReportRepository> outletStockReportRepositoryProvider) {
    this.outletStockReportRepositoryProvider = outletStockReportRepositoryProvider;
  }

  @Override
  public CreateStockReportPresenter get() {
    return new CreateStockReportPresenter(outletStockReportRepositoryProvider.get());
  }

  /**
   * Static shortcut that does the same as the constructor and returns it typed as a plain Factory.
   */
  public static Factory<CreateStockReportPresenter> create(
      Provider<OutletStockReportRepository> outletStockReportRepositoryProvider) {
    return new CreateStockReportPresenter_Factory(outletStockReportRepositoryProvider);
  }
}
