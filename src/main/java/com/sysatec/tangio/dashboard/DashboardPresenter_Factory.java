/*
 * Dagger factory for DashboardPresenter. Each get() constructs a new presenter with a repository
 * taken from the provider, so this factory never reuses a presenter by itself.
 */
package com.sysatec.tangio.dashboard;

import com.sysatec.tangio.outlet.sales.OutletSalesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
  private final Provider<OutletSalesRepository> outletSalesRepositoryProvider;

  public DashboardPresenter_Factory(Provider<OutletSalesRepository> outletSalesRepositoryProvider) {
    this.outletSalesRepositoryProvider = outletSalesRepositoryProvider;
  }

  @Override
  public DashboardPresenter get() {
    return new DashboardPresenter(outletSalesRepositoryProvider.get());
  }

  public static Factory<DashboardPresenter> create(
      Provider<OutletSalesRepository> outletSalesRepositoryProvider) {
    return new DashboardPresenter_Factory(outletSalesRepositoryProvider);
  }
}
