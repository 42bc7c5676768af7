package com.sysatec.tangio.outlet.sales.order.ui.list;

import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterDTO;
import com.sysatec.tangio.user.User;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter class that takes care of loading order list to recycler view ,<br/>
 *  and delivering simple orders
 */
public class OutletSalesOrderListPresenter extends MvpBasePresenter<OutletSalesOrderListView> {

    private static final String LOG_TAG = OutletSalesOrderListPresenter.class.getSimpleName();
    private final OutletSalesOrderRepository outletSalesOrderRepository;


    @Inject
    public OutletSalesOrderListPresenter(OutletSalesOrderRepository outletSalesOrderRepository){
        this.outletSalesOrderRepository=outletSalesOrderRepository;
    }

    /**
     * Get sales order that match query search parameter
     * @param searchQuery query search string
     * @param filter  filter if any
     * @param sort sort type
     */
    public void getSalesOrders(String searchQuery,List<OutletSalesOrderListFilterDTO> filter,OutletSalesOrderListSortTypeEnum sort) {
        // The repository query runs on the IO scheduler and results are delivered on the main
        // thread, so the view callbacks below only touch the UI from the main thread.
        outletSalesOrderRepository.getOutletSalesOrderDTOList(searchQuery,filter,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletSalesOrderDTO>>() {
                    // The Disposable is not stored; a result that arrives after the view detaches
                    // is dropped by the isViewAttached checks.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<OutletSalesOrderDTO> outletSalesOrderDTOS) {
                        if (isViewAttached()) {
                            getView().loadOrders(outletSalesOrderDTOS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when no view is attached, so a failure after
                        // the view is gone still leaves a trace.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Deliver order in order list as simple order from expandable recycler view
     *
     * @param user            delivering user
     * @param orderUuids      uuids of the delivered orders
     * @param currentLocation device location
     */
    public void createSimpleOrderDelivery(User user, List<String> orderUuids, Location currentLocation) {
        // The delivery subscribes on the IO scheduler, so any work the repository does at
        // subscribe time runs off the calling thread.
        outletSalesOrderRepository.deliverAllSimpleOrders(user, orderUuids, currentLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String shippingGuid) {
                        // Only a non-null shipping id counts as a completed delivery; otherwise
                        // the view gets neither orderDelivered nor an error.
                        if (null != shippingGuid && isViewAttached()) {
                            getView().orderDelivered();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }
}
