/*
 * Dagger factory that builds a SurveyEditorPresenter from three providers: context, survey
 * repository and blob repository. Each get() asks every provider for a value and constructs a new
 * presenter, so presenters are not cached here.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.survey.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyEditorPresenter_Factory implements Factory<SurveyEditorPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<SurveyRepository> surveyRepositoryProvider;
    private final Provider<BlobRepository> blobRepositoryProvider;

    public SurveyEditorPresenter_Factory(Provider<Context> contextProvider,
            Provider<SurveyRepository> surveyRepositoryProvider,
            Provider<BlobRepository> blobRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.surveyRepositoryProvider = surveyRepositoryProvider;
        this.blobRepositoryProvider = blobRepositoryProvider;
    }

    /**
     * The arguments are passed in the presenter constructor's order: context, survey repository,
     * blob repository.
     */
    @Override public SurveyEditorPresenter get() {
        return new SurveyEditorPresenter(contextProvider.get(), surveyRepositoryProvider.get(), blobRepositoryProvider.get());
    }

    /**
     * Static entry point that wraps the three providers in a new factory instance without calling
     * any of them yet.
     */
    public static Factory<SurveyEditorPresenter> create(Provider<Context> contextProvider,
            Provider<SurveyRepository> surveyRepositoryProvider,
            Provider<BlobRepository> blobRepositoryProvider) {
        return new SurveyEditorPresenter_Factory(contextProvider, surveyRepositoryProvider, blobRepositoryProvider);
    }
}
