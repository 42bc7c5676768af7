/*
 * Fetches location data from LocationRepository and pushes it to the OutletAddressView. Each
 * public method runs one repository Single, doing the work on the io scheduler and delivering the
 * result on the Android main thread. Errors are logged and, when a view is attached, passed to
 * showError. getRootLocation feeds into getLocations, which hands a parent's children to a given
 * spinner through loadLocations. getLocationTypes and getLocation feed loadLocationTypes and
 * loadLocation. The presenter keeps no state besides the repository; the spinner to fill travels
 * with each call.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.location.LocationType;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter used to retrieve the correct location for address
 */

public class OutletAddressPresenter extends MvpBasePresenter<OutletAddressView>{

    private static final String LOG_TAG = "OutletAddressPresenter";

    private final LocationRepository locationRepository;

    @Inject
    public OutletAddressPresenter( LocationRepository locationRepository ){
        this.locationRepository = locationRepository;
    }

    /**
     * Retrieve the root location for the given country and load its children into the spinner
     * @param countryConfigurationUuid UUID for the country configuration
     */
    public void getRootLocation(String countryConfigurationUuid, final AppCompatSpinner locationSpinnerView) {
        this.locationRepository.getRootLocation(countryConfigurationUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Location>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Optional<Location> rootLocation) {
                        if (rootLocation.isPresent())
                            getLocations(locationSpinnerView, rootLocation.get());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e( LOG_TAG, e.getLocalizedMessage(), e );

                        if( isViewAttached() )
                        {
                            getView().showError( e );
                        }
                    }
                });
    }

    /**
     * Retrieve all children locations of the given parent location
     * @param parentLocation Either the root location or a selected location to get its children
     */
    public void getLocations( final AppCompatSpinner locationSpinnerView, Location parentLocation )
    {
        // parentLocation must not be null, since its UUID is read before subscribing. Placing
        // observeOn before subscribeOn still runs the query on io and the callback on the main
        // thread, because subscribeOn affects the subscription wherever it appears.
        this.locationRepository.getLocationChildren( parentLocation.getUuid() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribe( new SingleObserver<List<Location>>()
                {
                    @Override
                    public void onSubscribe( Disposable d )
                    {

                    }

                    @Override
                    public void onSuccess( List<Location> locations )
                    {
                        // Results go to the spinner captured by this call, so several requests in
                        // flight each fill their own spinner.
                        if( isViewAttached() )
                        {
                            getView().loadLocations( locations, locationSpinnerView );
                        }
                    }

                    @Override
                    public void onError( Throwable error )
                    {
                        Log.e( LOG_TAG, error.getLocalizedMessage(), error );

                        if( isViewAttached() )
                        {
                            getView().showError( error );
                        }
                    }
                } );
    }

    /**
     * Retrieve a list of all the location types and their descriptions
     */
    public void getLocationTypes() {
        this.locationRepository.getLocationTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<LocationType>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    // The view builds spinners only for the types left after the first is removed,
                    // and the first of those spinners is filled with the root location's children.
                    // Example: types [T0, T1, T2] reach the view as [T1, T2], giving two spinners.
                    @Override
                    public void onSuccess(List<LocationType> locationTypes) {
                        // The first location type is not shown
                        if (null != locationTypes && locationTypes.size() > 0)
                            locationTypes.remove(0);
                        if( isViewAttached() )
                        {
                            getView().loadLocationTypes( locationTypes );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e( LOG_TAG, e.getLocalizedMessage(), e );

                        if( isViewAttached() )
                        {
                            getView().showError( e );
                        }
                    }
                });
    }

    /**
     * An absent location is passed on as null, and the view answers that by requesting types
     * without preselection.
     */
    public void getLocation(String locationUuid) {
        this.locationRepository.getLocation(locationUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Location>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<Location> location) {
                        if (isViewAttached())
                            getView().loadLocation(location.isPresent() ? location.get() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e( LOG_TAG, e.getLocalizedMessage(), e );

                        if( isViewAttached() )
                        {
                            getView().showError( e );
                        }
                    }
                });
    }

}
