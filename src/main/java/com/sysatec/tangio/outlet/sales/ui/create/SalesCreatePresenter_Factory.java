/*
 * A Dagger factory that builds a SalesCreatePresenter from five providers, one per constructor
 * argument. The providers are stored at construction and queried only in get. Each get builds a
 * new presenter from whatever the providers return at that moment. Whether dependencies are shared
 * between presenters depends on how the providers are scoped.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import com.sysatec.tangio.outlet.sales.OutletSalesRepository;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinterService;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceRepository;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceService;
import com.sysatec.tangio.tax.TaxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesCreatePresenter_Factory
        implements Factory<SalesCreatePresenter> {
    /**
     * Each provider is kept unchanged for the factory's lifetime; none is called until get.
     */
    private final Provider<OutletSalesRepository> outletSalesRepositoryProvider;
    private final Provider<OutletSalesInvoiceRepository> outletSalesInvoiceRepositoryProvider;
    private final Provider<OutletSalesInvoiceService> outletSalesInvoiceServiceProvider;
    private final Provider<OutletSalesInvoicePrinterService> outletSalesInvoicePrinterServiceProvider;
    private final Provider<TaxRepository> taxRepositoryProvider;

    /**
     * Create a new instance of {@link SalesCreatePresenter_Factory}
     *
     * @param outletSalesRepositoryProvider            one instance of {@link OutletSalesRepository} {@link Provider}
     * @param outletSalesInvoiceRepositoryProvider     one instance of {@link OutletSalesInvoiceRepository} {@link Provider}
     * @param outletSalesInvoiceServiceProvider        one instance of {@link OutletSalesInvoiceService} {@link Provider}
     * @param outletSalesInvoicePrinterServiceProvider one instance of {@link OutletSalesInvoicePrinterService} {@link Provider}
     * @param taxRepositoryProvider                    one instance of {@link TaxRepository} {@link Provider}
     */
    public SalesCreatePresenter_Factory(Provider<OutletSalesRepository> outletSalesRepositoryProvider, Provider<OutletSalesInvoiceRepository> outletSalesInvoiceRepositoryProvider,
                                        Provider<OutletSalesInvoiceService> outletSalesInvoiceServiceProvider, Provider<OutletSalesInvoicePrinterService> outletSalesInvoicePrinterServiceProvider,
                                        Provider<TaxRepository> taxRepositoryProvider) {
        this.outletSalesRepositoryProvider = outletSalesRepositoryProvider;
        this.outletSalesInvoiceRepositoryProvider = outletSalesInvoiceRepositoryProvider;
        this.outletSalesInvoiceServiceProvider = outletSalesInvoiceServiceProvider;
        this.outletSalesInvoicePrinterServiceProvider = outletSalesInvoicePrinterServiceProvider;
        this.taxRepositoryProvider = taxRepositoryProvider;
    }

    @Override
    public SalesCreatePresenter get() {
        // The argument order must match the presenter constructor's parameters. All five types
        // differ, so a wrong order fails to compile rather than wiring the wrong dependency.
        return new SalesCreatePresenter(
                outletSalesRepositoryProvider.get(),
                outletSalesInvoiceRepositoryProvider.get(),
                outletSalesInvoiceServiceProvider.get(),
                outletSalesInvoicePrinterServiceProvider.get(),
                taxRepositoryProvider.get());
    }

    /**
     * A static entry point that only wraps the constructor. Because it returns the Factory
     * interface type, callers depend only on get.
     */
    public static Factory<SalesCreatePresenter> create(Provider<OutletSalesRepository> outletSalesRepositoryProvider, Provider<OutletSalesInvoiceRepository> outletSalesInvoiceRepositoryProvider,
                                                       Provider<OutletSalesInvoiceService> outletSalesInvoiceServiceProvider, Provider<OutletSalesInvoicePrinterService> outletSalesInvoicePrinterServiceProvider,
                                                       Provider<TaxRepository> taxRepositoryProvider) {
        return new SalesCreatePresenter_Factory(outletSalesRepositoryProvider, outletSalesInvoiceRepositoryProvider, outletSalesInvoiceServiceProvider, outletSalesInvoicePrinterServiceProvider, taxRepositoryProvider);
    }

}
