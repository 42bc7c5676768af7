/*
 * Dagger members injector that writes a PropertyRepository into a BaseLocationFragment's injected
 * field; injectMembers takes a value from the provider for each fragment and hands it to the
 * static injectPropertyRepository.
 */
package com.sysatec.tangio.common.ui;

import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the property repository field of a BaseLocationFragment from its provider.
 */
public final class BaseLocationFragment_MembersInjector<T, V extends BaseLocationView<T>, P extends BaseLocationPresenter<T, V>>
    implements MembersInjector<BaseLocationFragment<T, V, P>> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public BaseLocationFragment_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  public static <T, V extends BaseLocationView<T>, P extends BaseLocationPresenter<T, V>>
      MembersInjector<BaseLocationFragment<T, V, P>> create(
          Provider<PropertyRepository> propertyRepositoryProvider) {
    return new BaseLocationFragment_MembersInjector<T, V, P>(propertyRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseLocationFragment<T, V, P> instance) {
    // The provider is asked on every call, so whether fragments share one repository depends on
    // how that provider was bound.
    injectPropertyRepository(instance, propertyRepositoryProvider.get());
  }

  public static <T, V extends BaseLocationView<T>, P extends BaseLocationPresenter<T, V>> void injectPropertyRepository(
      BaseLocationFragment<T, V, P> instance, PropertyRepository propertyRepository) {
    // Writes the protected field directly, which this class can do because it is in the fragment's
    // package.
    instance.propertyRepository = propertyRepository;
  }
}
