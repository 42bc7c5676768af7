/*
 * Creates and saves an OutletSalesOrderDelivery for a sales order and delivers the result through
 * an RxJava Single. The public method builds the delivery with its order. The private helper then
 * gets the visit for the order's outlet from OutletVisitRepository and closes it with the current
 * time. It saves that visit, links it to the delivery, saves the delivery and emits it. Exceptions
 * thrown while building, and errors signalled by the visit stream, reach the subscriber through
 * onError.
 */
package com.sysatec.tangio.outlet.sales.delivery;

import android.content.Context;
import android.location.Location;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;

public class OutletSalesOrderDeliveryRepository {

    private final Context context;
    private final RepositoryHelper repositoryHelper;
    private OutletVisitRepository outletVisitRepository;

    @Inject
    public OutletSalesOrderDeliveryRepository(Context context,
                                              RepositoryHelper repositoryHelper,
                                              OutletVisitRepository outletVisitRepository) {

        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.outletVisitRepository = outletVisitRepository;
    }

    public Single<OutletSalesOrderDelivery> createOutletSalesDelivery(OutletSales salesOrder, Location location) {

        // Nothing runs until the Single is subscribed, and each subscription creates and saves a
        // new delivery.
        return Single.create(emitter -> {
            try {
                OutletSalesOrderDelivery outletSalesOrderDelivery = new OutletSalesOrderDelivery();
                outletSalesOrderDelivery.setOutletSales(salesOrder);
                createOutletSalesOrderDelivery(outletSalesOrderDelivery, location, emitter);
            } catch (Throwable t) {
                // The guard keeps the error from being signalled to a subscriber that has already
                // disposed.
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }

        });
    }


    private void createOutletSalesOrderDelivery(OutletSalesOrderDelivery outletSalesOrderDelivery,
                                                Location location,
                                                SingleEmitter<OutletSalesOrderDelivery> emitter) {

        outletVisitRepository.getOrCreateOutletVisit(outletSalesOrderDelivery.getOutletSales().getOutlet(), location)
                .observeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<OutletVisit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OutletVisit outletVisit) {
                        // The visit is saved before the delivery, so the delivery's required
                        // outletVisit reference points at a visit that has already been saved.
                        outletVisit.setVisitEndDate(new Date());
                        repositoryHelper.save(outletVisit);
                        outletSalesOrderDelivery.setOutletVisit(outletVisit);
                        repositoryHelper.save(outletSalesOrderDelivery);
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(outletSalesOrderDelivery);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                });
    }

}
