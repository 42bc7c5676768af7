/*
 * Loads and changes shipment data for the shipment detail screen. It uses
 * OutletSalesOrderRepository for orders and shipments and UserRepository for delivery staff. Every
 * method except getOrderShipmentShortCode subscribes to a repository Single on the io scheduler,
 * receives the result on the Android main thread, and forwards it to a matching
 * OutletSalesOrderShipmentDetailView callback. Results and errors reach the view only while
 * isViewAttached is true, and errors are logged either way. The calls are independent, each
 * starting its own subscription, so several can be in flight at once and their results arrive in
 * completion order, not call order.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.user.User;
import com.sysatec.tangio.user.UserRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderShipmentDetailPresenter extends MvpBasePresenter<OutletSalesOrderShipmentDetailView> {

    /**
     * Tag for the Log.e call in every error path.
     */
    private static final String LOG_TAG = OutletSalesOrderShipmentDetailPresenter.class.getSimpleName();

    /**
     * Source of shipment items, counts and short codes, and of the create, confirm, cancel and
     * deliver operations.
     */
    private OutletSalesOrderRepository outletSalesOrderRepository;
    private UserRepository userRepository;

    /**
     * Dependencies arrive through OutletSalesOrderShipmentDetailPresenter_Factory.
     */
    @Inject
    public OutletSalesOrderShipmentDetailPresenter(OutletSalesOrderRepository outletSalesOrderRepository,
                                             UserRepository userRepository) {
        this.outletSalesOrderRepository = outletSalesOrderRepository;
        this.userRepository = userRepository;
    }

    public void getOrderItemsList(String[] orderIds) {
        // subscribeOn moves the repository work off the main thread; observeOn brings the result
        // back so onSuccess may touch the view.
        outletSalesOrderRepository.getOutletSalesOrderShipmentItems(orderIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<List<OutletSalesOrderShipmentItemDTO>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<OutletSalesOrderShipmentItemDTO> orderItems) {
                        // The view may have been detached while the query ran, and a late result
                        // is then dropped rather than delivered.
                        if (isViewAttached()) {
                            getView().loadOrderShipmentItems(orderItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged even when no view is attached, so failures after the screen goes
                        // away still leave a trace.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Same flow as the order-id overload, but the repository selects items by shipment number, and
     * both overloads report through loadOrderShipmentItems, so the view cannot tell which one
     * produced the list.
     */
    public void getOrderItemsList(String shipmentNo) {
        outletSalesOrderRepository.getOutletSalesOrderShipmentItems(shipmentNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<List<OutletSalesOrderShipmentItemDTO>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<OutletSalesOrderShipmentItemDTO> orderItems) {
                        if (isViewAttached()) {
                            getView().loadOrderShipmentItems(orderItems);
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
     * Fetches users with the delivery-person role, filtered by sales structure in the repository,
     * and passes them to loadSalesPersons.
     */
    public void getSalesPersons() {
        userRepository.findByRoleAndFilteredBySalesStructure("ROLE_DELIVERY_PERSON")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<List<User>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<User> users) {
                        // Removes the current application user so the list handed to the view
                        // excludes them. Removal relies on User equality and does nothing if no
                        // entry is equal. The list is changed in place, so the repository has to
                        // return a mutable list.
                        users.remove(TangioMobileApplication.getCurrentAppUser());
                        if (isViewAttached()) {
                            getView().loadSalesPersons(users);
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
     * Creates a shipment for the given orders assigned to user and passes the shipment number
     * returned by the repository to outletSalesShipmentSaved; the repository takes the orders
     * first and the user second, the reverse of this method.
     */
    public void createSalesOrderShipment(User user, List<String> orders) {
        outletSalesOrderRepository.createOrderShipment(orders, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String shipmentNo) {
                        if (isViewAttached()) {
                            getView().outletSalesShipmentSaved(shipmentNo);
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
     * Fetches a count for the shipment from getOutletSalesOrderItemsCount and hands it to
     * setOrdersCount unchanged.
     */
    public void getOrdersCount(String shipmentNo) {
        outletSalesOrderRepository.getOutletSalesOrderItemsCount(shipmentNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer count) {
                        if (isViewAttached()) {
                            getView().setOrdersCount(count);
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
     * Unlike the other methods, this calls the repository synchronously on the calling thread. It
     * skips the lookup entirely when no view is attached, so the short code is fetched only when
     * it can be shown.
     */
    public void getOrderShipmentShortCode(String shipmentNo) {
        if (isViewAttached()) {
            final String shortCode = outletSalesOrderRepository.getOrderShipmentShortCode(shipmentNo);
            getView().setOrderShipmentShortCode(shortCode);
        }
    }

    /**
     * Confirms the shipment. Inside onSuccess, the shipmentNo the repository returns shadows the
     * parameter of the same name, and that returned value is what the view receives.
     */
    public void confirmShipment(String shipmentNo) {
        outletSalesOrderRepository.confirmShipment(shipmentNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String shipmentNo) {
                        if (isViewAttached()) {
                            getView().shipmentConfirmed(shipmentNo);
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
     * Calls the repository's cancelShipment and reports success through shipmentDeleted with the
     * number it returns.
     */
    public void deleteShipment(String shipmentNo) {
        outletSalesOrderRepository.cancelShipment(shipmentNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String shipmentNo) {
                        if (isViewAttached()) {
                            getView().shipmentDeleted(shipmentNo);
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
     * Delivers the shipment's orders at the given location in one repository call, and the
     * returned strings go to allPendingOrdersDelivered.
     */
    public void deliverAllPendingOrders(String shipmentNo, Location location) {
        outletSalesOrderRepository.deliverAllShipmentOrders(shipmentNo, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<ArrayList<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ArrayList<String> delivered) {
                        if (isViewAttached()) {
                            getView().allPendingOrdersDelivered(delivered);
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
     * Checks whether the shipment has any order in PENDING_DELIVERY status and passes the answer
     * to hasDeliverableOrders.
     */
    public void hasDeliverableOrders(String shipmentNo) {
        outletSalesOrderRepository.hasOrdersByStatusType(shipmentNo, OutletSalesOrderStatusTypeEnum.PENDING_DELIVERY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // to update the UI
                .subscribe(new SingleObserver<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean hasDeliverable) {
                        // The Boolean is unboxed into the view's primitive parameter; an RxJava 2
                        // Single never emits null, so unboxing cannot fail on a missing value.
                        if (isViewAttached()) {
                            getView().hasDeliverableOrders(hasDeliverable);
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
