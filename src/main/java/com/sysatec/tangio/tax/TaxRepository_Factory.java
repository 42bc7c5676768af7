/*
 * Dagger factory that builds TaxRepository instances from a Context provider and a
 * RepositoryHelper provider.
 */
package com.sysatec.tangio.tax;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaxRepository_Factory implements Factory<TaxRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public TaxRepository_Factory(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public TaxRepository get() {
    // Each call builds a new repository and asks both providers again, so whether dependencies are
    // shared is decided by the providers, not here.
    return new TaxRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as the Factory interface.
   */
  public static Factory<TaxRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new TaxRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
