/*
 * Dagger MembersInjector that sets the fragment's package-private storeAdjustmentPresenter field,
 * taking a value from the provider on every injectMembers call. The fragment triggers injection
 * from injectDependencies through the application component, and its createPresenter then returns
 * that field.
 */
package com.sysatec.tangio.store.adjustment.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreAdjustmentFragment_MembersInjector implements MembersInjector<StoreAdjustmentFragment> {
  private final Provider<StoreAdjustmentPresenter> storeAdjustmentPresenterProvider;

  public StoreAdjustmentFragment_MembersInjector(
      Provider<StoreAdjustmentPresenter> storeAdjustmentPresenterProvider) {
    this.storeAdjustmentPresenterProvider = storeAdjustmentPresenterProvider;
  }

  public static MembersInjector<StoreAdjustmentFragment> create(
      Provider<StoreAdjustmentPresenter> storeAdjustmentPresenterProvider) {
    return new StoreAdjustmentFragment_MembersInjector(storeAdjustmentPresenterProvider);
  }

  @Override
  public void injectMembers(StoreAdjustmentFragment instance) {
    injectStoreAdjustmentPresenter(instance, storeAdjustmentPresenterProvider.get());
  }

  /**
   * Static form for when the presenter is already at hand; it writes the field directly.
   */
  public static void injectStoreAdjustmentPresenter(StoreAdjustmentFragment instance,
      StoreAdjustmentPresenter storeAdjustmentPresenter) {
    instance.storeAdjustmentPresenter = storeAdjustmentPresenter;
  }
}
