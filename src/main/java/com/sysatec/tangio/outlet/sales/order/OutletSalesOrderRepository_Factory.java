/*
 * Builds OutletSalesOrderRepository instances for Dagger from four providers: Context,
 * RepositoryHelper, ClientFeatureRepository and OutletSalesOrderDeliveryRepository. The
 * constructor only stores the providers, and nothing is resolved until get() runs. create() is a
 * static shortcut to the constructor.
 */
package com.sysatec.tangio.outlet.sales.order;

import android.content.Context;

import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDeliveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderRepository_Factory implements Factory<OutletSalesOrderRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  private final Provider<OutletSalesOrderDeliveryRepository> outletSalesOrderDeliveryRepositoryProvider;

  public OutletSalesOrderRepository_Factory(Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider, Provider<ClientFeatureRepository> clientFeatureRepositoryProvider, Provider<OutletSalesOrderDeliveryRepository> outletSalesOrderDeliveryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.clientFeatureRepositoryProvider = clientFeatureRepositoryProvider;
    this.outletSalesOrderDeliveryRepositoryProvider = outletSalesOrderDeliveryRepositoryProvider;
  }

  @Override
  public OutletSalesOrderRepository get() {
    // Each call asks every provider for a value and constructs a new repository, because this
    // class caches nothing. The argument order must match the parameter order of the repository
    // constructor.
    return new OutletSalesOrderRepository(contextProvider.get(), repositoryHelperProvider.get(), clientFeatureRepositoryProvider.get(), outletSalesOrderDeliveryRepositoryProvider.get());
  }

  /**
   * Returns the same object as calling the constructor with these providers, typed as the Factory
   * interface.
   */
  public static Factory<OutletSalesOrderRepository> create(Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider, Provider<ClientFeatureRepository> clientFeatureRepositoryProvider, Provider<OutletSalesOrderDeliveryRepository> outletSalesOrderDeliveryRepositoryProvider) {
    return new OutletSalesOrderRepository_Factory(contextProvider, repositoryHelperProvider, clientFeatureRepositoryProvider, outletSalesOrderDeliveryRepositoryProvider);
  }
}
