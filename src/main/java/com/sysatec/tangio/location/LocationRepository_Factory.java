/*
 * Builds a LocationRepository for Dagger from a RepositoryHelper and a PropertyRepository taken
 * from their providers. Each get() call asks both providers again and constructs a new repository.
 * create() is a static shortcut to the constructor.
 */
package com.sysatec.tangio.location;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public LocationRepository_Factory(Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public LocationRepository get() {
    return new LocationRepository(repositoryHelperProvider.get(), propertyRepositoryProvider.get());
  }

  public static Factory<LocationRepository> create(
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new LocationRepository_Factory(repositoryHelperProvider, propertyRepositoryProvider);
  }
}
