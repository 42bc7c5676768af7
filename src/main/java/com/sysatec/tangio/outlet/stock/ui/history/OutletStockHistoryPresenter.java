/*
 * Loads an outlet's stock report headers from the last three months and hands them to the attached
 * view. getOutletStockReports computes the cut-off date and runs the repository query on the IO
 * scheduler. It then delivers the list or the error on the main thread, and skips delivery when no
 * view is attached.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.stock.OutletStockReportRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class OutletStockHistoryPresenter extends MvpBasePresenter<OutletStockHistoryView> {

    private static final String LOG_TAG = OutletStockHistoryPresenter.class.getSimpleName();

    private static final int NUMBER_OF_MONTHS_TO_LOOK_BACK = 3;

    private final OutletStockReportRepository outletStockReportRepository;

    @Inject
    OutletStockHistoryPresenter(final OutletStockReportRepository outletStockReportRepository) {
        this.outletStockReportRepository = outletStockReportRepository;
    }

    public void getOutletStockReports(final String outletUuid) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the target month's length, so the 31st of May minus three
        // months gives the 28th or 29th of February, keeping the time of day.
        calendar.add(Calendar.MONTH, -NUMBER_OF_MONTHS_TO_LOOK_BACK);
        final Date lookBackDate = calendar.getTime();
        // The query runs on an IO thread and the result is observed on the main thread, because
        // loadData and showError change views.
        this.outletStockReportRepository.getOutletStockReportsByGroupedByOutletVisit(outletUuid, lookBackDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletStockReportHeaderDTO>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                    }

                    @Override
                    public void onSuccess(final List<OutletStockReportHeaderDTO> outletStockReportHeaderDTOS) {
                        // The view may have detached while the query ran; in that case the result
                        // is dropped rather than sent to a missing view.
                        if (isViewAttached()) {
                            getView().loadData(outletStockReportHeaderDTOS);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The error is logged before the attachment check, so it is recorded even
                        // when no view can show it.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }
}
