/*
 * Fills the fragment's injected presenter field. injectMembers takes a value from the provider on
 * each call and assigns it through the static helper, which callers can also use directly with
 * their own presenter instance.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SalesDetailFragment_MembersInjector implements MembersInjector<SalesDetailFragment> {
  private final Provider<SalesDetailPresenter> salesDetailVisitPresenterProvider;

  public SalesDetailFragment_MembersInjector(
      Provider<SalesDetailPresenter> salesDetailVisitPresenterProvider) {
    this.salesDetailVisitPresenterProvider = salesDetailVisitPresenterProvider;
  }

  public static MembersInjector<SalesDetailFragment> create(
      Provider<SalesDetailPresenter> salesDetailVisitPresenterProvider) {
    return new SalesDetailFragment_MembersInjector(salesDetailVisitPresenterProvider);
  }

  @Override
  public void injectMembers(SalesDetailFragment instance) {
    // Calls the provider once per injection, so the presenter a fragment receives depends on the
    // provider's scoping.
    injectSalesDetailVisitPresenter(instance, salesDetailVisitPresenterProvider.get());
  }

  public static void injectSalesDetailVisitPresenter(SalesDetailFragment instance,
      SalesDetailPresenter salesDetailVisitPresenter) {
    instance.salesDetailVisitPresenter = salesDetailVisitPresenter;
  }
}
