/*
 * Loads survey data for one outlet from the repositories and passes the results to the attached
 * view. Each request runs its repository call on the io scheduler and delivers its result on the
 * Android main thread. Results and errors reach the view only if it is still attached when they
 * arrive; otherwise they are dropped, but errors are still logged. Errors go to the view's
 * showError. A completed deletion asks the view to refresh rather than returning data, so the view
 * decides what to reload.
 */
package com.sysatec.tangio.outlet.ui.survey;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.survey.SurveyRepository;
import com.google.common.base.Optional;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class OutletSurveyPresenter extends MvpBasePresenter<OutletSurveyView> {
    private static final String LOG_TAG = "OutletSurveyPresenter";

    /**
     * Supplies survey results, available surveys and deletion.
     */
    private final SurveyRepository surveyRepository;
    /**
     * Used only to look up the outlet by uuid.
     */
    private final OutletRepository outletRepository;

    @Inject
    public OutletSurveyPresenter(SurveyRepository surveyRepository, OutletRepository outletRepository) {
        this.surveyRepository = surveyRepository;
        this.outletRepository = outletRepository;
    }

    /**
     * Emits the outlet's survey results to loadRecentSurvey, which in the fragment then triggers
     * getSurveyList.
     */
    public void getRecentSurveyResults(String outletUuid){
        surveyRepository.getSurveyResultForOutlet(outletUuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleObserver<List<OutletSurveyResultDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<OutletSurveyResultDTO> value) {
                    // The view may have detached while the io work ran, for example after the
                    // screen was closed.
                    if (isViewAttached()) {
                        getView().loadRecentSurvey(value);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Logging happens before the attach check, so failures are recorded even when
                    // no view can show them.
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                }
            });

    }

    /**
     * Emits the surveys that can be taken for this outlet, each with its name, uuid and
     * last-conducted date.
     */
    public void getSurveyList(String outletUuid) {
        surveyRepository.getOutletSurveyDTOList(outletUuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<List<OutletSurveyDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(List<OutletSurveyDTO> value) {
                    if (isViewAttached()) {
                        getView().loadSurveysList(value);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                }
            });

    }

    /**
     * The repository call completes with no value, so success is reported only as a signal to
     * refresh.
     */
    public void deleteSurveyResult(String surveyUuid){
        surveyRepository.deleteSurveyResult(surveyUuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        // Lets the view reload its lists after the deleted result is gone.
                        getView().refreshData();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                }
            });

    }

    /**
     * Looks up the outlet so the view can show its name.
     */
    public void getOutlet(String outletUuid) {
        outletRepository.getOutletByUuid(outletUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Optional<Outlet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<Outlet> value) {
                        if (isViewAttached()) {
                            // An absent Optional becomes null, which the fragment's loadOutlet
                            // ignores.
                            getView().loadOutlet(value.isPresent() ? value.get() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }
}
