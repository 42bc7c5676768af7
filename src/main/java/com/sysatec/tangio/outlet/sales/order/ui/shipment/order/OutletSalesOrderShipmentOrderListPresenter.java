/*
 * Loads sales orders for a shipment order list and removes orders from a shipment, passing each
 * result to the attached view. Each public method builds an RxJava chain on the injected
 * repository. The work runs on the io scheduler and the outcome arrives on the Android main
 * thread. Success goes to loadOrders or salesOrdersRemovedFromShipment. Failures are logged and
 * passed to showError. Every success and error callback first checks that a view is still
 * attached, since it may have detached while the work ran.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListSortTypeEnum;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderShipmentOrderListPresenter extends MvpBasePresenter<OutletSalesOrderShipmentOrderListView> {

    private static final String LOG_TAG = OutletSalesOrderShipmentOrderListPresenter.class.getSimpleName();

    /**
     * The one source for both loading and removing orders, supplied through the injected
     * constructor.
     */
    private final OutletSalesOrderRepository outletSalesOrderRepository;

    @Inject
    public OutletSalesOrderShipmentOrderListPresenter(final OutletSalesOrderRepository outletSalesOrderRepository) {
        this.outletSalesOrderRepository = outletSalesOrderRepository;
    }

    /**
     * Hands the whole array to the repository in one call. Once that completes, it passes the same
     * array back to the view, so the view learns which orders the removal covered.
     */
    public void removeSalesOrdersFromShipment(final String[] salesOrderUUIDList) {
        outletSalesOrderRepository.removeUnconfirmedSalesOrdersFromShipment(salesOrderUUIDList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().salesOrdersRemovedFromShipment(salesOrderUUIDList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging with the throwable keeps the stack trace even when no view is
                        // attached to show the error.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Loads the DTOs for the given order UUIDs in the order the repository applies for sortType,
     * and hands the list to loadOrders.
     */
    public void getSalesOrders(final String[] salesOrderUUIDs, final OutletSalesOrderListSortTypeEnum sortType) {
        outletSalesOrderRepository.getOutletSalesOrderDTOList(salesOrderUUIDs, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletSalesOrderDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<OutletSalesOrderDTO> outletSalesOrderDTOSet) {
                        if (isViewAttached()) {
                            getView().loadOrders(outletSalesOrderDTOSet);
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

    /**
     * Overload for the orders of one shipment. Its callbacks match the array version.
     */
    public void getSalesOrders(final String shipmentUuid, final OutletSalesOrderListSortTypeEnum sortType) {
        // Only the repository query differs from the array overload: it selects orders by shipment
        // instead of by order UUIDs.
        outletSalesOrderRepository.getOutletSalesOrderDTOList(shipmentUuid, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletSalesOrderDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<OutletSalesOrderDTO> outletSalesOrderDTOSet) {
                        if (isViewAttached()) {
                            getView().loadOrders(outletSalesOrderDTOSet);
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
