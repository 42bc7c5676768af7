/*
 * Presenter of the edit outlet screen, extending the shared outlet form presenter with the same
 * seven repositories. loadOutlet queries the outlet on the io scheduler and returns to the main
 * thread. There the view gets the outlet or null through showOutlet, or the error through
 * showError. loadOutletPhoto looks up the photo file directly and passes it to the view. Both hand
 * results over only while a view is attached.
 */
package com.sysatec.tangio.outlet.ui.edit;

import android.util.Log;

import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.ui.form.OutletFormPresenter;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.tag.TagRepository;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Presenter of the edit outlet form: loads the stored outlet and its photo; saving is done by the
 * shared form presenter.
 */
public class EditOutletPresenter extends OutletFormPresenter<EditOutletView> {

    private static final String LOG_TAG = EditOutletPresenter.class.getSimpleName();

    /**
     * Passed to the superclass and also kept here, because loadOutlet and loadOutletPhoto read
     * these fields.
     */
    private final OutletRepository outletRepository;
    private final BlobRepository blobRepository;

    @Inject
    public EditOutletPresenter(OutletRepository outletRepository,
                               LocationRepository locationRepository,
                               BlobRepository blobRepository,
                               SalesStructureRepository salesStructureRepository,
                               OutletVisitRepository outletVisitRepository,
                               TagRepository tagRepository,
                               PropertyRepository propertyRepository) {
        super(outletRepository, locationRepository, blobRepository, salesStructureRepository,
                outletVisitRepository, tagRepository, propertyRepository);
        this.outletRepository = outletRepository;
        this.blobRepository = blobRepository;
    }

    /**
     * An empty Optional, meaning no outlet matched, reaches the view as null through orNull, and
     * the fragment then closes the screen.
     */
    public void loadOutlet(String outletUuid) {
        outletRepository.getOutletByUuid(outletUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Outlet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<Outlet> outlet) {
                        // The view can detach while the query runs, as on a configuration change,
                        // and the result is then dropped.
                        if (isViewAttached())
                            getView().showOutlet(outlet.orNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged whether or not a view is attached, so an error after detachment
                        // still leaves a trace.
                        Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
                        if (isViewAttached())
                            getView().showError(e);
                    }
                });
    }

    /**
     * Unlike loadOutlet this uses no scheduler, so the blob lookup runs on the calling thread,
     * which is the main thread when showOutlet calls it.
     */
    public void loadOutletPhoto(String outletUuid) {
        if (isViewAttached())
            getView().displayOutletPhoto(blobRepository.getBlobFile(BlobDataTypeEnum.OUTLET_PHOTO, outletUuid));
    }
}
