/*
 * Builds SurveyListPresenter instances for dependency injection. Each get() call asks both
 * providers for their current values and constructs a new presenter from them, and create() is a
 * static shortcut to the constructor. The provider order matches the presenter constructor: survey
 * repository first, outlet repository second.
 */
package com.sysatec.tangio.survey.ui.list;

import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.survey.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyListPresenter_Factory implements Factory<SurveyListPresenter> {
  private final Provider<SurveyRepository> surveyRepositoryProvider;

  private final Provider<OutletRepository> mOutletRepositoryProvider;

  public SurveyListPresenter_Factory(
      Provider<SurveyRepository> surveyRepositoryProvider,
      Provider<OutletRepository> mOutletRepositoryProvider) {
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    this.mOutletRepositoryProvider = mOutletRepositoryProvider;
  }

  @Override
  public SurveyListPresenter get() {
    return new SurveyListPresenter(surveyRepositoryProvider.get(), mOutletRepositoryProvider.get());
  }

  public static Factory<SurveyListPresenter> create(
      Provider<SurveyRepository> surveyRepositoryProvider,
      Provider<OutletRepository> mOutletRepositoryProvider) {
    return new SurveyListPresenter_Factory(surveyRepositoryProvider, mOutletRepositoryProvider);
  }
}
