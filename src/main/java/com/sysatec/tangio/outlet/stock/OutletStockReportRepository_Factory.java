/*
 * Dagger factory that builds OutletStockReportRepository from three providers. Each get() call
 * asks every provider for a value and constructs a new repository, so whether dependencies are
 * shared depends on how those providers are scoped. The static create method only wraps the
 * constructor.
 */
package com.sysatec.tangio.outlet.stock;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletStockReportRepository_Factory implements Factory<OutletStockReportRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  public OutletStockReportRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
  }

  /**
   * Providers are queried in constructor order: context, then repository helper, then visit
   * repository.
   */
  @Override
  public OutletStockReportRepository get() {
    return new OutletStockReportRepository(contextProvider.get(), repositoryHelperProvider.get(), outletVisitRepositoryProvider.get());
  }

  public static Factory<OutletStockReportRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    return new OutletStockReportRepository_Factory(contextProvider, repositoryHelperProvider, outletVisitRepositoryProvider);
  }
}
