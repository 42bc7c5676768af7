/*
 * Builds a TransactionListPresenter for Dagger, taking the repository from the given provider.
 * Each get call constructs a new presenter with whatever repository the provider returns at that
 * moment, so any sharing of presenters is decided elsewhere. create is a static shorthand for the
 * constructor.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import com.sysatec.tangio.store.ui.transaction.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionListPresenter_Factory implements Factory<TransactionListPresenter> {
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public TransactionListPresenter_Factory(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public TransactionListPresenter get() {
    return new TransactionListPresenter(transactionRepositoryProvider.get());
  }

  public static Factory<TransactionListPresenter> create(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new TransactionListPresenter_Factory(transactionRepositoryProvider);
  }
}
