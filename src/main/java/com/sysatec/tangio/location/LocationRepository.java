/*
 * Reads locations, location types and outlet addresses from the local store and saves tracked
 * positions, wrapping each call in an RxJava Single. Every method builds its Single with
 * Single.create, so the query runs only when a subscriber arrives, on the subscriber's thread, and
 * runs again for each new subscription. Single-row lookups are wrapped in a Guava Optional, so a
 * missing row is emitted as absent rather than as an error. Thrown exceptions become onError
 * unless the subscriber has already disposed. Two methods read the current application user's
 * client to choose the property scope or the country configuration.
 */
package com.sysatec.tangio.location;

import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.location.tracking.TrackedLocation;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.settings.Property;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;
import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationRepository {

    private static final String LOG_TAG = "LocationRepository";
    public static final String LOCATION_CONFIGURATION_ID = "location.configuration.id";
    /**
     * Property key read at client scope; its value is taken as the UUID of the location to
     * preselect.
     */
    public static final String CLIENT_PRE_SELECTED_LOCATION = "client.pre.selected.location";
    final RepositoryHelper repositoryHelper;
    private final PropertyRepository propertyRepository;

    @Inject
    public LocationRepository(final RepositoryHelper masterDetailRepo, PropertyRepository propertyRepository) {
        this.repositoryHelper = masterDetailRepo;
        this.propertyRepository = propertyRepository;
    }


    /**
     * Emits the list returned by the sql_get_location_children query, with rootUUID as its only
     * parameter; the disposed check skips the query entirely when the subscriber has already gone.
     */
    public Single<List<Location>> getLocationChildren(String rootUUID) {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    List<Location> locationChildren = repositoryHelper.find(Location.class
                            , R.string.sql_get_location_children
                            , new String[]{rootUUID});
                    emitter.onSuccess(locationChildren);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }

            }
        });
    }

    /**
     * Emits absent when the root-location query for this configuration id returns no row.
     */
    public Single<Optional<Location>> getRootLocation(String locationConfigurationId) {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    Optional<Location> location = Optional.fromNullable(repositoryHelper.get(Location.class
                            , R.string.sql_get_root_location
                            , new String[]{locationConfigurationId}));
                    emitter.onSuccess(location);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }

        });

    }

    public Single<Optional<Location>> getPreSelectedLocation() {
        return Single.create(emitter -> {
            try {
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();
                // The property lookup is subscribed to inside this emitter, so its result or its
                // error is relayed to this Single's subscriber.
                this.propertyRepository.getProperty(CLIENT_PRE_SELECTED_LOCATION, PropertyScopeTypeEnum.CLIENT, client.getUuid()).subscribe(new SingleObserver<Optional<Property>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<Property> propertyOptional) {
                        // Three outcomes: a missing property gives absent; a present property
                        // whose value matches no stored location also gives absent, through
                        // fromNullable; otherwise the found location is emitted.
                        if (propertyOptional.isPresent() && !emitter.isDisposed()) {
                            Optional<Location> location = Optional.fromNullable(repositoryHelper.getByUuid(Location.class, propertyOptional.get().getValue()));
                            emitter.onSuccess(location);
                        } else if (!emitter.isDisposed()) {
                            emitter.onSuccess(Optional.absent());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(t);
                        }
                    }
                });
            } catch (Throwable t) {
                // Catches failures raised before or while subscribing to the property lookup, for
                // example while reading the current user's client.
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Looks up an OutletAddress by UUID and emits absent when none is stored.
     */
    public Single<Optional<OutletAddress>> getOutletAddress(String outletAddressUUID) {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    Optional<OutletAddress> out = Optional.fromNullable(repositoryHelper.getByUuid(OutletAddress.class, outletAddressUUID));
                    emitter.onSuccess(out);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Looks up a Location by UUID and emits absent when none is stored.
     */
    public Single<Optional<Location>> getLocation(String locationUUID) {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    Optional<Location> out = Optional.fromNullable(repositoryHelper.getByUuid(Location.class, locationUUID));
                    emitter.onSuccess(out);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }


    public Single<String> saveTrackedLocation(TrackedLocation trackedLocation) {
        return Single.create(emitter -> {
            // Old tracked location data is purged first; a failure here does not stop the save.
            try {
                // The cutoff parameter is the epoch milliseconds of the start of the current day,
                // so this purge reruns on every save; it also runs when the subscriber has already
                // disposed.
                repositoryHelper.executeSQL(R.string.sql_delete_tracked_location_data, new String[]{String.valueOf(Utils.beginningOfDay().getTime().getTime())});
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to delete old tracked location data. Error: " + e.getMessage(), e);
            }
            try {
                String savedTrackedLocation = repositoryHelper.save(trackedLocation);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(savedTrackedLocation);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }

            }
        });
    }

    public Single<List<LocationType>> getLocationTypes() {
        return Single.create(emitter -> {
            try {
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();

                // Without a country configuration or its UUID there is nothing to query by, so an
                // empty list is emitted instead of an error.
                if (client.getCountryConfiguration() != null && client.getCountryConfiguration().getUuid() != null) {
                    String countryConfigurationId = client.getCountryConfiguration().getUuid();
                    if (!emitter.isDisposed()) {
                        // The sql_get_sorted_location_types query supplies the ordering, and the
                        // list is emitted in the order it returns.
                        List<LocationType> locationTypeList = repositoryHelper.find(LocationType.class
                                , R.string.sql_get_sorted_location_types
                                , new String[]{countryConfigurationId});
                        emitter.onSuccess(locationTypeList);
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onSuccess(new ArrayList<>());
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });

    }

}
