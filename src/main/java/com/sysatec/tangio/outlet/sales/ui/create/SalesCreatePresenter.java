/*
 * Drives the create-sale screen in two stages. generateOutletSalesItems builds draft items from
 * the chosen product quantities, then loads the taxes with a non-zero rate and hands both lists to
 * the view together. saveOutletSales stores the sale. When the user's POS integration feature
 * names an invoice printer, it also creates an invoice, starts printing and waits for an invoice
 * update. It then either finishes or asks for a manual receipt number. Repository work runs on the
 * io scheduler, results arrive on the main thread, and each view call is guarded by
 * isViewAttached.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import android.location.Location;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.OutletSalesRepository;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinterService;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceRepository;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceService;
import com.sysatec.tangio.tax.Tax;
import com.sysatec.tangio.tax.TaxRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SalesCreatePresenter extends MvpBasePresenter<SalesCreateView> {
    private static final String LOG_TAG = "SalesCreatePresenter";
    /**
     * Milliseconds passed to getUpdatedOutletSalesInvoice as the wait for the printed invoice.
     * This is instance state: once a feature value overrides it in saveOutletSales, later saves
     * through the same presenter keep that value, even when the feature no longer supplies one.
     */
    private long waitingTime = 15000; //waiting time 15seconds

    private final OutletSalesRepository outletSalesRepository;

    private final OutletSalesInvoiceRepository outletSalesInvoiceRepository;
    private final OutletSalesInvoiceService outletSalesInvoiceService;
    private final OutletSalesInvoicePrinterService outletSalesInvoicePrinterService;
    private final TaxRepository taxRepository;

    /**
     * Create a new instance of {@link SalesCreatePresenter}
     *
     * @param outletSalesRepository            one instance of {@link OutletSalesRepository}
     * @param outletSalesInvoiceRepository     one instance of {@link OutletSalesInvoiceRepository}
     * @param outletSalesInvoiceService        one instance of {@link OutletSalesInvoiceService}
     * @param outletSalesInvoicePrinterService one instance of {@link OutletSalesInvoicePrinterService}
     * @param taxRepository                    one instance of {@link TaxRepository}
     */
    @Inject
    public SalesCreatePresenter(OutletSalesRepository outletSalesRepository, OutletSalesInvoiceRepository outletSalesInvoiceRepository,
                                OutletSalesInvoiceService outletSalesInvoiceService, OutletSalesInvoicePrinterService outletSalesInvoicePrinterService,
                                TaxRepository taxRepository) {
        this.outletSalesRepository = outletSalesRepository;
        this.outletSalesInvoiceRepository = outletSalesInvoiceRepository;
        this.outletSalesInvoiceService = outletSalesInvoiceService;
        this.outletSalesInvoicePrinterService = outletSalesInvoicePrinterService;
        this.taxRepository = taxRepository;
    }

    /**
     * Generates the sales items and passes them to the view together with the taxes that have a non-zero rate.
     *
     * @param productToQuantity {@link HashMap} of chosen quantities
     * @param outletUuid        passed on to the repository
     */
    public void generateOutletSalesItems(final HashMap<String, Double> productToQuantity, final String outletUuid) {
        // The two loads are chained, so the tax query starts only after the items arrive, and
        // setData is called once with both lists. A failure in either stage goes to showError, and
        // setData is then not called.
        outletSalesRepository.generateOutletSalesItems(productToQuantity, outletUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletSalesItem>>() {
                    // The Disposable is not kept, so the request runs on after the view detaches;
                    // the callbacks therefore check isViewAttached before touching the view.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(final List<OutletSalesItem> outletSalesItems) {
                        // observeOn comes before subscribeOn here, but the effect matches the
                        // outer chain: the query runs on the io scheduler and its result is
                        // delivered on the main thread.
                        taxRepository.getAllTaxesWithNonZeroRate().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<List<Tax>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(List<Tax> taxesWithNotZeroRate) {
                                        if (isViewAttached()) {
                                            getView().setData(outletSalesItems, taxesWithNotZeroRate);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isViewAttached()) {
                                            getView().showError(e);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Saves the sale and picks one of three endings. Without printer configuration, the view
     * finishes at once with SALES_CREATED. With a printer, an update result of 1 finishes with
     * SALES_CREATED_WITH_INVOICE. Any other result, or an error, asks for the receipt number by
     * hand.
     */
    @SuppressWarnings("ConstantConditions")
    public void saveOutletSales(List<OutletSalesItem> newOutletSalesItems, String outletUuid, OutletSalesTypeEnum saleType, Location location) {
        outletSalesRepository.createOutletSales(newOutletSalesItems, outletUuid, saleType, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OutletSales>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(final OutletSales outletSales) {
                        // The printing path is taken only when the current user has the
                        // POS_INTEGRATION feature and that feature carries an
                        // "invoice.printer.device.type" value. If either the feature or the key is
                        // missing, control falls to the else branch.
                        ClientFeature clientFeatureOfType = TangioMobileApplication.getCurrentAppUser().getFeatureByType(ClientFeatureTypeEnum.POS_INTEGRATION);
                        if ( (clientFeatureOfType != null) && (clientFeatureOfType.getFeatureValue("invoice.printer.device.type") != null)) {
                            // Runs on the main thread, because the result was observed there. The
                            // same osi is later handed to showManualReceiptNumberInput if the wait
                            // does not succeed.
                            final OutletSalesInvoice osi = outletSalesInvoiceService.createSalesInvoice(outletSales);// Sincrono
                            // Printing starts before the wait below is set up. Each outcome of
                            // that wait, both success branches and onError, calls cancelPrinting
                            // before updating the view.
                            outletSalesInvoicePrinterService.printInvoice(osi);
                            if (isViewAttached()) {
                                getView().showPrintingProgress();
                            }

                            // An "invoice.printing.waiting.type" value, read as a Long, replaces
                            // the current wait. For example, a value of 30000 makes this call and
                            // later ones wait 30000 instead of 15000.
                            Long genericWaitingTime = null;
                            if(clientFeatureOfType.getFeatureValueAsLong("invoice.printing.waiting.type")!= null){
                                genericWaitingTime = clientFeatureOfType.getFeatureValueAsLong("invoice.printing.waiting.type");
                                waitingTime = genericWaitingTime;
                            }

                            outletSalesInvoiceRepository.getUpdatedOutletSalesInvoice(osi.getUuid(), waitingTime)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Long numberString) {
                                            // equals compares the boxed value, so only exactly 1
                                            // counts as success; 0, 2 or any other value takes the
                                            // manual receipt path below.
                                            if (numberString.equals(1L)) {
                                                outletSalesInvoicePrinterService.cancelPrinting(); // Interrupt the printer pilot
                                                if (isViewAttached()) {
                                                    getView().cancelPrintingProgress();
                                                    getView().finishGotoOutletSales(outletSales.getUuid(), OutletSalesRecordStatusTypeEnum.SALES_CREATED_WITH_INVOICE.toString());
                                                }
                                            } else {
                                                outletSalesInvoicePrinterService.cancelPrinting(); // Interrupt the printer pilot
                                                if (isViewAttached()) {
                                                    getView().cancelPrintingProgress();
                                                    getView().showManualReceiptNumberInput(osi);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            outletSalesInvoicePrinterService.cancelPrinting(); // Interrupt the printer pilot
                                            if (isViewAttached()) {
                                                getView().cancelPrintingProgress();
                                                getView().showManualReceiptNumberInput(osi);
                                            }
                                        }
                                    });
                        } else {
                            // No printer is configured, so no invoice is created; the view gets
                            // the sale's uuid with the SALES_CREATED status.
                            if (isViewAttached()) {
                                getView().finishGotoOutletSales(outletSales.getUuid(), OutletSalesRecordStatusTypeEnum.SALES_CREATED.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure to store the sale reaches showError; no invoice is created and
                        // nothing is printed.
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Runs on the caller's thread, with no scheduler and no view callback, so any error from the
     * service reaches the caller directly. It takes an invoice's uuid and the number the user
     * entered.
     */
    public void updateOutletSalesInvoice(OutletSalesInvoice outletSalesInvoice, String realReceiptNumber) {
        outletSalesInvoiceService.updateSalesInvoice(outletSalesInvoice.getUuid(), realReceiptNumber);
    }
}
