/*
 * Dagger factory for SalesListPresenter: each get builds a presenter from a repository taken from
 * its provider, and create wraps a provider in a new factory.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import com.sysatec.tangio.outlet.sales.OutletSalesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesListPresenter_Factory implements Factory<SalesListPresenter> {
  private final Provider<OutletSalesRepository> outletSalesRepositoryProvider;

  public SalesListPresenter_Factory(Provider<OutletSalesRepository> outletSalesRepositoryProvider) {
    this.outletSalesRepositoryProvider = outletSalesRepositoryProvider;
  }

  @Override
  public SalesListPresenter get() {
    // Builds a new presenter on every call; any reuse comes from scoping applied outside this
    // class.
    return new SalesListPresenter(outletSalesRepositoryProvider.get());
  }

  public static Factory<SalesListPresenter> create(Provider<OutletSalesRepository> outletSalesRepositoryProvider) {
    return new SalesListPresenter_Factory(outletSalesRepositoryProvider);
  }
}
