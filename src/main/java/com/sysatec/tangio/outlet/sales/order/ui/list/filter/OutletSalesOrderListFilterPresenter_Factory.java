/*
 * Supplies presenters to dependency injection by reading both repositories from their providers
 * and passing them to the presenter's constructor.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderListFilterPresenter_Factory implements Factory<OutletSalesOrderListFilterPresenter> {
  private final Provider<SalesStructureRepository> salesStructureProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public OutletSalesOrderListFilterPresenter_Factory(
      Provider<SalesStructureRepository> salesStructureProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.salesStructureProvider = salesStructureProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public OutletSalesOrderListFilterPresenter get() {
    // Each get builds a new presenter; whether presenters share repositories depends on the
    // providers, not on this class.
    return new OutletSalesOrderListFilterPresenter(salesStructureProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<OutletSalesOrderListFilterPresenter> create(
      Provider<SalesStructureRepository> salesStructureProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new OutletSalesOrderListFilterPresenter_Factory(salesStructureProvider, userRepositoryProvider);
  }
}
