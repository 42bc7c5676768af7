/*
 * Sets SalesListFragment's @Inject presenter field for Dagger: injectMembers takes a
 * SalesListPresenter from the provider and writes it straight into mSalesListPresenter, which
 * therefore cannot be private.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesListFragment_MembersInjector
    implements MembersInjector<SalesListFragment> {
  private final Provider<SalesListPresenter> mSalesListPresenterProvider;

  public SalesListFragment_MembersInjector(Provider<SalesListPresenter> mSalesListPresenterProvider) {
    this.mSalesListPresenterProvider = mSalesListPresenterProvider;
  }

  public static MembersInjector<SalesListFragment> create(Provider<SalesListPresenter> mSalesListPresenterProvider) {
    return new SalesListFragment_MembersInjector(mSalesListPresenterProvider);
  }

  @Override
  public void injectMembers(SalesListFragment instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider's scope.
    injectMSalesListPresenter(instance, mSalesListPresenterProvider.get());
  }

  public static void injectMSalesListPresenter(SalesListFragment instance, SalesListPresenter mSalesListPresenter) {
    instance.mSalesListPresenter = mSalesListPresenter;
  }
}
