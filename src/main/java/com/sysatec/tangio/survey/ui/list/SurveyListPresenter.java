/*
 * Loads the data the survey list screen needs and passes it to the attached SurveyListView. Each
 * method runs one repository Single on the io scheduler and delivers its outcome on the Android
 * main thread: success goes to loadData or loadOutlet, failure to showError. Results that arrive
 * after the view has detached are dropped.
 */
package com.sysatec.tangio.survey.ui.list;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.survey.Survey;
import com.sysatec.tangio.survey.SurveyRepository;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SurveyListPresenter extends MvpBasePresenter<SurveyListView> {

    private final static String LOG_TAG = "SurveyListPresenter";

    private final SurveyRepository surveyRepository;
    private final OutletRepository mOutletRepository;

    @Inject
    public SurveyListPresenter(SurveyRepository surveyRepository, OutletRepository outletRepository) {
        this.surveyRepository = surveyRepository;
        this.mOutletRepository = outletRepository;
    }

    public void loadSurveysList(String outletUuid) {
        // subscribeOn applies to the whole chain wherever it is placed, so the repository work
        // still runs on io even though it is written after observeOn.
        surveyRepository.getSurveys(outletUuid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<Survey>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError(e);
                }
            }

            @Override
            public void onSuccess(List<Survey> surveyList) {
                if (isViewAttached()) {
                    getView().loadData(surveyList);
                }
            }
        });
    }

    /**
     * Despite the get prefix it returns nothing; the outlet arrives later through loadOutlet on
     * the view.
     */
    public void getOutlet(String outletUuid) {
        mOutletRepository.getOutletByUuid(outletUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Outlet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Outlet failures are also logged with their stack trace; survey list
                        // failures only reach the view.
                        Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Optional<Outlet> outlets) {
                        if (isViewAttached()) {
                            // An absent Optional becomes null, which the fragment treats as no
                            // outlet rather than as an error.
                            getView().loadOutlet(outlets.isPresent() ? outlets.get() : null);
                        }
                    }
                });
    }

}
