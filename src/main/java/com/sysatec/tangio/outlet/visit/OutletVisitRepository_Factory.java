/*
 * Dagger factory that builds a new OutletVisitRepository on each get call. It pulls each of the
 * four constructor arguments from its provider at that moment, in constructor order.
 */
package com.sysatec.tangio.outlet.visit;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletVisitRepository_Factory implements Factory<OutletVisitRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<OutletRepository> outletRepositoryProvider;

  public OutletVisitRepository_Factory(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletRepository> outletRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.outletRepositoryProvider = outletRepositoryProvider;
  }

  /**
   * Nothing is cached here: each call creates a new repository and calls get on all four
   * providers.
   */
  @Override
  public OutletVisitRepository get() {
    return new OutletVisitRepository(
        contextProvider.get(),
        repositoryHelperProvider.get(),
        propertyRepositoryProvider.get(),
        outletRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; the providers are stored and not called
   * until get runs.
   */
  public static Factory<OutletVisitRepository> create(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletRepository> outletRepositoryProvider) {
    return new OutletVisitRepository_Factory(
        contextProvider,
        repositoryHelperProvider,
        propertyRepositoryProvider,
        outletRepositoryProvider);
  }
}
