/*
 * Dagger members injector for the edit outlet fragment. It holds one provider per injected field.
 * injectMembers takes a value from each provider and writes it into the fragment, using the static
 * inject methods of the base fragments' injectors for the inherited fields.
 */
package com.sysatec.tangio.outlet.ui.edit;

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
public final class EditOutletFragment_MembersInjector implements MembersInjector<EditOutletFragment> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider;

  private final Provider<EditOutletPresenter> editOutletPresenterProvider;

  public EditOutletFragment_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider,
      Provider<EditOutletPresenter> editOutletPresenterProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.outletFormPresenterProvider = outletFormPresenterProvider;
    this.editOutletPresenterProvider = editOutletPresenterProvider;
  }

  /**
   * Factory taking the same arguments in the same order as the constructor: property repository,
   * form presenter, edit presenter.
   */
  public static MembersInjector<EditOutletFragment> create(
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<OutletFormPresenter<OutletFormCommonView>> outletFormPresenterProvider,
      Provider<EditOutletPresenter> editOutletPresenterProvider) {
    return new EditOutletFragment_MembersInjector(
        propertyRepositoryProvider, outletFormPresenterProvider, editOutletPresenterProvider);
  }

  /**
   * Each call asks every provider again, so whether the fragment gets a shared or a new presenter
   * depends on the provider's scope, not on this class.
   */
  @Override
  public void injectMembers(EditOutletFragment instance) {
    // Fields of the base classes are injected first, then this class's own.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    OutletFormBaseFragment_MembersInjector.injectOutletFormPresenter(instance, outletFormPresenterProvider.get());
    injectEditOutletPresenter(instance, editOutletPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance, as injectMembers does for the
   * fragment's own presenter.
   */
  public static void injectEditOutletPresenter(
      EditOutletFragment instance, EditOutletPresenter editOutletPresenter) {
    instance.editOutletPresenter = editOutletPresenter;
  }
}
