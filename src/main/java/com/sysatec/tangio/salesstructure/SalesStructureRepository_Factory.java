/*
 * Builds SalesStructureRepository instances for injection, taking a Context and a RepositoryHelper
 * from the two stored providers.
 */
package com.sysatec.tangio.salesstructure;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesStructureRepository_Factory implements Factory<SalesStructureRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public SalesStructureRepository_Factory(Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public SalesStructureRepository get() {
    // Each call asks both providers again and constructs a new repository; any sharing comes from
    // the providers handed to create.
    return new SalesStructureRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<SalesStructureRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new SalesStructureRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
