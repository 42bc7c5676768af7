/*
 * Supplies OutletFormPresenter instances for any view type V bounded by OutletFormCommonView,
 * wiring seven repositories into each one. The constructor only stores one Provider per
 * repository, and nothing is resolved until get() is called. Each get() call asks every provider
 * for a value and passes the seven results to a new presenter. Whether presenters share repository
 * instances therefore depends on the providers given, not on this class. The static create method
 * is a typed shortcut for the constructor and adds no logic.
 */
package com.sysatec.tangio.outlet.ui.form;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.tag.TagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * V only carries through to the presenter's type; the factory itself never touches a view.
 */
public final class OutletFormPresenter_Factory<V extends OutletFormCommonView> implements
    Factory<OutletFormPresenter<V>> {
  /**
   * Providers are held instead of repositories so that each repository is resolved at get() time,
   * not when the factory is built.
   */
  private final Provider<OutletRepository> outletRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<SalesStructureRepository> salesStructureRepositoryProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public OutletFormPresenter_Factory(Provider<OutletRepository> outletRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SalesStructureRepository> salesStructureRepositoryProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.salesStructureRepositoryProvider = salesStructureRepositoryProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  /**
   * Builds a fresh presenter on every call, passing the provider results in the presenter
   * constructor's order: outlet, location, blob, sales structure, outlet visit, tag, property.
   */
  @Override
  public OutletFormPresenter<V> get() {
    return new OutletFormPresenter<V>(
        outletRepositoryProvider.get(),
        locationRepositoryProvider.get(),
        blobRepositoryProvider.get(),
        salesStructureRepositoryProvider.get(),
        outletVisitRepositoryProvider.get(),
        tagRepositoryProvider.get(),
        propertyRepositoryProvider.get());
  }

  /**
   * Returns the factory under its Factory interface, with V fixed by the caller's context.
   */
  public static <V extends OutletFormCommonView> Factory<OutletFormPresenter<V>> create(
      Provider<OutletRepository> outletRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SalesStructureRepository> salesStructureRepositoryProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new OutletFormPresenter_Factory<V>(outletRepositoryProvider, locationRepositoryProvider, blobRepositoryProvider, salesStructureRepositoryProvider, outletVisitRepositoryProvider, tagRepositoryProvider, propertyRepositoryProvider);
  }
}
