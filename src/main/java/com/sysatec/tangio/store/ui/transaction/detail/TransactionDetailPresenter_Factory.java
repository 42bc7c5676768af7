/*
 * Dagger factory that builds TransactionDetailPresenter. It keeps providers for UserRepository and
 * TransactionRepository, and get pulls one of each to call the presenter's constructor. create
 * wraps given providers in a factory, and newTransactionDetailPresenter builds a presenter from
 * ready instances without providers.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.store.ui.transaction.TransactionRepository;
import com.sysatec.tangio.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionDetailPresenter_Factory implements Factory<TransactionDetailPresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TransactionRepository> transactionDetailtRepositoryProvider;

  public TransactionDetailPresenter_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionDetailtRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.transactionDetailtRepositoryProvider = transactionDetailtRepositoryProvider;
  }

  @Override
  public TransactionDetailPresenter get() {
    // Nothing is cached: each get call constructs a new presenter and asks both providers again.
    return new TransactionDetailPresenter(userRepositoryProvider.get(), transactionDetailtRepositoryProvider.get());
  }

  public static Factory<TransactionDetailPresenter> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionDetailtRepositoryProvider) {
    return new TransactionDetailPresenter_Factory(userRepositoryProvider, transactionDetailtRepositoryProvider);
  }

  /**
   * Makes the same constructor call as get, for callers that already hold both repositories.
   */
  public static TransactionDetailPresenter newTransactionDetailPresenter(
      UserRepository userRepository, TransactionRepository transactionDetailtRepository) {
    return new TransactionDetailPresenter(userRepository, transactionDetailtRepository);
  }
}
