/*
 * Fills OutletStockHistoryFragment's presenter field from a Provider: create builds the injector,
 * and injectMembers does the work for one fragment instance.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletStockHistoryFragment_MembersInjector implements MembersInjector<OutletStockHistoryFragment> {
  private final Provider<OutletStockHistoryPresenter> outletStockHistoryPresenterProvider;

  public OutletStockHistoryFragment_MembersInjector(
      Provider<OutletStockHistoryPresenter> outletStockHistoryPresenterProvider) {
    this.outletStockHistoryPresenterProvider = outletStockHistoryPresenterProvider;
  }

  public static MembersInjector<OutletStockHistoryFragment> create(
      Provider<OutletStockHistoryPresenter> outletStockHistoryPresenterProvider) {
    return new OutletStockHistoryFragment_MembersInjector(outletStockHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(OutletStockHistoryFragment instance) {
    // The provider is asked on every call, so whether fragments share a presenter depends on how
    // that provider is bound.
    injectOutletStockHistoryPresenter(instance, outletStockHistoryPresenterProvider.get());
  }

  public static void injectOutletStockHistoryPresenter(OutletStockHistoryFragment instance,
      OutletStockHistoryPresenter outletStockHistoryPresenter) {
    // Because this class assigns the field directly from the same package, the fragment's field
    // cannot be private.
    instance.outletStockHistoryPresenter = outletStockHistoryPresenter;
  }
}
