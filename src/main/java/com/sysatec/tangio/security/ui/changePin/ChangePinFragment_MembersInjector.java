/*
 * Supplies ChangePinFragment with its presenter: injectMembers takes one ChangePinPresenter from
 * the provider and writes it into the fragment's package-private field, and the static helper
 * performs the same assignment for a presenter the caller passes in.
 */
package com.sysatec.tangio.security.ui.changePin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePinFragment_MembersInjector implements MembersInjector<ChangePinFragment> {
  private final Provider<ChangePinPresenter> changePinPresenterProvider;

  public ChangePinFragment_MembersInjector(Provider<ChangePinPresenter> changePinPresenterProvider) {
    this.changePinPresenterProvider = changePinPresenterProvider;
  }

  public static MembersInjector<ChangePinFragment> create(
      Provider<ChangePinPresenter> changePinPresenterProvider) {
    return new ChangePinFragment_MembersInjector(changePinPresenterProvider);
  }

  @Override
  public void injectMembers(ChangePinFragment instance) {
    // Calls the provider once per injection, so each fragment gets whatever instance the provider
    // hands out at that moment.
    injectChangePinPresenter(instance, changePinPresenterProvider.get());
  }

  public static void injectChangePinPresenter(ChangePinFragment instance,
      ChangePinPresenter changePinPresenter) {
    instance.changePinPresenter = changePinPresenter;
  }
}
