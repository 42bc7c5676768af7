/*
 * Dagger factory that builds a new BlobRepository on each get(), taking the context, repository
 * helper and property repository from their providers at that moment. create only wraps the three
 * providers, so no dependency is resolved until get() runs.
 */
package com.sysatec.tangio.blob;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlobRepository_Factory implements Factory<BlobRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public BlobRepository_Factory(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public BlobRepository get() {
    // Each call asks every provider again, so whether instances are shared depends on those
    // providers.
    return new BlobRepository(contextProvider.get(), repositoryHelperProvider.get(), propertyRepositoryProvider.get());
  }

  public static Factory<BlobRepository> create(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new BlobRepository_Factory(contextProvider, repositoryHelperProvider, propertyRepositoryProvider);
  }
}
