/*
 * Records the current app user's visits to outlets in the local database and answers visit
 * queries. checkIntoOutlet loads the outlet and picks its stored coordinates or the device
 * location. It then calls getOrCreateOutletVisit, which asks getVisitStartDateTimestamp for a
 * start time taken from tracked locations inside or outside a box around the outlet, and either
 * reuses a stored visit with that start or builds a new one. updateOutletVisitEndDates later moves
 * visit end dates forward to the first tracked location away from the outlet. Each public method
 * returns a deferred RxJava source whose work runs on subscribe, and outer failures go to the
 * emitter unless it is already disposed.
 */
package com.sysatec.tangio.outlet.visit;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.GPSNearMePoints;
import com.sysatec.tangio.common.GPSUtils;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;

import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OutletVisitRepository {

    static final String LOG_TAG = OutletVisitRepository.class.getSimpleName();
    /**
     * Fallback radius used when the client has no outlet.visit.near.me.radius property;
     * getNearMePointsRadius returns it, and GPSUtils.getPointsNear uses it to size the box around
     * an outlet.
     */
    private static final double OUTLET_VISIT_NEAR_ME_DEFAULT_RADIUS = 20D;
    private final Context context;
    /**
     * Package-private and shared by every query and save here; each SQL statement is chosen by
     * passing a string resource id.
     */
    final RepositoryHelper repositoryHelper;
    private final PropertyRepository propertyRepository;
    private final OutletRepository outletRepository;

    @Inject
    public OutletVisitRepository(Context context, RepositoryHelper repositoryHelper, PropertyRepository propertyRepository, OutletRepository outletRepository) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.propertyRepository = propertyRepository;
        this.outletRepository = outletRepository;
    }

    /**
     * Returns the visit for this outlet and moment with its end date set to now and saved. The
     * outlet lookup is subscribed on the trampoline scheduler, so it starts on the subscribing
     * thread. Its result is delivered on the Android main thread, so getOrCreateOutletVisit and
     * the save also run there, because nothing moves them elsewhere.
     */
    public Single<OutletVisit> checkIntoOutlet(final String outletUuid, final Location location) {
        return Single.create(new SingleOnSubscribe<OutletVisit>() {
            @Override
            public void subscribe(final SingleEmitter<OutletVisit> emitter) throws Exception {
                try {
                    outletRepository.getOutletByUuid(outletUuid)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<Optional<Outlet>>() {
                                // Neither inner subscription keeps its disposable, so disposing
                                // the returned Single does not stop the lookup or the save; only
                                // the emitter calls are skipped, through the isDisposed checks.
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Optional<Outlet> optionalOutlet) {
                                    // An absent outlet becomes null and is still passed on to
                                    // getOrCreateOutletVisit.
                                    Outlet outlet = optionalOutlet.isPresent() ? optionalOutlet.get() : null;
                                    Location actualCurrentLocation = new Location("");

                                    // if there is stored latitude and longitude for the outlet, then set this as current location
                                    // else, use the provided 'location' parameter as current location of the client
                                    if (null != outlet && null != outlet.getAddress() && null != outlet.getAddress().getLatitude() && null != outlet.getAddress().getLongitude()) {
                                        if (outlet.getAddress() != null && outlet.getAddress().getLatitude() != null) {
                                            actualCurrentLocation.setLatitude(outlet.getAddress().getLatitude());
                                        }
                                        if (outlet.getAddress() != null && outlet.getAddress().getLongitude() != null) {
                                            actualCurrentLocation.setLongitude(outlet.getAddress().getLongitude());
                                        }
                                        if (outlet.getAddress().getAccuracy() != null) {
                                            actualCurrentLocation.setAccuracy(Float.parseFloat(outlet.getAddress().getAccuracy().toString()));
                                        }
                                    } else {
                                        // Reached when the outlet, its address or its coordinates are missing. The
                                        // location may be null; getOrCreateOutletVisit then skips
                                        // the GPS fix.
                                        actualCurrentLocation = location;
                                    }

                                    // getOrCreateOutletVisit reads this location only when the
                                    // outlet address lacks coordinates; otherwise it takes the
                                    // position from the address itself.
                                    getOrCreateOutletVisit(outlet, actualCurrentLocation)
                                            .observeOn(Schedulers.trampoline())
                                            .subscribe(new SingleObserver<OutletVisit>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }

                                                @Override
                                                public void onSuccess(OutletVisit outletVisit) {
                                                    // Each check-in overwrites the end date with now.
                                                    // For a reused visit this moves the end forward, and
                                                    // for a new visit it separates the end from the
                                                    // start set in getOrCreateOutletVisit. This save is
                                                    // the step that stores a newly built visit, because
                                                    // getOrCreateOutletVisit does not save.
                                                    outletVisit.setVisitEndDate(new Date());
                                                    repositoryHelper.save(outletVisit);

                                                    if (!emitter.isDisposed()) {
                                                        emitter.onSuccess(outletVisit);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (!emitter.isDisposed()) {
                                                        emitter.onError(e);
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(LOG_TAG, "error while getting outlet : " + e.getLocalizedMessage(), e);
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            });

                } catch (final Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Emits one summary per row of the per-outlet summary query, reading each value by column
     * name. An empty result or a null cursor yields an empty list. The cursor is closed in finally
     * whether the read succeeds or fails.
     */
    public Single<List<OutletVisitSummary>> getOutletVisitSummary(final String outletUuid) {
        return Single.create(new SingleOnSubscribe<List<OutletVisitSummary>>() {
            @Override
            public void subscribe(SingleEmitter<List<OutletVisitSummary>> emitter) throws Exception {
                Cursor cursor = null;
                try {
                    final List<OutletVisitSummary> outletVisitSummaries = new ArrayList<>();

                    cursor = repositoryHelper.getCursor(R.string.sql_get_outlet_visit_summary, new String[]{outletUuid});

                    while (cursor != null && cursor.moveToNext()) {
                        final OutletVisitSummary outletVisitSummary = new OutletVisitSummary();

                        outletVisitSummary.productUuid = cursor.getString(cursor.getColumnIndex(OutletVisitSummary.COL_PRODUCT_UUID));
                        outletVisitSummary.productName = cursor.getString(cursor.getColumnIndex(OutletVisitSummary.COL_PRODUCT_NAME));
                        outletVisitSummary.currentStockQuantity = cursor.getDouble(cursor.getColumnIndex(OutletVisitSummary.COL_CURRENT_STOCK_QTY));
                        outletVisitSummary.currentPurchaseQuantity = cursor.getDouble(cursor.getColumnIndex(OutletVisitSummary.COL_CURRENT_PURCHASE_QTY));

                        outletVisitSummaries.add(outletVisitSummary);
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(outletVisitSummaries);
                    }
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Finds the current user's visit to the outlet whose start matches the key built below, or
     * builds an unsaved one that callers must save. Example: if getVisitStartDateTimestamp gives
     * 8000 and a stored visit starts at 8000, that visit is returned. If none does, a new visit
     * starts at 8000 with its end equal to its start.
     */
    @NonNull
    public Single<OutletVisit> getOrCreateOutletVisit(final Outlet outlet, final Location currentLocation) {
        return Single.create(new SingleOnSubscribe<OutletVisit>() {
            @Override
            public void subscribe(SingleEmitter<OutletVisit> emitter) throws Exception {
                try {
                    final Date today = Utils.beginningOfDay().getTime();
                    final OutletAddress address = outlet.getAddress();
                    final String clientUuid = TangioMobileApplication.getCurrentAppUser().getUuid();
                    // Computed before the lookup so the query key is the exact timestamp that
                    // getVisitStartDateTimestamp picks, or, for an outlet without coordinates,
                    // the start of today's latest visit.
                    final Long visitStartDate = getVisitStartDateTimestamp(outlet, currentLocation);
                    String visitStartKey = String.valueOf(visitStartDate);
                    // If the user has no visit to this outlet today, the key stays at the start of
                    // today. The lookup below then finds nothing, and a new visit is built with
                    // the current time as its start.
                    if (today.getTime() == visitStartDate) {
                        Map<String, String> latestVisit = repositoryHelper.getMap(R.string.sql_get_latest_outlet_visit_time_by_outlet_and_date,
                                new String[]{outlet.getUuid(), visitStartKey, clientUuid});
                        if (null != latestVisit && !latestVisit.isEmpty()) {
                            // Map values are strings, so the stored start is used as the key
                            // exactly as the query returned it.
                            visitStartKey = latestVisit.get("visitStartDate");
                        }
                    }

                    OutletVisit outletVisit = repositoryHelper.findOne(OutletVisit.class,
                            R.string.sql_get_outlet_visit_by_outlet_and_visit_start_date_and_user,
                            new String[]{outlet.getUuid(), visitStartKey, clientUuid});
                    if (null == outletVisit) {
                        outletVisit = new OutletVisit();
                        outletVisit.setOutlet(outlet);
                        // The start-of-day marker is never stored as a real start: a new visit
                        // starts now in that case, and at the computed timestamp otherwise.
                        if (today.getTime() == visitStartDate) {
                            outletVisit.setVisitStartDate(new Date());
                        } else {
                            outletVisit.setVisitStartDate(new Date(visitStartDate));
                        }

                        // initially, set the outlet visit start and end date to the same value. We will tag the
                        // actual end date of the visit when the user again stays in one place away from the outlet
                        // Once the actual end date is determined, we will use the tracked date when the user
                        // is away from the outlet as the end date for the visit.
                        outletVisit.setVisitEndDate(outletVisit.getVisitStartDate());
                        outletVisit.setVisitedByUser(TangioMobileApplication.getCurrentAppUser());

                        // Stored outlet coordinates take precedence over the device fix; with
                        // neither, the visit is built without a position.
                        if (null != address && null != address.getLongitude() && null != address.getLatitude()) {
                            outletVisit.setLongitude(address.getLongitude());
                            outletVisit.setLatitude(address.getLatitude());
                            outletVisit.setAccuracy(address.getAccuracy());
                        } else {
                            if (null != currentLocation) {
                                outletVisit.setGPSLocation(currentLocation);
                            }
                        }
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(outletVisit);
                    }
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Picks a visit start time in epoch milliseconds from tracked locations inside or outside a
     * box around the outlet. Trace, with today starting at 1000: the latest visit today starts at
     * 5000, the first point away comes at 7000 and the first point back inside comes at 8000,
     * giving 8000. With no point away after 5000 it returns 5000, so that visit is reused. With no
     * visit today, the search for a point inside starts at 1000, and if none is found the result
     * is now. Without coordinates it returns the start of today.
     */
    private long getVisitStartDateTimestamp(Outlet outlet, Location currentLocation) {
        final Date today = Utils.beginningOfDay().getTime();
        final OutletAddress address = outlet.getAddress();

        if (null != address && null != address.getLatitude() && null != address.getLongitude()) {
            final String clientUuid = TangioMobileApplication.getCurrentAppUser().getUuid();
            // The box limits passed to both tracked-location queries are the x values of the 180°
            // and 0° points and the y values of the 90° and 270° points.
            GPSNearMePoints gpsNearMePoints = GPSUtils.getPointsNear(address.getLatitude(), address.getLongitude(),
                    getNearMePointsRadius());

            // Lower time bound for the search for a point inside the box; it starts at the
            // beginning of today and the steps below move it forward.
            Long latestVisitStartDateTimestamp = today.getTime();

            // get the latest outlet visit start date for the given outlet
            Map<String, String> latestOutletVisitDateMap = repositoryHelper.getMap(R.string.sql_get_latest_outlet_visit_time_by_outlet_and_date,
                    new String[]{outlet.getUuid(), String.valueOf(today.getTime()), clientUuid});
            if (null != latestOutletVisitDateMap && !latestOutletVisitDateMap.isEmpty()) {
                // Long.parseLong throws on a missing or non-numeric value; the exception leaves
                // this method and reaches onError in getOrCreateOutletVisit.
                latestVisitStartDateTimestamp = Long.parseLong(latestOutletVisitDateMap.get("visitStartDate"));

                // check for the earliest tracked location when the user has gone away from the outlet after the
                // latest outlet visit start date
                Map<String, String> earliestTrackedLocationMap = repositoryHelper.getMap(R.string.sql_get_earliest_tracked_location_away_from_me,
                        new String[]{clientUuid, String.valueOf(latestVisitStartDateTimestamp),
                                String.valueOf(gpsNearMePoints.getPoint180Degrees().x),
                                String.valueOf(gpsNearMePoints.getPoint0Degrees().x),
                                String.valueOf(gpsNearMePoints.getPoint90Degrees().y),
                                String.valueOf(gpsNearMePoints.getPoint270Degrees().y)});

                if (null != earliestTrackedLocationMap && !earliestTrackedLocationMap.isEmpty()) {
                    latestVisitStartDateTimestamp = Long.parseLong(earliestTrackedLocationMap.get("dateCreated"));
                } else {
                    // the user has not left the outlet since the latest visit started
                    return latestVisitStartDateTimestamp;
                }
            }

            // check for the earliest tracked location when the user is near me
            // this time will be used as the visit start date
            Map<String, String> earliestTrackedLocationMapNearMe = repositoryHelper.getMap(R.string.sql_get_earliest_tracked_location_near_me,
                    new String[]{clientUuid, String.valueOf(latestVisitStartDateTimestamp),
                            String.valueOf(gpsNearMePoints.getPoint180Degrees().x),
                            String.valueOf(gpsNearMePoints.getPoint0Degrees().x),
                            String.valueOf(gpsNearMePoints.getPoint90Degrees().y),
                            String.valueOf(gpsNearMePoints.getPoint270Degrees().y)});
            if (null != earliestTrackedLocationMapNearMe && !earliestTrackedLocationMapNearMe.isEmpty()) {
                return Long.parseLong(earliestTrackedLocationMapNearMe.get("dateCreated"));
            }

            // No tracked point has fallen inside the box since the lower bound, so the visit is
            // taken to start at the current time.
            return new Date().getTime();
        }

        return today.getTime();
    }

    /**
     * For the user's visits chosen by the end-date query, keyed on the start of today and the
     * user, moves each end date forward to the first tracked location outside the outlet's box
     * after that visit's start. A visit is marked finalized and saved only when that point is
     * later than its current end or the end is null. Visits whose outlet has no coordinates are
     * marked finalized at once, with the end left as it is.
     */
    public Completable updateOutletVisitEndDates() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    final Date today = Utils.beginningOfDay().getTime();
                    final String clientUuid = TangioMobileApplication.getCurrentAppUser().getUuid();
                    final List<OutletVisit> outletVisits = repositoryHelper.find(OutletVisit.class, R.string.sql_get_outlet_visit_for_visit_end_date_update,
                            new String[]{String.valueOf(today.getTime()), clientUuid});

                    OutletAddress address;
                    GPSNearMePoints gpsNearMePoints;
                    for (OutletVisit oVisit : outletVisits) {
                        // Each visit is handled in its own try, so a failing row is logged and
                        // skipped while the others are still updated and the Completable still
                        // completes.
                        try {
                            address = null != oVisit.getOutlet() ? oVisit.getOutlet().getAddress() : null;
                            if (null != address && null != address.getLatitude() && null != address.getLongitude()) {
                                gpsNearMePoints = GPSUtils.getPointsNear(address.getLatitude(), address.getLongitude(),
                                        getNearMePointsRadius());
                                Map<String, String> earliestTrackedLocationMap = repositoryHelper.getMap(R.string.sql_get_earliest_tracked_location_away_from_me,
                                        new String[]{clientUuid, String.valueOf(oVisit.getVisitStartDate().getTime()),
                                                String.valueOf(gpsNearMePoints.getPoint180Degrees().x),
                                                String.valueOf(gpsNearMePoints.getPoint0Degrees().x),
                                                String.valueOf(gpsNearMePoints.getPoint90Degrees().y),
                                                String.valueOf(gpsNearMePoints.getPoint270Degrees().y)});

                                if (null != earliestTrackedLocationMap && !earliestTrackedLocationMap.isEmpty()) {
                                    final Long trackedDate = Long.parseLong(earliestTrackedLocationMap.get("dateCreated"));
                                    // Example: a visit ending at 6000 whose first outside point is
                                    // at 7000 gets an end of 7000 and is finalized. A point at
                                    // 5000 changes nothing, and the visit is not saved.
                                    if (null == oVisit.getVisitEndDate() || trackedDate > oVisit.getVisitEndDate().getTime()) {
                                        oVisit.setVisitEndDate(new Date(trackedDate));
                                        oVisit.setIsVisitEndDateFinalized(true);
                                        repositoryHelper.save(oVisit);
                                    }
                                }
                            } else {
                                oVisit.setIsVisitEndDateFinalized(true);
                                repositoryHelper.save(oVisit);
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Unable to update outletVisit end date. Error: " + e.getMessage(), e);
                        }
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Reads the per-client radius property synchronously on the calling thread, and returns 20
     * when the property has no value. updateOutletVisitEndDates calls it once per visit.
     */
    private double getNearMePointsRadius() {
        final Client client = TangioMobileApplication.getCurrentAppUser().getClient();
        final Double outletVisitNearMeRadius = propertyRepository.getPropertyAsDoubleBlocking("outlet.visit.near.me.radius",
                PropertyScopeTypeEnum.CLIENT, client.getUuid());

        return (null != outletVisitNearMeRadius) ? outletVisitNearMeRadius.doubleValue() : OUTLET_VISIT_NEAR_ME_DEFAULT_RADIUS;
    }

    /**
     * Emits the call-frequency rows for the current user's client, which repositoryHelper.getList
     * maps from the query cursor.
     */
    public Single<List<OutletCallFrequency>> getOutletCallFrequencies() {
        return Single.create(new SingleOnSubscribe<List<OutletCallFrequency>>() {
            @Override
            public void subscribe(SingleEmitter<List<OutletCallFrequency>> emitter) throws Exception {
                try {
                    final Client client = TangioMobileApplication.getCurrentAppUser().getClient();
                    Cursor cursor = repositoryHelper.getCursor(R.string.sql_get_call_frequency_for_client, new String[]{client.getUuid()});

                    List<OutletCallFrequency> callFrequencies = repositoryHelper.getList(cursor, OutletCallFrequency.class);

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(callFrequencies);
                    }
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Delete the OutletVisit entity if it is no longer referenced
     *
     * @param outletVisitUuid uuid of the outlet visit
     * @return Completable
     */
    public Completable deleteOutletVisitIfNotUsed(final String outletVisitUuid) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    // The SQL statement decides whether the visit is still referenced; completion
                    // does not report whether a row was removed.
                    repositoryHelper.executeSQL(R.string.sql_delete_outlet_visit_if_not_referenced, new String[]{outletVisitUuid});

                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } catch (Throwable e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

}
