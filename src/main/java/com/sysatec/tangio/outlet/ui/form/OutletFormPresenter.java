/*
 * Loads and saves data for the outlet form. Each public method starts one RxJava query or write on
 * an injected repository, runs it on the io scheduler, observes the outcome on the main thread and
 * forwards it to a view callback. Every error is logged and passed to showError. onSubscribe
 * ignores its Disposable, so each operation runs to completion, and a result reaches the view only
 * if isViewAttached holds when it arrives. updateOutletPhoto, gpsLocationCaptured and saveOutlet
 * change the passed Outlet in place, so callers see the new uuid, address or path on their own
 * object.
 */
package com.sysatec.tangio.outlet.ui.form;

import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.ui.BaseLocationPresenter;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.outlet.visit.OutletCallFrequency;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;
import com.sysatec.tangio.tag.Tag;
import com.sysatec.tangio.tag.TagRepository;
import com.sysatec.tangio.tag.TagTypeEnum;
import com.google.common.base.Optional;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * V lets subclasses narrow the view type while reusing these loaders.
 */
public class OutletFormPresenter<V extends OutletFormCommonView> extends BaseLocationPresenter<Outlet, V> {

    /**
     * Tags every log line written from this class.
     */
    private static final String LOG_TAG = OutletFormPresenter.class.getSimpleName();

    private final OutletRepository outletRepository;
    private final LocationRepository locationRepository;
    private final BlobRepository blobRepository;
    private final SalesStructureRepository salesStructureRepository;
    private final OutletVisitRepository outletVisitRepository;
    private final TagRepository tagRepository;
    private final PropertyRepository propertyRepository;

    /**
     * Receives all repositories by injection; none are created here.
     */
    @Inject
    public OutletFormPresenter(OutletRepository outletRepository,
                               LocationRepository locationRepository,
                               BlobRepository blobRepository,
                               SalesStructureRepository salesStructureRepository,
                               OutletVisitRepository outletVisitRepository,
                               TagRepository tagRepository,
                               PropertyRepository propertyRepository) {
        this.outletRepository = outletRepository;
        this.locationRepository = locationRepository;
        this.blobRepository = blobRepository;
        this.salesStructureRepository = salesStructureRepository;
        this.outletVisitRepository = outletVisitRepository;
        this.tagRepository = tagRepository;
        this.propertyRepository = propertyRepository;
    }

    /**
     * Stores a photo for an outlet that may not be saved yet. If the outlet has no uuid, a random
     * one is set on the passed object, so the blob is keyed by the same id the object carries when
     * it is later saved.
     */
    public void updateOutletPhoto(Outlet outlet, String outletPhotoPath) {
        if (outlet.getUuid() == null)
            outlet.setUuid(UUID.randomUUID().toString());

        // Builds a File from the path without checking it first; a missing or unreadable file
        // surfaces through onError.
        blobRepository.save(BlobDataTypeEnum.OUTLET_PHOTO, outlet.getUuid(), new File(outletPhotoPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Shows the file read back from the blob repository for this uuid, not the
                        // path the photo was taken from.
                        if (isViewAttached())
                            getView().displayOutletPhoto(blobRepository.getBlobFile(BlobDataTypeEnum.OUTLET_PHOTO, outlet.getUuid()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while saving outlet photo: " + e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    @Override
    public void gpsLocationCaptured(@NonNull Outlet locationObject, android.location.Location location) {
        OutletAddress outletAddress = locationObject.getAddress();
        if (outletAddress == null) {
            outletAddress = new OutletAddress();
            locationObject.setAddress(outletAddress);
        }
        outletAddress.setGPSLocation(location);

        if (isViewAttached())
            getView().onLocationUpdated(locationObject);
    }

    public void saveOutlet(Outlet outlet) {
        // Copies the group's path onto the outlet before saving; with no group set, any existing
        // path is left unchanged.
        if (outlet.getSalesStructureGroup() != null) outlet.setSalesStructureGroupPath(outlet.getSalesStructureGroup().getPath());
        // The save emits the outlet's uuid, which is handed to outletSaved.
        outletRepository.save(outlet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(String uuid) {
                        if (isViewAttached())
                            getView().outletSaved(uuid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while saving outlet photo: " + e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Loads every tag of the given type into the form's tag list.
     */
    public void getAllTagsByType(TagTypeEnum tagTypeEnum) {
        // Putting observeOn before subscribeOn does not change the threads: subscribeOn still runs
        // the query on io, and results still arrive on the main thread.
        tagRepository.getAllTagsByType(tagTypeEnum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<Tag>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Tag> tags) {
                        if (isViewAttached()){
                            getView().loadOutletTags(tags);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Loads the call frequency choices for the frequency dropdown, using the same thread pattern
     * as getAllTagsByType.
     */
    public void getOutletCallFrequencies() {
        outletVisitRepository.getOutletCallFrequencies()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<OutletCallFrequency>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<OutletCallFrequency> outletCallFrequencies) {
                        if (isViewAttached()) {
                            getView().loadOutletCallFrequencies(outletCallFrequencies);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Loads the outlet type choices, using the same thread pattern as getAllTagsByType.
     */
    public void getOutletTypes() {
        outletRepository.getOutletTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<OutletType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<OutletType> outletTypes) {
                        if (isViewAttached()) {
                            getView().loadOutletTypes(outletTypes);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Reads a client-scoped boolean property for the current app user's client and forwards the
     * resulting edit flag to the view.
     */
    public void getOutletNameTypeEditStatus() {
        Client client = TangioMobileApplication.getCurrentAppUser().getClient();
        propertyRepository.getPropertyAsBoolean("mobile.app.disable.outlet.name.type.edit", PropertyScopeTypeEnum.CLIENT, client.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean v) {
                        // A missing value counts as true: null becomes true, true stays true, and
                        // only an explicit false yields false.
                        boolean editStatus = (v == null) || v;
                        if (isViewAttached())
                            getView().setOutletNameTypeEditStatus(editStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while loading property: " + e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Looks up a sales structure group by uuid; an absent group reaches the view as null, not as
     * an error.
     */
    public void getSalesStructureGroup(String uuid) {
        salesStructureRepository.getSalesStructureGroupByUuid(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<SalesStructureGroup>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<SalesStructureGroup> optional) {
                        if (isViewAttached())
                            getView().displaySalesStructure(optional.isPresent() ? optional.get() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Loads the address location by uuid; an absent location is passed to the view as null.
     */
    public void loadLocation(String addressLocationUuid) {
        locationRepository.getLocation(addressLocationUuid).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<com.sysatec.tangio.location.Location>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<com.sysatec.tangio.location.Location> optional) {
                        if (isViewAttached())
                            getView().setAddressLocation(optional.isPresent() ? optional.get() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }
}
