/*
 * Dagger factory that builds a new TransactionRepository on every get, taking the RepositoryHelper
 * from its provider at that moment; create simply wraps a provider in a new factory.
 */
package com.sysatec.tangio.store.ui.transaction;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionRepository_Factory
    implements Factory<TransactionRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public TransactionRepository_Factory(
      Provider<RepositoryHelper> repositoryHelperProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public TransactionRepository get() {
    // Nothing is cached, so each call yields a separate repository instance.
    return new TransactionRepository(repositoryHelperProvider.get());
  }

  public static Factory<TransactionRepository> create(
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new TransactionRepository_Factory(repositoryHelperProvider);
  }
}
