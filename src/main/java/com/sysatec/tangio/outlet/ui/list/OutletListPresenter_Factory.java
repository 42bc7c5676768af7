/*
 * Builds OutletListPresenter instances for the Dagger graph. It holds one javax.inject Provider
 * for each presenter dependency and asks each provider for a value every time get is called, so it
 * makes a new presenter on every request. Whether those repositories are shared depends on how
 * each provider is bound. The static create method is the entry point that wraps five providers
 * into a factory.
 */
package com.sysatec.tangio.outlet.ui.list;

import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletListPresenter_Factory implements Factory<OutletListPresenter> {
  private final Provider<OutletRepository> outletRepositoryProvider;

  private final Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  private final Provider<SalesStructureRepository> salesStructureRepositoryProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;
  
  public OutletListPresenter_Factory(
      Provider<OutletRepository> outletRepositoryProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider,
      Provider<SalesStructureRepository> salesStructureRepositoryProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.clientFeatureRepositoryProvider = clientFeatureRepositoryProvider;
    this.salesStructureRepositoryProvider = salesStructureRepositoryProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  /**
   * The provider values are passed in the exact parameter order of the OutletListPresenter
   * constructor; reordering either side would swap dependencies of different types and fail to
   * compile.
   */
  @Override
  public OutletListPresenter get() {
    return new OutletListPresenter(
        outletRepositoryProvider.get(), clientFeatureRepositoryProvider.get(), salesStructureRepositoryProvider.get(), outletVisitRepositoryProvider.get(), propertyRepositoryProvider.get());
  }

  /**
   * Takes the same providers as the constructor, in the same order, and only forwards them; no
   * provider is called until get runs.
   */
  public static Factory<OutletListPresenter> create(
      Provider<OutletRepository> ouletRepositoryProvider,
      Provider<ClientFeatureRepository> clientFeatureRepositoryProvider,
      Provider<SalesStructureRepository> salesStructureRepositoryProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new OutletListPresenter_Factory(ouletRepositoryProvider, clientFeatureRepositoryProvider, salesStructureRepositoryProvider, outletVisitRepositoryProvider, propertyRepositoryProvider);
  }
}
