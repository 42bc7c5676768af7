/*
 * Dagger factory that builds a new ProductRepository on every get(), taking the RepositoryHelper
 * from the provider at that moment rather than at construction.
 */
package com.sysatec.tangio.product;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public ProductRepository_Factory(Provider<RepositoryHelper> repositoryHelperProvider) {  
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public ProductRepository get() {  
    return new ProductRepository(repositoryHelperProvider.get());
  }

  /**
   * Static entry point that only wraps the provider; no repository is built until get() is called.
   */
  public static Factory<ProductRepository> create(Provider<RepositoryHelper> repositoryHelperProvider) {  
    return new ProductRepository_Factory(repositoryHelperProvider);
  }
}
