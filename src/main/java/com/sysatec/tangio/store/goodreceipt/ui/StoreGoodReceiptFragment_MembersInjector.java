/*
 * Injects the presenter into StoreGoodReceiptFragment for Dagger. injectMembers takes a value from
 * the provider on each call. The static injectStoreGoodReceiptPresenter assigns a given presenter
 * directly. That direct assignment is why the fragment's field cannot be private.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreGoodReceiptFragment_MembersInjector
    implements MembersInjector<StoreGoodReceiptFragment> {
  private final Provider<StoreGoodReceiptPresenter> storeGoodReceiptPresenterProvider;

  public StoreGoodReceiptFragment_MembersInjector(
      Provider<StoreGoodReceiptPresenter> storeGoodReceiptPresenterProvider) {
    this.storeGoodReceiptPresenterProvider = storeGoodReceiptPresenterProvider;
  }

  public static MembersInjector<StoreGoodReceiptFragment> create(
      Provider<StoreGoodReceiptPresenter> storeGoodReceiptPresenterProvider) {
    return new StoreGoodReceiptFragment_MembersInjector(storeGoodReceiptPresenterProvider);
  }

  @Override
  public void injectMembers(StoreGoodReceiptFragment instance) {
    injectStoreGoodReceiptPresenter(instance, storeGoodReceiptPresenterProvider.get());
  }

  public static void injectStoreGoodReceiptPresenter(StoreGoodReceiptFragment instance,
      StoreGoodReceiptPresenter storeGoodReceiptPresenter) {
    instance.storeGoodReceiptPresenter = storeGoodReceiptPresenter;
  }
}
