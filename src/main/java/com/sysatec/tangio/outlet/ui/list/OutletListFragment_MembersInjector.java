/*
 * Sets an OutletListFragment's presenter field from a provider, taking a new value from the
 * provider on each injectMembers call. The static injectMOutletListPresenter does the actual
 * assignment and can also be called with a presenter directly.
 */
package com.sysatec.tangio.outlet.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletListFragment_MembersInjector
    implements MembersInjector<OutletListFragment> {
  private final Provider<OutletListPresenter> mOutletListPresenterProvider;

  public OutletListFragment_MembersInjector(
      Provider<OutletListPresenter> mOutletListPresenterProvider) {
    this.mOutletListPresenterProvider = mOutletListPresenterProvider;
  }

  public static MembersInjector<OutletListFragment> create(
      Provider<OutletListPresenter> mOutletListPresenterProvider) {
    return new OutletListFragment_MembersInjector(mOutletListPresenterProvider);
  }

  @Override
  public void injectMembers(OutletListFragment instance) {
    injectMOutletListPresenter(instance, mOutletListPresenterProvider.get());
  }

  public static void injectMOutletListPresenter(OutletListFragment instance,
      OutletListPresenter mOutletListPresenter) {
    // Writes the field directly, so the field must be non-private and in this package.
    instance.mOutletListPresenter = mOutletListPresenter;
  }
}
