/*
 * Supplies OutletAddressPresenter instances for injection: each get() asks the held provider for a
 * LocationRepository and builds a new presenter with it, and create is a static shortcut for the
 * constructor.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import com.sysatec.tangio.location.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletAddressPresenter_Factory implements
    Factory<OutletAddressPresenter> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public OutletAddressPresenter_Factory(
      Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public OutletAddressPresenter get() {
    return new OutletAddressPresenter(
        locationRepositoryProvider.get());
  }

  public static Factory<OutletAddressPresenter> create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new OutletAddressPresenter_Factory(locationRepositoryProvider);
  }
}
