/*
 * Fetches sale summaries for the list view: each load asks OutletSalesRepository for sales since
 * thirty days back, with an optional text filter and a fixed item cap. The query runs on the IO
 * scheduler and its result is delivered on the main thread. Success calls setData then
 * showContent, and failure calls showError; both are skipped if the view has detached meanwhile.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.OutletSalesListSummary;
import com.sysatec.tangio.outlet.sales.OutletSalesRepository;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import javax.inject.Inject;

public class SalesListPresenter extends MvpBasePresenter<SalesListView> {

    /**
     * Subtracted from the current time on each call; Calendar.add rolls across month and year
     * boundaries.
     */
    private static final int NUMBER_OF_DAYS_TO_LOOK_BACK = 30;
    /**
     * Passed as the repository's item-count limit.
     */
    private static final int MAX_NUMBER_OF_SALES_ITEMS_TO_LIST = 9999;

    private final OutletSalesRepository outletSalesRepository;

    @Inject
    public SalesListPresenter(OutletSalesRepository outletSalesRepository) {
        this.outletSalesRepository = outletSalesRepository;
    }

    public void loadOutletSalesSummaryList(String filter) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -NUMBER_OF_DAYS_TO_LOOK_BACK);

        // The filter is passed through unchanged, including null.
        Single<OutletSalesListSummary> singleObservable = outletSalesRepository.getOutletSalesSummary(filter, calendar.getTime(), MAX_NUMBER_OF_SALES_ITEMS_TO_LIST);

        singleObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OutletSalesListSummary>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(OutletSalesListSummary outletSalesListSummary) {
                        if (isViewAttached()) {
                            getView().setData(outletSalesListSummary);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Errors are always reported as not coming from pull-to-refresh.
                            getView().showError(e, false);
                        }
                    }
                });

    }

}
