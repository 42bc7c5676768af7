/*
 * Builds OutletSalesInvoicePrinterService instances for dependency injection from three providers,
 * one per constructor argument.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import android.content.Context;

import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.outlet.sales.invoice.cnet.CNETOutletSalesInvoicePrinter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesInvoicePrinterService_Factory
    implements Factory<OutletSalesInvoicePrinterService> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  private final Provider<CNETOutletSalesInvoicePrinter> cnetOutletSalesInvoicePrinterProvider;

  /**
   * Keeps the providers without asking them for values.
   */
  public OutletSalesInvoicePrinterService_Factory(
      Provider<Context> contextProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider,
      Provider<CNETOutletSalesInvoicePrinter> cnetOutletSalesInvoicePrinterProvider) {
    this.contextProvider = contextProvider;
    this.clientFeatureRepositoryProvider = clientFeatureRepositoryProvider;
    this.cnetOutletSalesInvoicePrinterProvider = cnetOutletSalesInvoicePrinterProvider;
  }

  /**
   * Each call creates a new service and asks every provider for its value at that moment, so
   * whether the context, repository and printer are shared depends on the providers, not on this
   * factory.
   */
  @Override
  public OutletSalesInvoicePrinterService get() {
    return new OutletSalesInvoicePrinterService(
        contextProvider.get(),
        clientFeatureRepositoryProvider.get(),
        cnetOutletSalesInvoicePrinterProvider.get());
  }

  /**
   * Only wraps the three providers; no provider is queried until get is called.
   */
  public static Factory<OutletSalesInvoicePrinterService> create(
      Provider<Context> contextProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider,
      Provider<CNETOutletSalesInvoicePrinter> cnetOutletSalesInvoicePrinterProvider) {
    return new OutletSalesInvoicePrinterService_Factory(
        contextProvider, clientFeatureRepositoryProvider, cnetOutletSalesInvoicePrinterProvider);
  }
}
