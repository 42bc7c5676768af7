/*
 * Builds SurveyResultPresenter instances for dependency injection. Each get() call takes the
 * current values from the survey and blob repository providers, in constructor order, and
 * constructs a new presenter; create() is a static shortcut to the constructor.
 */
package com.sysatec.tangio.survey.ui.result;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.survey.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyResultPresenter_Factory implements Factory<SurveyResultPresenter> {
  private final Provider<SurveyRepository> surveyRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  public SurveyResultPresenter_Factory(
      Provider<SurveyRepository> surveyRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
  }

  @Override
  public SurveyResultPresenter get() {
    return new SurveyResultPresenter(surveyRepositoryProvider.get(), blobRepositoryProvider.get());
  }

  public static Factory<SurveyResultPresenter> create(
      Provider<SurveyRepository> surveyRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider) {
    return new SurveyResultPresenter_Factory(surveyRepositoryProvider, blobRepositoryProvider);
  }
}
