/*
 * Writes a TransactionListPresenter taken from a provider into the fragment's package-visible
 * field, which createPresenter later returns. injectMembers asks the provider for an instance on
 * every call. The static injectTransactionListPresenter does the assignment and can be called with
 * a presenter already at hand. create is a static shorthand for the constructor.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionListFragment_MembersInjector implements MembersInjector<TransactionListFragment> {
  private final Provider<TransactionListPresenter> transactionListPresenterProvider;

  public TransactionListFragment_MembersInjector(
      Provider<TransactionListPresenter> transactionListPresenterProvider) {
    this.transactionListPresenterProvider = transactionListPresenterProvider;
  }

  public static MembersInjector<TransactionListFragment> create(
      Provider<TransactionListPresenter> transactionListPresenterProvider) {
    return new TransactionListFragment_MembersInjector(transactionListPresenterProvider);
  }

  @Override
  public void injectMembers(TransactionListFragment instance) {
    injectTransactionListPresenter(instance, transactionListPresenterProvider.get());
  }

  public static void injectTransactionListPresenter(
      TransactionListFragment instance, TransactionListPresenter transactionListPresenter) {
    instance.transactionListPresenter = transactionListPresenter;
  }
}
