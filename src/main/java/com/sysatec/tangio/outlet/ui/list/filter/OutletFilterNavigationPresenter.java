/*
 * Loads sales structure groups in the background and delivers them to the attached view on the
 * main thread. getAllLowestSalesStructureGroupsForCurrentUser chains two lookups: the user's group
 * path first, then the lowest groups under that path. getSalesStructureGroups starts from a path
 * it is given. Every callback checks isViewAttached because the view can detach while a request is
 * running.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.user.UserRepository;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class OutletFilterNavigationPresenter extends MvpBasePresenter<OutletFilterNavigationView> {

    private static final String LOG_TAG = OutletFilterNavigationPresenter.class.getSimpleName();

    private final SalesStructureRepository salesStructureRepository;
    private final UserRepository userRepository;

    @Inject
    public OutletFilterNavigationPresenter(SalesStructureRepository salesStructureRepository, UserRepository userRepository) {
        this.salesStructureRepository = salesStructureRepository;
        this.userRepository = userRepository;
    }

    public void getSalesStructureGroups(String salesStructureGroupPath){
        // An empty or null path skips the repository entirely and synchronously passes null, which
        // the adapter treats as an empty list.
        if (salesStructureGroupPath == null || salesStructureGroupPath.isEmpty()){
            if (!isViewAttached()){
                return;
            }
            getView().loadData(null);
        } else {
            // Subscription work runs on the io scheduler and results are observed on the Android
            // main thread, so view calls happen on the UI thread.
            salesStructureRepository.getLowestSalesStructureGroups(salesStructureGroupPath)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleObserver<List<SalesStructureGroup>>() {
                @Override
                public void onSubscribe(Disposable d) { }
                @Override
                public void onError(Throwable e) {
                    // Errors are logged even when no view is attached to show them.
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    if (!isViewAttached())
                        return;
                    getView().showError(e);
                }
                @Override
                public void onSuccess(List<SalesStructureGroup> salesStructureGroupList) {
                    if (!isViewAttached())
                        return;
                    getView().loadData(salesStructureGroupList);
                }
            });
        }
    }

    public void getAllLowestSalesStructureGroupsForCurrentUser(){
        // First stage: looks up the current app user's sales structure group path.
        userRepository.getUserSalesStructureGroupPath(TangioMobileApplication.getCurrentAppUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Optional<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (!isViewAttached())
                            return;
                        getView().showError(e);
                    }

                    @Override
                    public void onSuccess(Optional<String> salesStructureGroupPath) {
                        // Second stage, started only after the path arrives. An absent Optional is
                        // passed on as null to the repository rather than short-circuited as in
                        // getSalesStructureGroups.
                        salesStructureRepository.getLowestSalesStructureGroups(salesStructureGroupPath.isPresent() ? salesStructureGroupPath.get() : null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<List<SalesStructureGroup>>() {
                                @Override public void onSubscribe(Disposable d) { }
                                @Override public void onError(Throwable e) {
                                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                    if (!isViewAttached())
                                        return;
                                    getView().showError(e);
                                }

                                @Override
                                public void onSuccess(List<SalesStructureGroup> salesStructureGroupList) {
                                    if (!isViewAttached())
                                        return;
                                    getView().loadData(salesStructureGroupList);
                                }
                            });
                    }
                });
    }

}
