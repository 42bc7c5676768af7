/*
 * Dagger members injector for TransactionDetailFragment. injectMembers takes a
 * TransactionDetailPresenter from its provider and stores it in the fragment's protected presenter
 * field through the static helper, which can also be called directly.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailFragment_MembersInjector implements MembersInjector<TransactionDetailFragment> {
  private final Provider<TransactionDetailPresenter> storeAdjustmentDetailPresenterProvider;

  public TransactionDetailFragment_MembersInjector(
      Provider<TransactionDetailPresenter> storeAdjustmentDetailPresenterProvider) {
    this.storeAdjustmentDetailPresenterProvider = storeAdjustmentDetailPresenterProvider;
  }

  public static MembersInjector<TransactionDetailFragment> create(
      Provider<TransactionDetailPresenter> storeAdjustmentDetailPresenterProvider) {
    return new TransactionDetailFragment_MembersInjector(storeAdjustmentDetailPresenterProvider);
  }

  @Override
  public void injectMembers(TransactionDetailFragment instance) {
    // Each injectMembers call asks the provider again.
    injectStoreAdjustmentDetailPresenter(instance, storeAdjustmentDetailPresenterProvider.get());
  }

  /**
   * The parameter is typed Object and cast, so passing anything but a TransactionDetailPresenter
   * throws ClassCastException here.
   */
  public static void injectStoreAdjustmentDetailPresenter(TransactionDetailFragment instance,
      Object storeAdjustmentDetailPresenter) {
    instance.storeAdjustmentDetailPresenter = (TransactionDetailPresenter) storeAdjustmentDetailPresenter;
  }
}
