/*
 * Loads a saved survey result for the result screen and resolves its image files. getSurveyResult
 * fetches the entries on the io scheduler and delivers them on the main thread to loadResult, or
 * the error to showError, dropping either when no view is attached.
 */
package com.sysatec.tangio.survey.ui.result;

import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.survey.SurveyRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class SurveyResultPresenter extends MvpBasePresenter<SurveyResultView> {

    private final SurveyRepository surveyRepository;
    private final BlobRepository blobRepository;

    @Inject
    public SurveyResultPresenter(SurveyRepository surveyRepository, BlobRepository blobRepository) {
        this.surveyRepository = surveyRepository;
        this.blobRepository = blobRepository;
    }

    /**
     * Nothing is returned here; the entries reach the fragment later through loadResult.
     */
    public void getSurveyResult(String surveyResultUuid) {
        surveyRepository.getSurveyResult(surveyResultUuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<SurveyResultViewModel>>() {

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
            public void onSuccess(List<SurveyResultViewModel> surveyResult) {
                if (isViewAttached()) {
                    getView().loadResult(surveyResult);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, which is the main thread when the fragment builds
     * its image rows; the returned File may not exist, so the fragment checks exists() before
     * loading it.
     */
    public File getSurveyResultImage(String filename) {
        return blobRepository.getBlobFile(BlobDataTypeEnum.SURVEY_PICTURE, filename);
    }

}
