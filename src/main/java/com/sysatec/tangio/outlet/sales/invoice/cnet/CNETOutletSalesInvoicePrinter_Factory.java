/*
 * Dagger Factory that builds a new printer from four providers each time get() is called. Because
 * the printer picks a random file name in its constructor, every instance it returns writes to its
 * own file.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet;

import android.content.Context;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceService;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CNETOutletSalesInvoicePrinter_Factory implements Factory<CNETOutletSalesInvoicePrinter> {
  /**
   * The four providers are stored unresolved and read only inside get().
   */
  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<OutletSalesInvoiceService> outletSalesInvoiceServiceProvider;

  public CNETOutletSalesInvoicePrinter_Factory(
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletSalesInvoiceService> outletSalesInvoiceServiceProvider) {
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.contextProvider = contextProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.outletSalesInvoiceServiceProvider = outletSalesInvoiceServiceProvider;
  }

  @Override
  public CNETOutletSalesInvoicePrinter get() {
    // Each call asks every provider for a value, in constructor order, and builds a fresh printer.
    return new CNETOutletSalesInvoicePrinter(
        blobRepositoryProvider.get(),
        contextProvider.get(),
        propertyRepositoryProvider.get(),
        outletSalesInvoiceServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory.
   */
  public static Factory<CNETOutletSalesInvoicePrinter> create(
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletSalesInvoiceService> outletSalesInvoiceServiceProvider) {
    return new CNETOutletSalesInvoicePrinter_Factory(
        blobRepositoryProvider,
        contextProvider,
        propertyRepositoryProvider,
        outletSalesInvoiceServiceProvider);
  }
}
