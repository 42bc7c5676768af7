/*
 * Creates OutletSurveyPresenter instances from two providers, one for each repository the
 * constructor needs. The static create method wraps the providers. Each get call then asks both
 * providers for a repository and builds a new presenter.
 */
package com.sysatec.tangio.outlet.ui.survey;

import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.survey.SurveyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSurveyPresenter_Factory implements Factory<OutletSurveyPresenter> {
    private final Provider<SurveyRepository> surveyRepositoryProvider;

    private final Provider<OutletRepository> outletRepositoryProvider;

    public OutletSurveyPresenter_Factory(Provider<SurveyRepository> surveyRepositoryProvider,
            Provider<OutletRepository> outletRepositoryProvider) {
        this.surveyRepositoryProvider = surveyRepositoryProvider;
        this.outletRepositoryProvider = outletRepositoryProvider;
    }

    @Override
    public OutletSurveyPresenter get() {
        // Repositories are requested on each call, not at factory construction, so each presenter
        // gets whatever the providers return at that time.
        return new OutletSurveyPresenter(surveyRepositoryProvider.get(), outletRepositoryProvider.get());
    }

    public static Factory<OutletSurveyPresenter> create(Provider<SurveyRepository> surveyRepositoryProvider,
            Provider<OutletRepository> outletRepositoryProvider) {
        return new OutletSurveyPresenter_Factory(surveyRepositoryProvider, outletRepositoryProvider);
    }
}
