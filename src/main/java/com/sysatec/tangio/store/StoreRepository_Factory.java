/*
 * Dagger factory for StoreRepository. get() pulls a Context and a RepositoryHelper from the stored
 * providers and builds a repository, and create() wraps the two providers in a new factory.
 */
package com.sysatec.tangio.store;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public StoreRepository_Factory(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public StoreRepository get() {
    // A fresh repository is constructed on every call; nothing is cached in this factory.
    return new StoreRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<StoreRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new StoreRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
