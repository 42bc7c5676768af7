/*
 * Backs the outlet details tab. getOutlet loads the outlet together with two client properties in
 * one zipped query and hands the view the outlet plus two flags. gpsLocationCaptured writes a new
 * fix into the outlet's address and saves the outlet. The repositories are injected once and kept
 * final, and the presenter keeps no other state between calls. Failures are logged under the
 * class's simple name and passed to the view.
 */
package com.sysatec.tangio.outlet.ui.details;

import android.support.annotation.NonNull;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.BaseLocationPresenter;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;
import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Loads the outlet shown in the details tab and stores a newly captured GPS location. Work runs on
 * the io scheduler and reaches the view on the main thread while it is attached.
 */
public class OutletDetailsTabPresenter extends BaseLocationPresenter<Outlet, OutletDetailsTabView> {

    private static final String LOG_TAG = OutletDetailsTabPresenter.class.getSimpleName();

    private final OutletRepository outletRepository;
    private final BlobRepository blobRepository;
    private final PropertyRepository propertyRepository;

    @Inject
    public OutletDetailsTabPresenter(OutletRepository outletRepository,
                                     BlobRepository blobRepository,
                                     PropertyRepository propertyRepository) {
        this.outletRepository = outletRepository;
        this.blobRepository = blobRepository;
        this.propertyRepository = propertyRepository;
    }

    /**
     * Loads the outlet with the client's edit properties: editing is enabled unless
     * "mobile.app.outlet.edit.disabled" is true, and the GPS location can be changed only when
     * "mobile.app.outlet.allow.gps.edit.from.details" is true.
     */
    public void getOutlet(String outletUuid) {
        // This needs a logged-in app user who has a client, since both properties are read at
        // client scope for that client's uuid.
        String clientUuid = TangioMobileApplication.getCurrentAppUser().getClient().getUuid();
        // zip waits for all three Singles and fails if any of them fails, so an error reading a
        // property also keeps the outlet from showing. The combiner packs the outlet, the inverted
        // edit-disabled flag and the GPS flag into an Object array; for example, editDisabled
        // false and allowGpsEdit true give [outlet, true, true].
        Single.zip(outletRepository.getOutletByUuid(outletUuid),
                propertyRepository.getPropertyAsBoolean(PropertyRepository.PROPERTY_KEY_MOBILE_OUTLET_EDIT_DISABLED, PropertyScopeTypeEnum.CLIENT, clientUuid),
                propertyRepository.getPropertyAsBoolean(PropertyRepository.PROPERTY_KEY_MOBILE_ALLOW_GPS_EDIT_FROM_DETAIL, PropertyScopeTypeEnum.CLIENT, clientUuid),
                (outlet, editDisabled, allowGpsEdit) -> new Object[]{outlet, !editDisabled, allowGpsEdit})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object[] result) {
                        // The outlet repository delivers an Optional, so an unknown uuid yields an
                        // absent value here rather than an error.
                        Optional<Outlet> outlet = (Optional<Outlet>) result[0];
                        if (isViewAttached()) {
                            // An absent outlet still reaches the view, as null, together with both
                            // flags.
                            getView().loadOutlet(outlet.orNull(), (Boolean) result[1], (Boolean) result[2]);
                            if (outlet.isPresent()) {
                                // The photo file is looked up by the outlet uuid, and only once
                                // the outlet is known to exist.
                                getView().displayOutletPhoto(blobRepository.getBlobFile(BlobDataTypeEnum.OUTLET_PHOTO, outletUuid));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Stores the fix in the outlet's address (created when missing) and saves the outlet.
     */
    @Override
    public void gpsLocationCaptured(@NonNull Outlet outlet, android.location.Location location) {
        // An outlet without an address gets a new one linked both ways, from outlet to address and
        // from address to outlet, so the fix has a place to be stored.
        if (outlet.getAddress() == null) {
            OutletAddress outletAddress = new OutletAddress();
            outletAddress.setOutlet(outlet);
            outlet.setAddress(outletAddress);
        }
        // The outlet object is changed in memory before the save, so the caller's instance already
        // carries the new fix even if saving then fails.
        outlet.getAddress().setGPSLocation(location);

        outletRepository.save(outlet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String uuid) {
                        // The view receives the same outlet object that was changed and saved.
                        if (isViewAttached())
                            getView().onLocationUpdated(outlet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while saving outlet location: " + e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }
}
