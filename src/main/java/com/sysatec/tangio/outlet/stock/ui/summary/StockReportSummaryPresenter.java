/*
 * Builds a stock summary for an outlet visit in two steps. It first loads the outlet's reports
 * grouped by visit and picks the current report and the one after it in the list. It then asks the
 * repository for the summary between the two. Both queries run on the io scheduler, and the result
 * or the error reaches the view on the main thread only while a view is attached.
 */
package com.sysatec.tangio.outlet.stock.ui.summary;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.stock.OutletStockReport;
import com.sysatec.tangio.outlet.stock.OutletStockReportRepository;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the summary of an outlet's stock report, compared with the report of the visit before it.
 */
public class StockReportSummaryPresenter extends MvpBasePresenter<StockReportSummaryView> {

    private static final String LOG_TAG = StockReportSummaryPresenter.class.getSimpleName();

    private final OutletStockReportRepository outletStockReportRepository;

    @Inject
    public StockReportSummaryPresenter(final OutletStockReportRepository outletStockReportRepository) {
        this.outletStockReportRepository = outletStockReportRepository;
    }

    /**
     * The reports come newest first, one per visit: the report of the given visit (else the newest)
     * is the current one, the next one is the previous. Without a previous report "" is bound.
     */
    public void getStockReportSummary(final String outletUuid, final String outletVisitUuid) {

        // subscribeOn acts on the whole upstream wherever it is placed, so both repository queries
        // run on io even though observeOn comes first in the chain.
        outletStockReportRepository
                .getOutletStockReportsByGroupedByOutletVisit(outletUuid)
                .flatMap(reports -> {
                    // With no reports there is nothing to compare, so an empty list goes straight
                    // to the view without a second query.
                    if (reports == null || reports.isEmpty()) {
                        return Single.just((List<StockReportSummaryByProduct>) new ArrayList<StockReportSummaryByProduct>());
                    }
                    // If no report matches the visit, including when outletVisitUuid is null, the
                    // first report is used; reports without a visit are skipped in the search.
                    int current = 0;
                    for (int i = 0; i < reports.size(); i++) {
                        if (reports.get(i).getOutletVisit() != null
                                && reports.get(i).getOutletVisit().getUuid().equals(outletVisitUuid)) {
                            current = i;
                            break;
                        }
                    }
                    String previousOutletVisitUuid = "";
                    // The next report counts as the previous one only if it exists and has a
                    // visit. For example, with three reports and a match at index 1, the visit
                    // uuid at index 2 is used, while a match at index 2 leaves the value empty.
                    if (current + 1 < reports.size() && reports.get(current + 1).getOutletVisit() != null) {
                        previousOutletVisitUuid = reports.get(current + 1).getOutletVisit().getUuid();
                    }
                    final OutletStockReport report = reports.get(current);
                    // The summary query gets the earlier visit's uuid together with the current
                    // report's date, not the current visit's uuid.
                    return outletStockReportRepository.getStockReportSummary(previousOutletVisitUuid, outletUuid,
                            report.getStockReportDate());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<StockReportSummaryByProduct>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onSuccess(final List<StockReportSummaryByProduct> stockReportSummaryByProducts) {
                        // A result that arrives after the view has detached is dropped.
                        if (isViewAttached()) {
                            getView().loadData(stockReportSummaryByProducts);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Errors are logged even when no view is attached to show them.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }
}
