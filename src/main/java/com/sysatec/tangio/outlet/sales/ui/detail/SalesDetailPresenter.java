/*
 * Presenter that loads a sale's detail, its items and the taxes with non-zero rates, and confirms
 * order delivery. Loading is a chain of three queries, each started only after the previous one
 * succeeds: detail, then items, then taxes. Every query runs on the I/O scheduler and its
 * callbacks run on the main thread. Delivery marks the order delivered, reloads the sale and
 * creates a delivery record with the given location. The view is told of success as soon as the
 * first step succeeds.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesRepository;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDelivery;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDeliveryRepository;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.tax.Tax;
import com.sysatec.tangio.tax.TaxRepository;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SalesDetailPresenter extends MvpBasePresenter<SalesDetailView> {
    private static final String LOG_TAG = "SalesDetailPresenter";

    private final OutletSalesRepository outletSalesRepository;
    private final OutletSalesOrderRepository outletSalesOrderRepository;
    private final OutletSalesOrderDeliveryRepository outletSalesOrderDeliveryRepository;
    private final TaxRepository taxRepository;

    @Inject
    public SalesDetailPresenter(OutletSalesRepository outletSalesRepository,
                                OutletSalesOrderRepository outletSalesOrderRepository,
                                TaxRepository taxRepository,
                                OutletSalesOrderDeliveryRepository outletSalesOrderDeliveryRepository) {
        this.outletSalesRepository = outletSalesRepository;
        this.outletSalesOrderRepository = outletSalesOrderRepository;
        this.taxRepository = taxRepository;
        this.outletSalesOrderDeliveryRepository = outletSalesOrderDeliveryRepository;
    }

    /**
     * The view receives data only once all three queries succeed. A failure at any step goes to
     * showError with pullToRefresh false, and the error is logged.
     */
    public void loadSalesDetails(String uuid) {
        outletSalesRepository.getOutletSalesDetailByUuid(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<OutletSalesDetailDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(Optional<OutletSalesDetailDTO> outletSalesDetailDTOOptional) {
                    // The view may have detached while the query ran, so nothing continues without
                    // it.
                    if (isViewAttached()) {
                        final OutletSalesDetailDTO outletSalesDetailDTO;
                        if (outletSalesDetailDTOOptional.isPresent()) {
                            outletSalesDetailDTO = outletSalesDetailDTOOptional.get();
                        } else {
                            outletSalesDetailDTO = null;
                        }
                            // An empty Optional skips the item and tax queries and sends all nulls
                            // to the view.
                            if (outletSalesDetailDTO != null) {
                            outletSalesRepository.getSalesItemsForSalesDetail(outletSalesDetailDTO.getUuid())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<List<OutletSalesItemDTO>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(List<OutletSalesItemDTO> salesItemDTOs) {

                                            // Taxes are fetched only after items arrive. The order
                                            // of observeOn and subscribeOn does not change the
                                            // threads: work stays on I/O and callbacks on the main
                                            // thread.
                                            taxRepository.getAllTaxesWithNonZeroRate()
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe(new SingleObserver<List<Tax>>() {
                                                        @Override
                                                        public void onSubscribe(Disposable d) {
                                                        }

                                                        @Override
                                                        public void onSuccess(List<Tax> taxes) {
                                                            // Checked again because the view may have detached
                                                            // during the two later queries.
                                                            if (isViewAttached()) {
                                                                getView().setData(outletSalesDetailDTO, salesItemDTOs, taxes);
                                                            }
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

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                            if (isViewAttached()) {
                                                getView().showError(e, false);
                                            }
                                        }
                                    });
                        } else {
                            getView().setData(null, null, null);
                        }
                    }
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

    /**
     * location is passed through untouched to the delivery record; a null value is not checked
     * here.
     */
    public void deliverOrder(final String outletSalesOrderUuid, final Location location) {
        outletSalesOrderRepository.deliverOrder(outletSalesOrderUuid)
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribeOn(Schedulers.io())
                                  .subscribe(new SingleObserver<String>() {
                                      @Override
                                      public void onSubscribe(Disposable d) {}

                                      @Override
                                      public void onSuccess(String s) {
                                          // after marking as delivered create the delivery object
                                            outletSalesOrderRepository.getOutletSalesByUuid(outletSalesOrderUuid)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe(new SingleObserver<OutletSales>() {
                                                        @Override
                                                        public void onSubscribe(Disposable d) {}

                                                        @Override
                                                        public void onSuccess(OutletSales outletSales) {
                                                            outletSalesOrderDeliveryRepository.createOutletSalesDelivery(outletSales, location)
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribeOn(Schedulers.io())
                                                                    .subscribe(new SingleObserver<OutletSalesOrderDelivery>() {
                                                                        @Override
                                                                        public void onSubscribe(Disposable d) {}

                                                                        @Override
                                                                        public void onSuccess(OutletSalesOrderDelivery outletSalesOrderDelivery) {
                                                                            // The created record is only logged; the view is not
                                                                            // told about it.
                                                                            Log.d(LOG_TAG, "onSuccess: " + outletSalesOrderDelivery.getUuid());
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            // A failure to create the record still reaches
                                                                            // showError if the view is attached, even though
                                                                            // deliveryConfirmed has already run.
                                                                            Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                                                            if (isViewAttached()) {
                                                                                getView().showError(e, false);
                                                                            }
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                                            if (isViewAttached()) {
                                                                getView().showError(e, false);
                                                            }
                                                        }
                                                    });

                                          // Runs right after the follow-up fetch is started,
                                          // without waiting for it. The view therefore navigates
                                          // away once the order is marked delivered, and the
                                          // isViewAttached checks in the nested callbacks handle
                                          // the detached case.
                                          if (isViewAttached()) {
                                              getView().deliveryConfirmed();
                                          }
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // When marking delivered fails, no follow-up runs and
                                          // deliveryConfirmed is never called.
                                          Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                          if (isViewAttached()) {
                                              getView().showError(e, false);
                                          }
                                      }
                                  });
    }
}
