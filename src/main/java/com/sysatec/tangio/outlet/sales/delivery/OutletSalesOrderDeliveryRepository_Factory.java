/*
 * Dagger factory for OutletSalesOrderDeliveryRepository. It holds one Provider per constructor
 * argument and calls each of them on every get(), so each call returns a new repository unless a
 * scope wraps this factory.
 */
package com.sysatec.tangio.outlet.sales.delivery;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderDeliveryRepository_Factory implements Factory<OutletSalesOrderDeliveryRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  public OutletSalesOrderDeliveryRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
  }

  @Override
  public OutletSalesOrderDeliveryRepository get() {
    // Nothing is cached here: every call makes three provider lookups, in the order of the
    // repository's constructor parameters, and creates a new instance.
    return new OutletSalesOrderDeliveryRepository(contextProvider.get(), repositoryHelperProvider.get(), outletVisitRepositoryProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It only stores the three providers and
   * resolves nothing until get() is called.
   */
  public static Factory<OutletSalesOrderDeliveryRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    return new OutletSalesOrderDeliveryRepository_Factory(contextProvider, repositoryHelperProvider, outletVisitRepositoryProvider);
  }
}
