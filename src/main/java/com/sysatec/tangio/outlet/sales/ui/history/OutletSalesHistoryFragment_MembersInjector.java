/*
 * Sets the presenter field of an OutletSalesHistoryFragment for Dagger, taking the value from a
 * provider at injection time.
 */
package com.sysatec.tangio.outlet.sales.ui.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesHistoryFragment_MembersInjector
    implements MembersInjector<OutletSalesHistoryFragment> {
  private final Provider<OutletSalesHistoryPresenter> outletSalesHistoryPresenterProvider;

  public OutletSalesHistoryFragment_MembersInjector(
      Provider<OutletSalesHistoryPresenter> outletSalesHistoryPresenterProvider) {
    this.outletSalesHistoryPresenterProvider = outletSalesHistoryPresenterProvider;
  }

  public static MembersInjector<OutletSalesHistoryFragment> create(
      Provider<OutletSalesHistoryPresenter> outletSalesHistoryPresenterProvider) {
    return new OutletSalesHistoryFragment_MembersInjector(outletSalesHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(OutletSalesHistoryFragment instance) {
    // Each injection asks the provider again, so a fragment injected twice may get a different
    // presenter, depending on the provider.
    injectOutletSalesHistoryPresenter(instance, outletSalesHistoryPresenterProvider.get());
  }

  public static void injectOutletSalesHistoryPresenter(
      OutletSalesHistoryFragment instance,
      OutletSalesHistoryPresenter outletSalesHistoryPresenter) {
    // Writes straight to the field, which therefore cannot be private in the fragment.
    instance.outletSalesHistoryPresenter = outletSalesHistoryPresenter;
  }
}
