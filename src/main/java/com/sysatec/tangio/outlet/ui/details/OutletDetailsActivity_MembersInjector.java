/*
 * Supplies the activity's only injected dependency: injectMembers asks the provider for a
 * PropertyRepository and hands it to the base activity's injector. Whether each call gets a new or
 * shared instance depends on the provider's scoping.
 */
package com.sysatec.tangio.outlet.ui.details;

import com.sysatec.tangio.common.ui.BaseActivity_MembersInjector;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletDetailsActivity_MembersInjector implements MembersInjector<OutletDetailsActivity> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public OutletDetailsActivity_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  public static MembersInjector<OutletDetailsActivity> create(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new OutletDetailsActivity_MembersInjector(propertyRepositoryProvider);
  }

  @Override
  public void injectMembers(OutletDetailsActivity instance) {
    // Each injectMembers call asks the provider again rather than reusing an earlier value.
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
  }
}
