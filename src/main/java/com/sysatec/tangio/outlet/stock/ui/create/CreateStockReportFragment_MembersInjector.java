/*
 * Fills CreateStockReportFragment's presenter field from a Dagger Provider. injectMembers asks the
 * provider for a value on each call; whether that value is new or shared depends on how the
 * presenter is bound.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateStockReportFragment_MembersInjector implements MembersInjector<CreateStockReportFragment> {
  private final Provider<CreateStockReportPresenter> createStockReportPresenterProvider;

  public CreateStockReportFragment_MembersInjector(
      Provider<CreateStockReportPresenter> createStockReportPresenterProvider) {
    this.createStockReportPresenterProvider = createStockReportPresenterProvider;
  }

  public static MembersInjector<CreateStockReportFragment> create(
      Provider<CreateStockReportPresenter> createStockReportPresenterProvider) {
    return new CreateStockReportFragment_MembersInjector(createStockReportPresenterProvider);
  }

  @Override
  public void injectMembers(CreateStockReportFragment instance) {
    // The provider is queried at injection time, not at construction.
    injectCreateStockReportPresenter(instance, createStockReportPresenterProvider.get());
  }

  /**
   * Writes the fragment's package-private field directly, which is why this class sits in the same
   * package.
   */
  public static void injectCreateStockReportPresenter(
      CreateStockReportFragment instance,
      CreateStockReportPresenter createStockReportPresenter) {
    instance.createStockReportPresenter = createStockReportPresenter;
  }
}
