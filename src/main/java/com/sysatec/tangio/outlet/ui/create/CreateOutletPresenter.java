/*
 * Supplies the presenter for the new outlet form, typed for the common form view, by passing seven
 * injected repositories (outlet, location, blob, sales structure, visit, tag and property) to the
 * shared form presenter.
 */
package com.sysatec.tangio.outlet.ui.create;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.ui.form.OutletFormCommonView;
import com.sysatec.tangio.outlet.ui.form.OutletFormPresenter;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.tag.TagRepository;

import javax.inject.Inject;

/**
 * Presenter of the new outlet form; all its work is that of the shared form presenter.
 */
public class CreateOutletPresenter extends OutletFormPresenter<OutletFormCommonView> {

    /**
     * The injected constructor lets the dependency graph build this presenter for the create
     * fragment; the repositories are passed on by position, so their order must match the super
     * constructor.
     */
    @Inject
    public CreateOutletPresenter(OutletRepository outletRepository,
                                 LocationRepository locationRepository,
                                 BlobRepository blobRepository,
                                 SalesStructureRepository salesStructureRepository,
                                 OutletVisitRepository outletVisitRepository,
                                 TagRepository tagRepository,
                                 PropertyRepository propertyRepository) {
        super(outletRepository, locationRepository, blobRepository, salesStructureRepository,
                outletVisitRepository, tagRepository, propertyRepository);
    }
}
