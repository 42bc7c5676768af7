/*
 * Loads data for the current-stock view on an I/O thread and delivers the results on the main
 * thread. populateCurrentStock reads the stock balance repository and passes the list to setData
 * and then showContent, or passes a failure to showError. hideStoreOpeningBalance asks the store
 * repository whether an opening balance exists and forwards the answer to hideOpeningBalanceMenu.
 * Every callback checks isViewAttached first, so results that arrive after the view detaches are
 * dropped.
 */
package com.sysatec.tangio.store.currentstock.ui;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.StoreRepository;
import com.sysatec.tangio.store.currentstock.StoreCurrentStockBalanceRepository;

import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class CurrentStockPresenter extends MvpBasePresenter<CurrentStockView> {

    private static final String LOG_TAG = CurrentStockPresenter.class.getSimpleName();

    private final StoreCurrentStockBalanceRepository storeCurrentStockBalanceRepository;
    private final StoreRepository storeRepository;

    @Inject
    public CurrentStockPresenter(StoreCurrentStockBalanceRepository storeCurrentStockBalanceRepository,
                                 StoreRepository storeRepository) {

        this.storeCurrentStockBalanceRepository = storeCurrentStockBalanceRepository;
        this.storeRepository = storeRepository;
    }

    public void populateCurrentStock(String storeUuid) {

        // subscribeOn runs the query on an I/O thread, and observeOn delivers the callbacks on the
        // UI thread, which they need because they touch views.
        storeCurrentStockBalanceRepository.getCurrentStock(storeUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<CurrentStockDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<CurrentStockDTO> value) {

                        if (isViewAttached()) {
                            // setData runs before showContent, so the adapter is in place before
                            // the content view is shown and the spinner stops.
                            getView().setData(value);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e(LOG_TAG, "Failed to load current stock", e);
                        if (isViewAttached()) {
                            // Passes false for pullToRefresh.
                            getView().showError(e, false);
                        }
                    }
                });
    }

    /**
     * A true result means the store already has an opening balance, and the view then hides that
     * menu entry.
     */
    public void hideStoreOpeningBalance(String storeUuid) {

        storeRepository.hasStoreOpeningBalance(storeUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean hasSetOpeningBalance) {

                        if (isViewAttached()) {
                            getView().hideOpeningBalanceMenu(hasSetOpeningBalance);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failure is only logged. The view is not told, so the menu keeps the
                        // opening-balance entry.
                        Log.e(LOG_TAG, "Failed to check store opening balance", e);
                    }
                });
    }

}
