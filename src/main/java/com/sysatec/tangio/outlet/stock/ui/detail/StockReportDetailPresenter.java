/*
 * Loads a visit's summary list for the stock detail screen. The repository query runs on the IO
 * scheduler and its result comes back on the Android main thread. There the attached view gets
 * either the list or the error. Callbacks that arrive after the view has detached are dropped by
 * the isViewAttached checks.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.outlet.visit.OutletVisitSummary;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class StockReportDetailPresenter extends MvpBasePresenter<StockReportDetailView> {
    private static final String LOG_TAG = StockReportDetailPresenter.class.getSimpleName();

    private final OutletVisitRepository outletVisitRepository;

    @Inject
    public StockReportDetailPresenter(OutletVisitRepository outletVisitRepository) {
        this.outletVisitRepository = outletVisitRepository;
    }

    public void getStockDetail(String outletVisitUuid) {
        outletVisitRepository
                .getOutletVisitSummary(outletVisitUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<OutletVisitSummary>>() {
            // The Disposable is not stored, so the request is never cancelled; the attachment
            // checks below handle a view that has gone.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<OutletVisitSummary> outletVisitSummaryList) {
                if (isViewAttached()) {
                    getView().loadData(outletVisitSummaryList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logged at debug level before the view is told, so the error is recorded even
                // when no view is attached.
                Log.d(LOG_TAG, e.getLocalizedMessage(), e);
                if (isViewAttached()) {
                    getView().showError(e);
                }
            }
        });
    }
}
