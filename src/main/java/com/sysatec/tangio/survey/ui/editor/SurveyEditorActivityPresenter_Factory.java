/*
 * Dagger factory that builds SurveyEditorActivityPresenter from providers for the survey
 * repository, the blob repository and the Context.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.survey.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyEditorActivityPresenter_Factory implements Factory<SurveyEditorActivityPresenter> {
  private final Provider<SurveyRepository> surveyRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<Context> contextProvider;

  public SurveyEditorActivityPresenter_Factory(Provider<SurveyRepository> surveyRepositoryProvider, Provider<BlobRepository> blobRepositoryProvider, Provider<Context> contextProvider) {
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks all three providers for a value and constructs a new presenter, so whether
   * instances are shared depends on how the providers are scoped, not on this class.
   */
  @Override
  public SurveyEditorActivityPresenter get() {
    return new SurveyEditorActivityPresenter(surveyRepositoryProvider.get(), blobRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static Factory<SurveyEditorActivityPresenter> create(Provider<SurveyRepository> surveyRepositoryProvider, Provider<BlobRepository> blobRepositoryProvider, Provider<Context> contextProvider) {
    return new SurveyEditorActivityPresenter_Factory(surveyRepositoryProvider, blobRepositoryProvider, contextProvider);
  }
}
