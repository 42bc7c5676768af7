/*
 * Supplies OutletSalesInvoiceRepository instances for dependency injection; get builds a new
 * repository on each call with the helper its provider gives at that moment, and create only wraps
 * the provider.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesInvoiceRepository_Factory
    implements Factory<OutletSalesInvoiceRepository> {
  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public OutletSalesInvoiceRepository_Factory(Provider<RepositoryHelper> repositoryHelperProvider) {
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public OutletSalesInvoiceRepository get() {
    return new OutletSalesInvoiceRepository(repositoryHelperProvider.get());
  }

  public static Factory<OutletSalesInvoiceRepository> create(
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new OutletSalesInvoiceRepository_Factory(repositoryHelperProvider);
  }
}
