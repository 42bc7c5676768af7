/*
 * Dagger members injector for SurveyEditorActivity. It first sets the property repository through
 * the base activity's injector and then sets the presenter field.
 */
package com.sysatec.tangio.survey.ui.editor;

import com.sysatec.tangio.common.ui.BaseActivity_MembersInjector;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyEditorActivity_MembersInjector implements MembersInjector<SurveyEditorActivity> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SurveyEditorActivityPresenter> surveyEditorActivityPresenterProvider;

  public SurveyEditorActivity_MembersInjector(Provider<PropertyRepository> propertyRepositoryProvider, Provider<SurveyEditorActivityPresenter> surveyEditorActivityPresenterProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.surveyEditorActivityPresenterProvider = surveyEditorActivityPresenterProvider;
  }

  public static MembersInjector<SurveyEditorActivity> create(Provider<PropertyRepository> propertyRepositoryProvider, Provider<SurveyEditorActivityPresenter> surveyEditorActivityPresenterProvider) {
    return new SurveyEditorActivity_MembersInjector(propertyRepositoryProvider, surveyEditorActivityPresenterProvider);
  }

  @Override
  public void injectMembers(SurveyEditorActivity instance) {
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    injectSurveyEditorActivityPresenter(instance, surveyEditorActivityPresenterProvider.get());
  }

  /**
   * Writes straight to the activity's field, so surveyEditorActivityPresenter must stay
   * non-private and visible from this package.
   */
  public static void injectSurveyEditorActivityPresenter(SurveyEditorActivity instance,
      SurveyEditorActivityPresenter surveyEditorActivityPresenter) {
    instance.surveyEditorActivityPresenter = surveyEditorActivityPresenter;
  }
}
