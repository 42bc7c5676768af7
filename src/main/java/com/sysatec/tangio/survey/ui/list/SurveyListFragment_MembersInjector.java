/*
 * Sets the presenter field of a SurveyListFragment from a Provider. injectMembers asks the
 * provider for a value on each call, and the static setter writes the package-private field
 * directly, so that field must stay non-private and in this package.
 */
package com.sysatec.tangio.survey.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyListFragment_MembersInjector implements MembersInjector<SurveyListFragment> {
  private final Provider<SurveyListPresenter> surveyListPresenterProvider;

  public SurveyListFragment_MembersInjector(
          Provider<SurveyListPresenter> surveyListPresenterProvider) {
    this.surveyListPresenterProvider = surveyListPresenterProvider;
  }

  public static MembersInjector<SurveyListFragment> create(
          Provider<SurveyListPresenter> surveyListPresenterProvider) {
    return new SurveyListFragment_MembersInjector(surveyListPresenterProvider);
  }

  @Override
  public void injectMembers(SurveyListFragment instance) {
    injectSurveyListPresenter(instance, surveyListPresenterProvider.get());
  }

  public static void injectSurveyListPresenter(
          SurveyListFragment instance, SurveyListPresenter surveyListPresenter) {
    instance.surveyListPresenter = surveyListPresenter;
  }
}
