/*
 * Sets the StoreListPresenter field of a StoreListFragment from a Dagger provider. injectMembers
 * asks the provider for a presenter on each call and assigns it through the static
 * injectStoreListPresenter, which can also be called directly with a ready presenter.
 */
package com.sysatec.tangio.store.ui.store;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreListFragment_MembersInjector
  implements MembersInjector<StoreListFragment> {
  private final Provider<StoreListPresenter> storeListPresenterProvider;

  public StoreListFragment_MembersInjector(
      Provider<StoreListPresenter> storeListPresenterProvider) {
    this.storeListPresenterProvider = storeListPresenterProvider;
  }

  public static MembersInjector<StoreListFragment> create(
      Provider<StoreListPresenter> storeListPresenterProvider) {
    return new StoreListFragment_MembersInjector(storeListPresenterProvider);
  }

  @Override
  public void injectMembers(StoreListFragment instance) {
    // Whether this yields a new or a shared presenter depends on how the provider was bound.
    injectStoreListPresenter(instance, storeListPresenterProvider.get());
  }

  public static void injectStoreListPresenter(
      StoreListFragment instance, StoreListPresenter storeListPresenter) {
    instance.storeListPresenter = storeListPresenter;
  }
}
