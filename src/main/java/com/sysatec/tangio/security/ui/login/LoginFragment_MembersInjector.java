/*
 * Supplies LoginFragment with its presenter: injectMembers takes one LoginPresenter from the
 * provider and assigns it to the fragment's package-private field, and the static helper does the
 * same for a presenter the caller passes in.
 */
package com.sysatec.tangio.security.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginFragment_MembersInjector(loginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectLoginPresenter(instance, loginPresenterProvider.get());
  }

  public static void injectLoginPresenter(LoginFragment instance,
      LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }
}
