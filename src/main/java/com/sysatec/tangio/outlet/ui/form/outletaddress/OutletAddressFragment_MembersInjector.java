/*
 * Fills the outletAddressPresenter field of an OutletAddressFragment with a value from the held
 * provider. injectMembers asks the provider once per fragment. The static
 * injectOutletAddressPresenter does the actual field write and accepts any presenter.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletAddressFragment_MembersInjector
    implements MembersInjector<OutletAddressFragment> {

  private final Provider<OutletAddressPresenter> outletAddressPresenterProvider;

  public OutletAddressFragment_MembersInjector(
      Provider<OutletAddressPresenter> outletAddressPresenterProvider) {

    this.outletAddressPresenterProvider = outletAddressPresenterProvider;
  }

  public static MembersInjector<OutletAddressFragment> create(
      Provider<OutletAddressPresenter> outletAddressPresenterProvider) {

    return new OutletAddressFragment_MembersInjector(outletAddressPresenterProvider);
  }

  @Override
  public void injectMembers(OutletAddressFragment instance) {

    injectOutletAddressPresenter(instance, outletAddressPresenterProvider.get());
  }

  public static void injectOutletAddressPresenter(
      OutletAddressFragment instance, OutletAddressPresenter outletAddressPresenter) {

    // Works because the field is package-visible and this class is in the same package.
    instance.outletAddressPresenter = outletAddressPresenter;
  }
}
