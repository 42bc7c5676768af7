/*
 * Loads per-product sales quantities for a time window from the outlet sales repository and hands
 * them to the attached dashboard view. The two public loaders differ only in where the window
 * starts, at the start of the day or the start of the month, and both end at the current time. The
 * query runs on the io scheduler, and results are delivered on the Android main thread, where
 * setData or showError is called only if a view is still attached.
 */
package com.sysatec.tangio.dashboard;

import android.util.Log;

import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.OutletProductSalesQuantityDTO;
import com.sysatec.tangio.outlet.sales.OutletSalesRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DashboardPresenter extends MvpBasePresenter<DashboardView> {

    private final OutletSalesRepository outletSalesRepository;
    private static final String LOG_TAG=DashboardPresenter.class.getSimpleName();

    @Inject
    public DashboardPresenter(OutletSalesRepository outletSalesRepository) {
        this.outletSalesRepository = outletSalesRepository;
    }

    public void loadMyMonthlySalesForActiveProducts(){
        Date startDate = Utils.beginningOfMonth().getTime();
        // The window ends at the moment of the call, so a repeated load includes sales recorded
        // since the previous one.
        Date endDate = Calendar.getInstance().getTime();
        loadOutletProductSalesQuantityList(startDate, endDate);
    }

    public void loadMyDailySalesForActiveProducts(){
        Date startDate = Utils.beginningOfDay().getTime();
        Date endDate = Calendar.getInstance().getTime();
        loadOutletProductSalesQuantityList(startDate, endDate);
    }

    private void loadOutletProductSalesQuantityList(Date startDate, Date endDate){
        // The Disposable passed to onSubscribe is not stored, so a request in flight is not
        // cancelled when the view detaches; the isViewAttached checks keep late results from
        // reaching a missing view.
        outletSalesRepository.getOutletProductSalesQuantityList(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletProductSalesQuantityDTO>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<OutletProductSalesQuantityDTO> statistics) {
                        if (isViewAttached()) {
                            getView().setData(statistics);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged even when no view is attached to show them.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

}
