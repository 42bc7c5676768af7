/*
 * Injects three fields into a new outlet form fragment: a property repository declared by the
 * location fragment base, a form presenter declared by the form base, and the create presenter
 * declared by the fragment itself. Each call to injectMembers takes fresh values from the three
 * providers, and the inherited fields are set through the static methods of the base injectors.
 */
package com.sysatec.tangio.outlet.ui.create;

import com.sysatec.tangio.common.ui.BaseLocationFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.form.OutletFormBaseFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.form.OutletFormCommonView;
import com.sysatec.tangio.outlet.ui.form.OutletFormPresenter;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields. The presenter field must stay non-private for this class
 * to assign it.
 */
public final class CreateOutletFragment_MembersInjector implements MembersInjector<CreateOutletFragment> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider;

  private final Provider<CreateOutletPresenter> createOutletPresenterProvider;

  public CreateOutletFragment_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider,
      Provider<CreateOutletPresenter> createOutletPresenterProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.outletFormPresenterProvider = outletFormPresenterProvider;
    this.createOutletPresenterProvider = createOutletPresenterProvider;
  }

  public static MembersInjector<CreateOutletFragment> create(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider,
      Provider<CreateOutletPresenter> createOutletPresenterProvider) {
    return new CreateOutletFragment_MembersInjector(
        propertyRepositoryProvider, outletFormPresenterProvider, createOutletPresenterProvider);
  }

  @Override
  public void injectMembers(CreateOutletFragment instance) {
    // Fields of the base classes are injected first, then this class's own.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    // Each provider's get is called once per injection, so two fragments share an instance only
    // when that provider is scoped.
    OutletFormBaseFragment_MembersInjector.injectOutletFormPresenter(instance, outletFormPresenterProvider.get());
    injectCreateOutletPresenter(instance, createOutletPresenterProvider.get());
  }

  public static void injectCreateOutletPresenter(
      CreateOutletFragment instance, CreateOutletPresenter createOutletPresenter) {
    // After this, the fragment holds two presenters, the form base's and this one, which its
    // onCreate then hands to the form.
    instance.createOutletPresenter = createOutletPresenter;
  }
}
