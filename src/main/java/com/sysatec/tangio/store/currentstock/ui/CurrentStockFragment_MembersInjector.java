/*
 * Dagger members injector that sets the fragment's package-visible currentStockPresenter field,
 * which is why that field cannot be private. injectMembers takes a presenter from the provider on
 * every call, while the static helper assigns one it is given.
 */
package com.sysatec.tangio.store.currentstock.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentStockFragment_MembersInjector implements MembersInjector<CurrentStockFragment> {
  private final Provider<CurrentStockPresenter> currentStockPresenterProvider;

  public CurrentStockFragment_MembersInjector(
          Provider<CurrentStockPresenter> currentStockPresenterProvider) {
    this.currentStockPresenterProvider = currentStockPresenterProvider;
  }

  public static MembersInjector<CurrentStockFragment> create(
          Provider<CurrentStockPresenter> currentStockPresenterProvider) {
    return new CurrentStockFragment_MembersInjector(currentStockPresenterProvider);
  }

  @Override
  public void injectMembers(CurrentStockFragment instance) {
    // Calls the provider once per injection; whether fragments share a presenter depends on that
    // provider's scope.
    injectCurrentStockPresenter(instance, currentStockPresenterProvider.get());
  }

  public static void injectCurrentStockPresenter(CurrentStockFragment instance, CurrentStockPresenter currentStockPresenter) {
    instance.currentStockPresenter = currentStockPresenter;
  }
}
