/*
 * Dagger members injector for NavigationDrawerFragment. injectMembers takes a presenter from the
 * provider and writes it into the fragment's package-visible field. The static helper does the
 * same write for a presenter that is supplied directly.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector
    implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<NavigationDrawerPresenter> navigationDrawerPresenterProvider;

  public NavigationDrawerFragment_MembersInjector(
      Provider<NavigationDrawerPresenter> navigationDrawerPresenterProvider) {
    this.navigationDrawerPresenterProvider = navigationDrawerPresenterProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<NavigationDrawerPresenter> navigationDrawerPresenterProvider) {
    return new NavigationDrawerFragment_MembersInjector(navigationDrawerPresenterProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // The provider is asked on every injection, so whether fragments share a presenter depends on
    // that binding's scope.
    injectNavigationDrawerPresenter(instance, navigationDrawerPresenterProvider.get());
  }

  public static void injectNavigationDrawerPresenter(NavigationDrawerFragment instance,
      NavigationDrawerPresenter navigationDrawerPresenter) {
    instance.navigationDrawerPresenter = navigationDrawerPresenter;
  }
}
