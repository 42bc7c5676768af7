/*
 * Supplies SalesCreateFragment's presenter field: injectMembers takes a value from the held
 * Provider and assigns it through the static setter, which can also be called directly.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesCreateFragment_MembersInjector implements MembersInjector<SalesCreateFragment> {
  private final Provider<SalesCreatePresenter> salesCreateVisitPresenterProvider;

  public SalesCreateFragment_MembersInjector(
      Provider<SalesCreatePresenter> salesCreateVisitPresenterProvider) {
    this.salesCreateVisitPresenterProvider = salesCreateVisitPresenterProvider;
  }

  public static MembersInjector<SalesCreateFragment> create(
      Provider<SalesCreatePresenter> salesCreateVisitPresenterProvider) {
    return new SalesCreateFragment_MembersInjector(salesCreateVisitPresenterProvider);
  }

  @Override
  public void injectMembers(SalesCreateFragment instance) {
    // get is called on every injection, so whether fragments share a presenter depends on the
    // provider.
    injectSalesCreateVisitPresenter(instance, salesCreateVisitPresenterProvider.get());
  }

  public static void injectSalesCreateVisitPresenter(
      SalesCreateFragment instance, SalesCreatePresenter salesCreateVisitPresenter) {
    instance.salesCreateVisitPresenter = salesCreateVisitPresenter;
  }
}
