/*
 * Fills a details fragment's injected fields from Dagger providers. The property repository is set
 * through the base location fragment's injector first, then the presenter is set on the fragment's
 * field. Each injectMembers call asks the providers again, so whether the fragment gets a shared
 * or fresh instance depends on their scoping.
 */
package com.sysatec.tangio.outlet.ui.details;

import com.sysatec.tangio.common.ui.BaseLocationFragment_MembersInjector;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletDetailsTabDetailFragment_MembersInjector
    implements MembersInjector<OutletDetailsTabDetailFragment> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;
  private final Provider<OutletDetailsTabPresenter> outletDetailsTabPresenterProvider;

  public OutletDetailsTabDetailFragment_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletDetailsTabPresenter> outletDetailsTabPresenterProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.outletDetailsTabPresenterProvider = outletDetailsTabPresenterProvider;
  }

  /**
   * Factory with the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<OutletDetailsTabDetailFragment> create(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletDetailsTabPresenter> outletDetailsTabPresenterProvider) {
    return new OutletDetailsTabDetailFragment_MembersInjector(
        propertyRepositoryProvider, outletDetailsTabPresenterProvider);
  }

  @Override
  public void injectMembers(OutletDetailsTabDetailFragment instance) {
    // Base-class members are injected before this class's own field.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(
        instance, propertyRepositoryProvider.get());
    injectOutletDetailsTabPresenter(instance, outletDetailsTabPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class lives in the fragment's
   * package.
   */
  public static void injectOutletDetailsTabPresenter(
      OutletDetailsTabDetailFragment instance,
      OutletDetailsTabPresenter outletDetailsTabPresenter) {
    instance.outletDetailsTabPresenter = outletDetailsTabPresenter;
  }
}
