/*
 * Dagger members injector that fills DashboardFragment's package-private dashboardPresenter field
 * from a provider. injectMembers asks the provider for a presenter on every call, so the fragment
 * receives whichever instance the provider hands out.
 */
package com.sysatec.tangio.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector
    implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardPresenter> dashboardPresenterProvider;

  public DashboardFragment_MembersInjector(
      Provider<DashboardPresenter> dashboardPresenterProvider) {
    this.dashboardPresenterProvider = dashboardPresenterProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<DashboardPresenter> dashboardPresenterProvider) {
    return new DashboardFragment_MembersInjector(dashboardPresenterProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    injectDashboardPresenter(instance, dashboardPresenterProvider.get());
  }

  public static void injectDashboardPresenter(DashboardFragment instance,
      DashboardPresenter dashboardPresenter) {
    instance.dashboardPresenter = dashboardPresenter;
  }
}
