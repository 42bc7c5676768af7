/*
 * Wraps RepositoryHelper saves and queries for outlets in RxJava Singles, so the database work
 * runs when the caller subscribes and the outcome arrives as one success or one error. Every
 * method follows the same pattern: it runs the helper call inside Single.create, delivers the
 * result with onSuccess and routes any Throwable to onError, skipping delivery once the subscriber
 * has disposed. The list methods read the current app user when called. Two of them look up that
 * user's sales-structure group path and pass it, with the search text and a sort clause, to SQL
 * stored as string resources.
 */
package com.sysatec.tangio.outlet;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.GPSNearMePoints;
import com.sysatec.tangio.common.GPSUtils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.ui.list.OutletListDTO;
import com.sysatec.tangio.outlet.ui.list.OutletSortType;
import com.sysatec.tangio.user.User;
import com.google.common.base.Optional;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class OutletRepository {
    private static final String LOG_TAG = "OutletRepository";

    private final Context context;
    private final RepositoryHelper repositoryHelper;
    /**
     * Radius in metres used by getOutletsNearMe; the query matches a box bounded by points this
     * far from the device in four directions.
     */
    public static final double NEAR_BY_RADIUS_IN_M = 50D;

    @Inject
    public OutletRepository(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    public Single<String> save(
            Outlet outlet) {
        // Single.create defers the save until subscription, and each new subscription saves again.
        return Single.create(emitter -> {
            try {
                String uuid = repositoryHelper.save(outlet);
                // This check keeps the emitter from signalling a subscriber that has already
                // cancelled; every method here uses the same guard.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(uuid);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<Optional<Outlet>> getOutletByUuid(String uuid) {
        return Single.create(emitter -> {
            try {
                Outlet outlet = repositoryHelper.getByUuid(Outlet.class, uuid);
                if (!emitter.isDisposed()) {
                    // A uuid with no matching row yields Optional.absent() instead of null,
                    // because an RxJava Single cannot emit null.
                    emitter.onSuccess(Optional.fromNullable(outlet));
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<List<OutletType>> getOutletTypes() {
        return Single.create(emitter -> {
            try {
                // Outlet types are limited to the current app user's client, whose uuid fills the
                // single SQL parameter.
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();
                Cursor cursor = repositoryHelper.getCursor(R.string.sql_get_outlet_type_for_client, new String[] {
                        client.getUuid()
                });
                List<OutletType> outletTypes = repositoryHelper.getList(cursor, OutletType.class);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletTypes);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<List<OutletListDTO>> getOutletsNearMe(String query, Location myLocation, OutletSortType sortType) {
        User user = TangioMobileApplication.getCurrentAppUser();
        // This lookup runs on the calling thread as soon as the method is called, not at
        // subscription. Its value is therefore fixed for every later subscription of the returned
        // Single.
        String string = repositoryHelper.getAsString("SELECT salesStructureGroupPath FROM User WHERE uuid = ?", new String[]{user.getUuid()});
        return Single.create(emitter -> {
            try {
                // GPSUtils supplies four points 50 m from myLocation at 0, 90, 180 and 270
                // degrees. The x values of the 180 and 0 degree points and the y values of the 90
                // and 270 degree points become the first four SQL parameters, in that order, and
                // bound the search box.
                GPSNearMePoints points = GPSUtils.getPointsNear(myLocation, NEAR_BY_RADIUS_IN_M);
                Log.d(LOG_TAG, "Coordinates: " + points.getPoint180Degrees().x + ":" + points.getPoint0Degrees().x + ":" + points.getPoint90Degrees().y + ":" + points.getPoint270Degrees().y);
                // A null group path, or a null or blank query, is passed as an empty string; a
                // non-blank query is passed untrimmed. sortType must be non-null because
                // getSortQuery is called on it.
                List<OutletListDTO> outletList = repositoryHelper.getSortedEntityDTOList(OutletListDTO.class, R.string.sql_get_outlets_near_me_dto, new String[]{
                        String.valueOf(points.getPoint180Degrees().x),
                        String.valueOf(points.getPoint0Degrees().x),
                        String.valueOf(points.getPoint90Degrees().y),
                        String.valueOf(points.getPoint270Degrees().y),
                        string == null? "": string,
                        query == null? "": query.trim().isEmpty()? "": query,
                }, sortType.getSortQuery());
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletList);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Works like getOutletsNearMe without the location bounds: the group path and the search text
     * are the only two SQL parameters.
     */
    public Single<List<OutletListDTO>> getAllOutlets(String query, OutletSortType sortType) {
        User user = TangioMobileApplication.getCurrentAppUser();
        String string = repositoryHelper.getAsString("SELECT salesStructureGroupPath FROM User WHERE uuid = ?", new String[]{user.getUuid()});
        return Single.create(emitter -> {
            try {
                List<OutletListDTO> outletList = repositoryHelper.getSortedEntityDTOList(OutletListDTO.class, R.string.sql_get_outlets_dto, new String[]{
                        string == null ? "" : string,
                        query == null ? "" : query.trim().isEmpty()? "": query

                }, sortType.getSortQuery());
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletList);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<List<OutletListDTO>> getOutletsBySalesStructure(String query, String selectedSalesStructureUuid, OutletSortType sortType) {
        User user = TangioMobileApplication.getCurrentAppUser();
        repositoryHelper.getAsString("SELECT salesStructureGroupPath FROM User WHERE uuid = ?", new String[]{user.getUuid()});
        return Single.create(emitter -> {
            try {
                List<OutletListDTO> outletList;
                // A null or blank query selects the SQL that takes only the sales-structure uuid,
                // passed as is even when null. Otherwise the search variant runs with a null uuid
                // replaced by an empty string and the query untrimmed.
                if (query == null || query.trim().isEmpty()) {
                    outletList = repositoryHelper.getSortedEntityDTOList(OutletListDTO.class, R.string.sql_get_outlets_by_sales_structure_dto, new String[]{
                            selectedSalesStructureUuid
                    }, sortType.getSortQuery());
                } else {
                    outletList = repositoryHelper.getSortedEntityDTOList(OutletListDTO.class, R.string.sql_get_outlets_by_sales_structure_dto_with_search_parameter, new String[]{
                            selectedSalesStructureUuid == null ? "" : selectedSalesStructureUuid,
                            query
                    }, sortType.getSortQuery());
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletList);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }
}
