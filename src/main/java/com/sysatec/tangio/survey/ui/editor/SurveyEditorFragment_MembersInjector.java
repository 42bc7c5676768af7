/*
 * Sets the fragment's presenter field from a Dagger Provider. create wraps a provider, and
 * injectMembers fetches a presenter from it and assigns it through the static
 * injectSurveyEditorPresenter, which can also be called directly with an existing presenter.
 */
package com.sysatec.tangio.survey.ui.editor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyEditorFragment_MembersInjector implements MembersInjector<SurveyEditorFragment> {
  private final Provider<SurveyEditorPresenter> surveyEditorPresenterProvider;

  public SurveyEditorFragment_MembersInjector(
      Provider<SurveyEditorPresenter> surveyEditorPresenterProvider) {
    this.surveyEditorPresenterProvider = surveyEditorPresenterProvider;
  }

  public static MembersInjector<SurveyEditorFragment> create(
      Provider<SurveyEditorPresenter> surveyEditorPresenterProvider) {
    return new SurveyEditorFragment_MembersInjector(surveyEditorPresenterProvider);
  }

  @Override
  public void injectMembers(SurveyEditorFragment instance) {
    // get is called on every injection, so the provider's scope decides whether fragments share
    // one presenter.
    injectSurveyEditorPresenter(instance, surveyEditorPresenterProvider.get());
  }

  public static void injectSurveyEditorPresenter(SurveyEditorFragment instance,
      SurveyEditorPresenter surveyEditorPresenter) {
    instance.surveyEditorPresenter = surveyEditorPresenter;
  }
}
