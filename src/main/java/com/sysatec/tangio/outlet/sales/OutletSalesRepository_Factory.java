/*
 * Builds OutletSalesRepository instances for dagger injection. It holds one Provider for each
 * constructor dependency, and each get call asks every provider for a value and passes the values
 * in the constructor's parameter order. Whether instances share dependencies is decided by the
 * providers, not here.
 */
package com.sysatec.tangio.outlet.sales;

import android.content.Context;

import com.sysatec.tangio.agent.AgentRepository;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.store.StoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesRepository_Factory implements Factory<OutletSalesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<AgentRepository> agentRepositoryProvider;

  public OutletSalesRepository_Factory(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  /**
   * Constructs a new repository on every call; nothing is cached in this factory.
   */
  @Override
  public OutletSalesRepository get() {
    return new OutletSalesRepository(
        contextProvider.get(),
        repositoryHelperProvider.get(),
        outletVisitRepositoryProvider.get(),
        storeRepositoryProvider.get(),
        agentRepositoryProvider.get());
  }

  /**
   * Only captures the providers; no dependency is requested until get is called.
   */
  public static Factory<OutletSalesRepository> create(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider) {
    return new OutletSalesRepository_Factory(
        contextProvider,
        repositoryHelperProvider,
        outletVisitRepositoryProvider,
        storeRepositoryProvider,
        agentRepositoryProvider);
  }
}
