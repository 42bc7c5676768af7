/*
 * Injects an outlet form fragment's two dependencies. injectMembers takes a property repository
 * and a presenter from their providers, one call to get() each. It hands the repository to the
 * base location fragment's injector and writes the presenter into the fragment's field. The
 * presenter provider is typed for the common view whatever the fragment's own type parameters are,
 * so every fragment variant receives a presenter of that one type.
 */
package com.sysatec.tangio.outlet.ui.form;

import com.sysatec.tangio.common.ui.BaseLocationFragment_MembersInjector;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletFormBaseFragment_MembersInjector<V extends OutletFormCommonView, P extends OutletFormPresenter<V>>
        implements MembersInjector<OutletFormBaseFragment<V, P>> {
  /**
   * Supplies the repository that the base location fragment's injector stores on the fragment.
   */
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider;

  public OutletFormBaseFragment_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.outletFormPresenterProvider = outletFormPresenterProvider;
  }

  public static <
          V extends OutletFormCommonView,
          P extends OutletFormPresenter<V>>
      MembersInjector<OutletFormBaseFragment<V, P>> create(
          Provider<PropertyRepository> propertyRepositoryProvider,
          Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider
  ) {
    return new OutletFormBaseFragment_MembersInjector<>(
        propertyRepositoryProvider, outletFormPresenterProvider);
  }

  @Override
  public void injectMembers(OutletFormBaseFragment<V, P> instance) {
    // Fills the inherited base class member first and the subclass field second, so the presenter
    // is set only after the base part has what it needs.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    injectOutletFormPresenter(instance, outletFormPresenterProvider.get());
  }

  /**
   * Is static so that subclass injectors can reuse it; it assigns the field directly and stores
   * whatever it is given, null included.
   */
  public static <V extends OutletFormCommonView, P extends OutletFormPresenter<V>> void injectOutletFormPresenter(
      OutletFormBaseFragment<V, P> instance, OutletFormPresenter<OutletFormCommonView> outletFormPresenter) {
    instance.outletFormPresenter = outletFormPresenter;
  }
}
