/*
 * Injects BaseActivity's propertyRepository field, asking the provider for a value on each
 * injectMembers call and assigning it through the static helper.
 */
package com.sysatec.tangio.common.ui;

import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<PropertyRepository> propertyRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new BaseActivity_MembersInjector(propertyRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectPropertyRepository(instance, propertyRepositoryProvider.get());
  }

  /**
   * Assigns an already obtained repository directly, without the provider; this works because the
   * field is protected and in the same package.
   */
  public static void injectPropertyRepository(BaseActivity instance,
      PropertyRepository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
