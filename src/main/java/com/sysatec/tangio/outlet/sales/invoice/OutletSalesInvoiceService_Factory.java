/*
 * Supplies OutletSalesInvoiceService instances for dependency injection; get builds a new service
 * on each call with the repository its provider gives at that moment, and create only wraps the
 * provider.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesInvoiceService_Factory
    implements Factory<OutletSalesInvoiceService> {
  private final Provider<OutletSalesInvoiceRepository> outletSalesInvoiceRepositoryProvider;

  public OutletSalesInvoiceService_Factory(
      Provider<OutletSalesInvoiceRepository> outletSalesInvoiceRepositoryProvider) {
    this.outletSalesInvoiceRepositoryProvider = outletSalesInvoiceRepositoryProvider;
  }

  @Override
  public OutletSalesInvoiceService get() {
    return new OutletSalesInvoiceService(outletSalesInvoiceRepositoryProvider.get());
  }

  public static Factory<OutletSalesInvoiceService> create(
      Provider<OutletSalesInvoiceRepository> outletSalesInvoiceRepositoryProvider) {
    return new OutletSalesInvoiceService_Factory(outletSalesInvoiceRepositoryProvider);
  }
}
