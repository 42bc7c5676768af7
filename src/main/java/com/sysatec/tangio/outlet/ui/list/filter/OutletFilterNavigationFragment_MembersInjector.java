/*
 * Dagger member injector that fills the fragment's @Inject presenter field, taking a fresh value
 * from its Provider on each injectMembers call.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletFilterNavigationFragment_MembersInjector implements MembersInjector<OutletFilterNavigationFragment> {
  private final Provider<OutletFilterNavigationPresenter> outletFilterNavigationPresenterProvider;

  public OutletFilterNavigationFragment_MembersInjector(Provider<OutletFilterNavigationPresenter> outletFilterNavigationPresenterProvider) {
    this.outletFilterNavigationPresenterProvider = outletFilterNavigationPresenterProvider;
  }

  public static MembersInjector<OutletFilterNavigationFragment> create(Provider<OutletFilterNavigationPresenter> outletFilterNavigationPresenterProvider) {
    return new OutletFilterNavigationFragment_MembersInjector(outletFilterNavigationPresenterProvider);
  }

  @Override
  public void injectMembers(OutletFilterNavigationFragment instance) {
    injectOutletFilterNavigationPresenter(instance, outletFilterNavigationPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class sits in the same package as
   * the fragment.
   */
  public static void injectOutletFilterNavigationPresenter(
      OutletFilterNavigationFragment instance,
      OutletFilterNavigationPresenter outletFilterNavigationPresenter) {
    instance.outletFilterNavigationPresenter = outletFilterNavigationPresenter;
  }
}
