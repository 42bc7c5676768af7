/*
 * Loads every store from StoreRepository and hands the result to the attached StoreListView. The
 * query runs on the IO scheduler and its result is delivered on the Android main thread. The view
 * is updated only if it is still attached at that point.
 */
package com.sysatec.tangio.store.ui.store;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.store.StoreRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class StoreListPresenter extends MvpBasePresenter<StoreListView> {
    private static final String LOG_TAG = "StoreListPresenter";

    private final StoreRepository storeRepository;

    @Inject
    public StoreListPresenter(StoreRepository storeRepository) {
        this.storeRepository = storeRepository;
    }

    public void getAllStores() {
        // Each call starts a new, independent query, and the Disposable passed to onSubscribe is
        // not kept.
        storeRepository.getAllStores()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Store>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<Store> stores) {
                        // If the view was detached while loading, the result is dropped.
                        if (isViewAttached()) {
                            getView().setData(stores);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // The false flag reports the error as not coming from a
                            // pull-to-refresh.
                            getView().showError(e, false);
                        }
                    }
                });
    }
}
