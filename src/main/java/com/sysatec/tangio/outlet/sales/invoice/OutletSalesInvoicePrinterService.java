/*
 * Reads the POS_INTEGRATION client feature and uses its "invoice.printer.device.type" value to
 * choose the invoice printer, either to print an invoice or to make the printer stop watching.
 * Both public methods run the same chain. The feature lookup is subscribed on the RxJava io
 * scheduler, and its result is handled on the Android main thread. There the value becomes an
 * OutletSalesInvoicePrinterDeviceTypeEnum and is compared with the CNET constant. Each call does a
 * fresh lookup, so a changed feature value takes effect on the next call, and calls return before
 * anything is printed or stopped.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import android.content.Context;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.outlet.sales.invoice.cnet.CNETOutletSalesInvoicePrinter;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class OutletSalesInvoicePrinterService{
    private final Context context;
    private final ClientFeatureRepository clientFeatureRepository;
    /**
     * This is the only printer the service drives, so a device type resolved from the feature that
     * is not CNET leads to no action.
     */
    private final CNETOutletSalesInvoicePrinter cnetOutletSalesInvoicePrinter;


    @Inject
    public OutletSalesInvoicePrinterService(Context context, ClientFeatureRepository clientFeatureRepository, CNETOutletSalesInvoicePrinter cnetOutletSalesInvoicePrinter) {
        this.context = context;
        this.clientFeatureRepository = clientFeatureRepository;
        this.cnetOutletSalesInvoicePrinter = cnetOutletSalesInvoicePrinter;
    }

    /**
     * Returns at once, and the invoice is printed, if at all, after the feature lookup completes;
     * the caller gets no result or error back.
     */
    public void printInvoice(OutletSalesInvoice outletSalesInvoice) {
         // The repository lookup runs on an io thread, while onSuccess and onError, including the
         // printer call, run on the main thread.
         clientFeatureRepository.getFeature(ClientFeatureTypeEnum.POS_INTEGRATION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<ClientFeature>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(Optional<ClientFeature> clientFeature) {

                        // An absent feature becomes null and the whole block below is skipped, so
                        // with no POS_INTEGRATION feature nothing is printed and nothing is
                        // logged.
                        ClientFeature c = clientFeature.isPresent() ? clientFeature.get() : null;

                        if(c != null){
                            // A missing device-type key goes to this observer's own onError, which
                            // only logs it, and the return stops the code before valueOf would be
                            // called with null.
                            if(c.getFeatureValue("invoice.printer.device.type") == null){
                                onError(new InvoicePrinterDeviceNotConfiguredException(context.getString(R.string.outlet_sales_invoice_printer_device_not_configured_error)));
                                return;
                            }
                            if(c.getFeatureValue("invoice.printer.device.type") == null){
                                onError(new InvoicePrinterDeviceNotConfiguredException(context.getString(R.string.outlet_sales_invoice_printer_device_not_configured_error)));
                            }
                            OutletSalesInvoicePrinterDeviceTypeEnum type;
                            try {
                                // valueOf matches the constant name exactly, case included, so a
                                // value not spelled as a constant throws IllegalArgumentException,
                                // which is logged and ends the call.
                                type = OutletSalesInvoicePrinterDeviceTypeEnum.valueOf(c.getFeatureValue("invoice.printer.device.type"));
                            } catch (IllegalArgumentException ex) {
                                onError(ex);
                                return;
                            }

                            // Only the CNET constant leads to printing; any other device type
                            // falls through and the call ends without output.
                            if(type.equals(OutletSalesInvoicePrinterDeviceTypeEnum.CNET)){
                                cnetOutletSalesInvoicePrinter.printInvoice(outletSalesInvoice);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("OutletSalesInvoicePrinterService", "Invoice not printed", e);
                    }
                });

    }

    /**
     * Runs the same lookup and device-type resolution as printInvoice, but a CNET device is told
     * to stop watching instead of printing.
     */
    public void cancelPrinting() {
        clientFeatureRepository.getFeature(ClientFeatureTypeEnum.POS_INTEGRATION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<ClientFeature>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(Optional<ClientFeature> clientFeature) {

                        ClientFeature c = clientFeature.isPresent() ? clientFeature.get() : null;

                        if(c != null){
                            if(c.getFeatureValue("invoice.printer.device.type") == null){
                                onError(new InvoicePrinterDeviceNotConfiguredException(context.getString(R.string.outlet_sales_invoice_printer_device_not_configured_error)));
                                return;
                            }
                            if(c.getFeatureValue("invoice.printer.device.type") == null){
                                onError(new InvoicePrinterDeviceNotConfiguredException(context.getString(R.string.outlet_sales_invoice_printer_device_not_configured_error)));
                            }
                            OutletSalesInvoicePrinterDeviceTypeEnum type;
                            try {
                                type = OutletSalesInvoicePrinterDeviceTypeEnum.valueOf(c.getFeatureValue("invoice.printer.device.type"));
                            } catch (IllegalArgumentException ex) {
                                onError(ex);
                                return;
                            }

                            if(type.equals(OutletSalesInvoicePrinterDeviceTypeEnum.CNET)){
                                cnetOutletSalesInvoicePrinter.stopWatching();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

}
