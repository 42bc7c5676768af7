/*
 * Drives the shipment list screen by running repository Singles on the IO scheduler and handling
 * their outcome on the Android main thread. getSalesOrderShipments puts a loaded list into the
 * view through showContent and then setData. undoBulkDeliveredOrders sends a batch of order ids
 * with one target status to the repository. Both calls log any error and pass it to showError with
 * false as the second argument.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterTypeEnum;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the shipments matching a search text and changes order statuses. Results are handled on the
 * main thread and reach the view only while it is attached.
 */
public class OutletSalesOrderShipmentListPresenter extends MvpBasePresenter<OutletSalesOrderShipmentListView> {
    /**
     * Tag for Log.e, taken from the class's simple name.
     */
    private final static String LOG_TAG = OutletSalesOrderShipmentListPresenter.class.getSimpleName();
    private final OutletSalesOrderRepository outletSalesOrderRepository;

    @Inject
    OutletSalesOrderShipmentListPresenter(OutletSalesOrderRepository outletSalesOrderRepository) {
        this.outletSalesOrderRepository = outletSalesOrderRepository;
    }

    public void getSalesOrderShipments(String searchString, OutletSalesOrderShipmentFilterTypeEnum filterType) {
        // The search text and filter go straight to the repository. subscribeOn moves the query
        // off the caller's thread, and observeOn lets the observer below touch views.
        outletSalesOrderRepository.getOutletSalesOrderShipments(searchString, filterType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletSalesOrderShipmentDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<OutletSalesOrderShipmentDTO> outletSalesOrderDTOS) {
                        // The query can finish after the view has been detached, and this check
                        // keeps getView from being used then.
                        if (isViewAttached()) {
                            // Switches the view to its content state before handing it the list.
                            getView().showContent();
                            getView().setData(outletSalesOrderDTOS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged even when no view is attached, so failures that arrive after the
                        // screen has gone are still recorded.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }
                });
    }

    public void undoBulkDeliveredOrders(List<String> orderTangioUniqueIds, OutletSalesOrderStatusTypeEnum newStatus) {
        // One status is passed for the whole id list, and any value of the enum may be given here.
        outletSalesOrderRepository.setOrdersStatus(orderTangioUniqueIds, newStatus).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<String> updatedOrderIds) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }
                });
    }
}
