/*
 * Builds create outlet presenters for the dependency graph from seven repository providers held in
 * final fields. The constructor and create only store the providers. get turns them into a
 * presenter, and newCreateOutletPresenter builds one from repositories already in hand, without
 * asking any provider.
 */
package com.sysatec.tangio.outlet.ui.create;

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
 * Dagger-generated factory; each get() builds a new presenter with the repositories taken from the
 * providers at that moment.
 */
public final class CreateOutletPresenter_Factory implements Factory<CreateOutletPresenter> {
  /**
   * Each provider field matches one presenter constructor parameter, in the same order.
   */
  private final Provider<OutletRepository> outletRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<SalesStructureRepository> salesStructureRepositoryProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public CreateOutletPresenter_Factory(Provider<OutletRepository> outletRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SalesStructureRepository> salesStructureRepositoryProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    // No provider is called here, so building the factory creates no repository; that happens only
    // when get runs.
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.salesStructureRepositoryProvider = salesStructureRepositoryProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public CreateOutletPresenter get() {
    // Java evaluates the seven get calls in argument order, outlet first and property last, so a
    // provider that throws stops the build before the later providers are asked.
    return new CreateOutletPresenter(
        outletRepositoryProvider.get(),
        locationRepositoryProvider.get(),
        blobRepositoryProvider.get(),
        salesStructureRepositoryProvider.get(),
        outletVisitRepositoryProvider.get(),
        tagRepositoryProvider.get(),
        propertyRepositoryProvider.get());
  }

  /**
   * A static entry point equivalent to the constructor, returning the value typed as a Factory.
   */
  public static Factory<CreateOutletPresenter> create(
      Provider<OutletRepository> outletRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SalesStructureRepository> salesStructureRepositoryProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<PropertyRepository> propertyRepositoryProvider) {
    // Because all seven provider types differ, passing them in the wrong order fails to compile.
    return new CreateOutletPresenter_Factory(outletRepositoryProvider, locationRepositoryProvider, blobRepositoryProvider, salesStructureRepositoryProvider, outletVisitRepositoryProvider, tagRepositoryProvider, propertyRepositoryProvider);
  }

  /** Proxies to {@link CreateOutletPresenter#CreateOutletPresenter(OutletRepository, LocationRepository, BlobRepository, SalesStructureRepository, OutletVisitRepository, TagRepository, PropertyRepository)} */
  public static CreateOutletPresenter newCreateOutletPresenter(OutletRepository outletRepository,
      LocationRepository locationRepository, BlobRepository blobRepository,
      SalesStructureRepository salesStructureRepository,
      OutletVisitRepository outletVisitRepository, TagRepository tagRepository,
      PropertyRepository propertyRepository) {
    // Unlike get, this path looks nothing up, so the caller must supply every repository itself.
    return new CreateOutletPresenter(outletRepository, locationRepository, blobRepository, salesStructureRepository, outletVisitRepository, tagRepository, propertyRepository);
  }
}
