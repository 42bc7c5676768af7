/*
 * Runs the repository's two single-result operations on the IO scheduler: generating items from
 * the selected products and saving the items. Results come back to the view on the main thread. A
 * result that arrives after the view has detached is dropped, and errors are logged and then shown
 * if a view is attached. The Disposable from each subscription is not kept, so detaching does not
 * cancel the work.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.stock.OutletStockReportItem;
import com.sysatec.tangio.outlet.stock.OutletStockReportRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CreateStockReportPresenter extends MvpBasePresenter<CreateStockReportView> {

    private static final String LOG_TAG = CreateStockReportPresenter.class.getSimpleName();
    private final OutletStockReportRepository outletStockReportRepository;

    @Inject
    public CreateStockReportPresenter(final OutletStockReportRepository outletStockReportRepository) {
        this.outletStockReportRepository = outletStockReportRepository;
    }

    public void generateStockReportItems(final HashMap<String, Double> selectionProductMap, final String uuid) {

        // subscribeOn moves the repository work to IO wherever it appears in the chain, and
        // observeOn moves the callbacks to the main thread.
        outletStockReportRepository
                .generateStockReportItems(selectionProductMap, uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<OutletStockReportItem>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onSuccess(final List<OutletStockReportItem> outletStockReportItems) {
                        // The view may have detached while the work ran on IO.
                        if (isViewAttached()) {
                            getView().loadStockReportItems(outletStockReportItems);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });

    }

    /**
     * gpsLocation may be null when no GPS service was bound. The string the repository returns is
     * passed to the view as the outlet visit uuid.
     */
    public void saveStockItems(final List<OutletStockReportItem> outletStockReportItems, final String uuid, final Location gpsLocation) {

        outletStockReportRepository.saveStockReportItem(outletStockReportItems, uuid, gpsLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onSuccess(final String uuid) {

                        if (isViewAttached()) {
                            getView().stockReportSaved(uuid);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The error is logged before the view check, so it is recorded even when
                        // no view is attached.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });

    }
}
