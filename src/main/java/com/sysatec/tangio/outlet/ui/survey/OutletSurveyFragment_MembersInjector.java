/*
 * Sets the fragment's presenter field from a provider, pulling a fresh value from it on each
 * injectMembers call. The static setter lets the same assignment be done with an already obtained
 * presenter.
 */
package com.sysatec.tangio.outlet.ui.survey;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSurveyFragment_MembersInjector implements MembersInjector<OutletSurveyFragment> {
    private final Provider<OutletSurveyPresenter> outletSurveyPresenterProvider;

    public OutletSurveyFragment_MembersInjector(Provider<OutletSurveyPresenter> outletSurveyPresenterProvider) {
        this.outletSurveyPresenterProvider = outletSurveyPresenterProvider;
    }

    public static MembersInjector<OutletSurveyFragment> create(Provider<OutletSurveyPresenter> outletSurveyPresenterProvider) {
        return new OutletSurveyFragment_MembersInjector(outletSurveyPresenterProvider);
    }

    @Override
    public void injectMembers(OutletSurveyFragment instance) {
        // Whether the provider returns a shared or a new presenter depends on how it was bound.
        injectOutletSurveyPresenter(instance, outletSurveyPresenterProvider.get());
    }

    public static void injectOutletSurveyPresenter(OutletSurveyFragment instance, OutletSurveyPresenter outletSurveyPresenter) {
        instance.outletSurveyPresenter = outletSurveyPresenter;
    }
}
