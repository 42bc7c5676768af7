/*
 * Dagger factory that builds a new OutletFilterNavigationPresenter on each get call, pulling both
 * repositories from their Providers at that moment.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletFilterNavigationPresenter_Factory implements Factory<OutletFilterNavigationPresenter> {
  private final Provider<SalesStructureRepository> salesStructureProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public OutletFilterNavigationPresenter_Factory(
      Provider<SalesStructureRepository> salesStructureProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.salesStructureProvider = salesStructureProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public OutletFilterNavigationPresenter get() {
    // Argument order must match the presenter constructor: sales structure repository first, then
    // user repository.
    return new OutletFilterNavigationPresenter(salesStructureProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<OutletFilterNavigationPresenter> create(
      Provider<SalesStructureRepository> salesStructureProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new OutletFilterNavigationPresenter_Factory(salesStructureProvider, userRepositoryProvider);
  }
}
