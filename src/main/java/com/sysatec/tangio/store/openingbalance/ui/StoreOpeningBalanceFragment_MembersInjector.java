/*
 * Fills the fragment's injected presenter field, taking a value from the provider on each
 * injectMembers call. The static inject method writes the package-private field directly, which is
 * why that field is not private and this class shares the fragment's package.
 */
package com.sysatec.tangio.store.openingbalance.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreOpeningBalanceFragment_MembersInjector
    implements MembersInjector<StoreOpeningBalanceFragment> {
  private final Provider<StoreOpeningBalancePresenter> storeOpeningBalancePresenterProvider;

  public StoreOpeningBalanceFragment_MembersInjector(
      Provider<StoreOpeningBalancePresenter> storeOpeningBalancePresenterProvider) {
    this.storeOpeningBalancePresenterProvider = storeOpeningBalancePresenterProvider;
  }

  public static MembersInjector<StoreOpeningBalanceFragment> create(
      Provider<StoreOpeningBalancePresenter> storeOpeningBalancePresenterProvider) {
    return new StoreOpeningBalanceFragment_MembersInjector(
        storeOpeningBalancePresenterProvider);
  }

  @Override
  public void injectMembers(StoreOpeningBalanceFragment instance) {
    // The provider is asked again for every fragment injected, so its scoping decides whether
    // fragments share a presenter.
    injectStoreOpeningBalancePresenter(instance, storeOpeningBalancePresenterProvider.get());
  }

  public static void injectStoreOpeningBalancePresenter(
      StoreOpeningBalanceFragment instance,
      StoreOpeningBalancePresenter storeOpeningBalancePresenter) {
    instance.storeOpeningBalancePresenter = storeOpeningBalancePresenter;
  }
}
