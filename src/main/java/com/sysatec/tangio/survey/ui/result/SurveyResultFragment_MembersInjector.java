/*
 * Sets the presenter field of a SurveyResultFragment from a Provider. injectMembers fetches a
 * value from the provider on every call, and the static setter assigns the package-private field
 * directly, so the field must remain non-private and stay in this package.
 */
package com.sysatec.tangio.survey.ui.result;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyResultFragment_MembersInjector implements MembersInjector<SurveyResultFragment> {
  private final Provider<SurveyResultPresenter> surveyResultPresenterProvider;

  public SurveyResultFragment_MembersInjector(
          Provider<SurveyResultPresenter> surveyResultPresenterProvider) {
    this.surveyResultPresenterProvider = surveyResultPresenterProvider;
  }

  public static MembersInjector<SurveyResultFragment> create(
          Provider<SurveyResultPresenter> surveyResultPresenterProvider) {
    return new SurveyResultFragment_MembersInjector(surveyResultPresenterProvider);
  }

  @Override
  public void injectMembers(SurveyResultFragment instance) {
    injectSurveyResultPresenter(instance, surveyResultPresenterProvider.get());
  }

  public static void injectSurveyResultPresenter(
          SurveyResultFragment instance, SurveyResultPresenter surveyResultPresenter) {
    instance.surveyResultPresenter = surveyResultPresenter;
  }
}
