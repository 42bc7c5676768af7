/*
 * Creates sales invoices for an OutletSales and later records a receipt number on a stored
 * invoice, both through OutletSalesInvoiceRepository. Repository work is subscribed on the RxJava
 * io scheduler, and its results are handled on the Android main thread. Both methods return before
 * that work completes and report failures only to the log. The receipt number written by
 * updateSalesInvoice is the field that the repository's getUpdatedOutletSalesInvoice poll waits
 * for.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletSales;

import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import javax.inject.Inject;

public class OutletSalesInvoiceService{
    private static final String TAG = "OutletSalesInvoiceService";

    private final OutletSalesInvoiceRepository outletSalesInvoiceRepository;

    @Inject
    public OutletSalesInvoiceService(OutletSalesInvoiceRepository outletSalesInvoiceRepository) {
        this.outletSalesInvoiceRepository = outletSalesInvoiceRepository;
    }


    /**
     * Creates an invoice for the given sales, with its uuid already set, and saves it
     * asynchronously. The returned instance is replaced by the saved one only if the save completes
     * before returning.
     */
    public OutletSalesInvoice createSalesInvoice(OutletSales outletSales) {
        // A one-element array lets the anonymous observer below replace the invoice reference,
        // because a captured local variable must be effectively final.
        final OutletSalesInvoice[] salesInvoices = {new OutletSalesInvoice()};

        salesInvoices[0].setOutletSales(outletSales);
        salesInvoices[0].setClient(outletSales.getClient());
        // The device type is the one the POS_INTEGRATION feature names; an unknown name leaves it unset.
        try {
            // The feature value must equal a constant name exactly, case included.
            salesInvoices[0].setDeviceType(OutletSalesInvoicePrinterDeviceTypeEnum.valueOf(TangioMobileApplication.getCurrentAppUser()
                    .getFeatureByType(ClientFeatureTypeEnum.POS_INTEGRATION).getFeatureValue(ClientFeature.POS_INTEGRATION_PRINTER_DEVICE_TYPE_KEY)));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Unknown invoice printer device type", e);
        }
        // The uuid is set here so callers can use it before the asynchronous save has run.
        salesInvoices[0].setUuid(UUID.randomUUID().toString());

        outletSalesInvoiceRepository.save(salesInvoices[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OutletSalesInvoice>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(OutletSalesInvoice invoice) {
                        // This is a main-thread callback, so when createSalesInvoice itself is
                        // called on the main thread it has already returned before this can run.
                        salesInvoices[0] = invoice;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The uuid is set before the save starts, so it is available for this log
                        // even when the save fails.
                        Log.e(TAG, "Saving new invoice failed: " + salesInvoices[0].getUuid(), e);
                    }
                });

        return salesInvoices[0];
    }

    /**
     * Loads the invoice by uuid, sets the receipt number and saves it back. The save is subscribed
     * inside onSuccess, so it starts only after the load has finished, and nothing is saved if the
     * load fails.
     */
    public void updateSalesInvoice(String invoiceUuid, String receiptNumber) {
        outletSalesInvoiceRepository.getOutletSalesInvoice(invoiceUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OutletSalesInvoice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(OutletSalesInvoice outletSalesInvoice) {

                        outletSalesInvoice.setReceiptNumber(receiptNumber);

                        outletSalesInvoiceRepository.save(outletSalesInvoice)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<OutletSalesInvoice>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(OutletSalesInvoice outletSalesInvoice) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(TAG, "Saving receipt number failed for invoice: " + invoiceUuid, e);
                                    }
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Loading invoice failed, receipt number not recorded: " + invoiceUuid, e);
                    }
                });
    }

}
