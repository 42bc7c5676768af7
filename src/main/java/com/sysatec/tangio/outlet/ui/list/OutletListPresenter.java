/*
 * Loads outlet lists for the outlet list screen and pushes the results to an attached
 * OutletListView. Each loader queries its repository on the io scheduler and receives the result
 * on the Android main thread. The three outlet loaders then run a second query for a client
 * property that decides whether adding outlets is enabled. The list and that flag reach the view
 * together through setData, followed by showContent. The presenter also loads a sales structure
 * group, reads the distance-lock configuration, records a check-in, and offers a synchronous check
 * of whether the user is close enough to an outlet; all view calls are guarded by isViewAttached,
 * because the view can detach while a query is still running.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.location.Location;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyScopeTypeEnum;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class OutletListPresenter extends MvpBasePresenter<OutletListView> {

    private static final String LOG_TAG = "OutletListPresenter";

    private final OutletRepository           outletRepository;
    private final ClientFeatureRepository    clientFeatureRepository;
    private final SalesStructureRepository   salesStructureRepository;
    private final OutletVisitRepository      outletVisitRepository;
    private final PropertyRepository         propertyRepository;

    /**
     * Stores the five repositories that the load and check-in methods below share; the presenter
     * keeps no other mutable state, so each call starts from scratch.
     */
    @Inject
    public OutletListPresenter(final OutletRepository ouletRepository, final ClientFeatureRepository clientFeatureRepository, final SalesStructureRepository salesStructureRepository, final OutletVisitRepository outletVisitRepository, final PropertyRepository propertyRepository) {
        this.outletRepository = ouletRepository;
        this.clientFeatureRepository = clientFeatureRepository;
        this.salesStructureRepository = salesStructureRepository;
        this.outletVisitRepository = outletVisitRepository;
        this.propertyRepository = propertyRepository;
    }

    /**
     * searchText, lastLocation and sortType go unchanged to the repository, and only the
     * repository decides how they filter and order the list.
     */
    public void loadOutletsNearMe(final String searchText, final Location lastLocation, final OutletSortType sortType) {
        this.outletRepository.getOutletsNearMe(searchText, lastLocation, sortType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<OutletListDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    @Override
                    public void onSuccess(List<OutletListDTO> outlets) {
                    	
                    	//calcolo se è stato abilitato l'aggiunta di outlet
                    	Client client = TangioMobileApplication.getCurrentAppUser().getClient();
                    	// The add flag is read per client, using the current app user's client
                    	// uuid, only after the outlet list has arrived, so the list is shown only
                    	// once both queries succeed. If this read fails, the outlets already
                    	// fetched are dropped and the view gets the error instead.
                    	propertyRepository.getPropertyAsBoolean("mobile.app.outlet.add.disabled", PropertyScopeTypeEnum.CLIENT, client.getUuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<Boolean>() {

									@Override
									public void onSubscribe(Disposable arg0) {}

									@Override
									public void onSuccess(Boolean addDisabled) {
									    // The property stores "disabled", so it is inverted: null
									    // gives true, false gives true, and only true gives false,
									    // which means adding stays enabled unless the property is
									    // explicitly set.
									    boolean addEnabled = addDisabled == null || !addDisabled;
									    // The check runs at delivery time, not at subscription
									    // time, because the view may detach while the two chained
									    // queries are in flight.
									    if (isViewAttached()){
									    	getView().setData(outlets,addEnabled);
											getView().showContent();
									    }
									}

									@Override
									public void onError(final Throwable e) {
										Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
										if (isViewAttached()) {
											getView().showError(e, false);
										}
									}
								});
                    	
                    }
                });
    }

    /**
     * Same two-step flow as loadOutletsNearMe (outlet query, then add-disabled property, then
     * setData and showContent), but the outlet query has no location filter.
     */
    public void loadAllOutlets(final String searchText, final OutletSortType sortType) {
        this.outletRepository.getAllOutlets(searchText, sortType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<OutletListDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    @Override
                    public void onSuccess(List<OutletListDTO> outlets) {
                    	
                    	//calcolo se è stato abilitato l'aggiunta di outlet
                    	Client client = TangioMobileApplication.getCurrentAppUser().getClient();
                    	propertyRepository.getPropertyAsBoolean("mobile.app.outlet.add.disabled", PropertyScopeTypeEnum.CLIENT, client.getUuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<Boolean>() {

									@Override
									public void onSubscribe(Disposable arg0) {}

									@Override
									public void onSuccess(Boolean addDisabled) {
									    boolean addEnabled = addDisabled == null || !addDisabled;
									    if (isViewAttached()){
									    	getView().setData(outlets,addEnabled);
											getView().showContent();
									    }
									}

									@Override
									public void onError(final Throwable e) {
										Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
										if (isViewAttached()) {
											getView().showError(e, false);
										}
									}
								});

                    }
                });
    }

    /**
     * Unlike the outlet loaders, this touches only loadSalesStructureGroup and never calls
     * showContent or setData.
     */
    public void loadSalesStructure(final String salesStructureGroupUuid) {
        this.salesStructureRepository.getSalesStructureGroupByUuid(salesStructureGroupUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Optional<SalesStructureGroup>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "error while loading sale structure: " + e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    @Override
                    public void onSuccess(Optional<SalesStructureGroup> salesStructureGroup) {
                        if (isViewAttached()) {
                            // An absent Optional is turned into null, so the view must accept null
                            // as "no group found".
                            getView().loadSalesStructureGroup(salesStructureGroup.isPresent() ? salesStructureGroup.get() : null);
                        }
                    }
                });
    }

    /**
     * A null group is passed on as a null uuid rather than rejected; what a null uuid selects is
     * left to the repository. On error this loader only notifies the view and does not log.
     */
    public void loadOutletsBySaleStructure(final String searchText, final SalesStructureGroup currentSalesStructureGroup, final OutletSortType sortType) {
        this.outletRepository.getOutletsBySalesStructure(searchText, currentSalesStructureGroup != null ? currentSalesStructureGroup.getUuid() : null, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OutletListDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    @Override
                    public void onSuccess(List<OutletListDTO> outlets) {

                    	//calcolo se è stato abilitato l'aggiunta di outlet
                    	Client client = TangioMobileApplication.getCurrentAppUser().getClient();
                    	propertyRepository.getPropertyAsBoolean("mobile.app.outlet.add.disabled", PropertyScopeTypeEnum.CLIENT, client.getUuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<Boolean>() {

									@Override
									public void onSubscribe(Disposable arg0) {}

									@Override
									public void onSuccess(Boolean addDisabled) {
										boolean addEnabled = addDisabled == null || !addDisabled;
										if (isViewAttached()){
									    	getView().setData(outlets,addEnabled);
											getView().showContent();
									    }
									}

									@Override
									public void onError(final Throwable e) {
										Log.e(LOG_TAG, "error while loading outlet: " + e.getLocalizedMessage(), e);
										if (isViewAttached()) {
											getView().showError(e, false);
										}
									}
								});


					}
                });
    }
    
	/**
	 * Runs two queries in sequence: getFeature fetches the OUTLET_LOCK_BY_DISTANCE feature and its
	 * values, then hasFeature gives the on/off flag. If the feature is absent, the view is
	 * detached at the first result, or the distance value is missing, the view is never told
	 * anything, so it keeps whatever lock settings it already had.
	 */
	public void getOutletLockFeature() {
		this.clientFeatureRepository
		.getFeature(ClientFeatureTypeEnum.OUTLET_LOCK_BY_DISTANCE)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SingleObserver<Optional<ClientFeature>>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onError(Throwable e) {
				Log.e(LOG_TAG, "error while getting outlet lock feature: " + e.getLocalizedMessage(), e);
				if (isViewAttached()) {
					getView().showError(e, false);
				}
			}

			@Override
			public void onSuccess(final Optional<ClientFeature> clientFeature) {
				if (isViewAttached()) {
					final ClientFeature feature = clientFeature.isPresent() ? clientFeature.get() : null;
					if (feature != null) {
						// The second query starts only when the view was attached at the first
						// result and the feature exists; the feature object is captured for use in
						// the inner callback.
						clientFeatureRepository
								.hasFeature(ClientFeatureTypeEnum.OUTLET_LOCK_BY_DISTANCE)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new SingleObserver<Boolean>() {
									@Override
									public void onSubscribe(Disposable d) {

									}

									@Override
									public void onError(Throwable e) {
										Log.e(LOG_TAG, "error while checking outlet lock feature: " + e.getLocalizedMessage(), e);
										if (isViewAttached()) {
											getView().showError(e, false);
										}
									}

									@Override
									public void onSuccess(Boolean isOutletLockByDistance) {
										if (isViewAttached()) {
											// The distance is stored as text under
											// "outlet.lock.distance" and parsed as a double, so
											// "150" becomes 150.0, which the view then compares
											// against distances in metres.
											if (feature.getFeatureValue("outlet.lock.distance") != null) {
												getView().setOutletLockFeatureClientConfiguration(isOutletLockByDistance, Double.parseDouble(feature.getFeatureValue("outlet.lock.distance")));
											}
										}
									}
								});
					}
				}
			}
		});
	}
	
	/**
	 * Builds a throwaway Location for the outlet and returns Location.distanceTo, the distance in
	 * metres between the two points.
	 */
	private float getUserDistanceFromOutlet(Double outletLatitude, Double outletLongitude, Location currentLocation) {
		if (currentLocation != null) {
			Location outlet = new Location("");
			outlet.setLatitude(outletLatitude);
			outlet.setLongitude(outletLongitude);
			return outlet.distanceTo(currentLocation);
		}
		// With no current fix the distance is treated as infinitely far, so with any ordinary lock
		// distance the user counts as not near.
		return Float.MAX_VALUE;
	}

	/**
	 * Outlets with unknown coordinates (null or exactly 0 for either latitude or longitude) always
	 * count as near and are never locked; otherwise the comparison is strict, so with a 200 m lock
	 * distance, 150 m gives true and 200 m gives false.
	 */
	private boolean isNearToOutlet(Double outletLatitude, Double outletLongitude, Double outletLockDistance, Location currentLocation) {
		return outletLatitude == null || outletLatitude == 0 || outletLongitude == null || outletLongitude == 0 ||
				getUserDistanceFromOutlet(outletLatitude, outletLongitude, currentLocation) < outletLockDistance;
	}

	/**
	 * Synchronous and free of side effects, so the view can call it per outlet. When the lock flag
	 * is false the answer is true whatever the coordinates or location, and the lock distance is
	 * not read at all.
	 */
	public boolean canUserOperateOnOutlet(Double outletLatitude, Double outletLongitude, Double outletLockDistance, boolean isOutletLockByDistance, Location currentLocation) {
		if (isOutletLockByDistance) {
			return isNearToOutlet(outletLatitude, outletLongitude, outletLockDistance, currentLocation);
		}
		return true;
	}

	/**
	 * The OutletVisit returned by the repository is ignored; the view is only told that the
	 * check-in succeeded.
	 */
	public void checkIntoOutlet(final String outletUuid, final Location lastKnownLocation) {
		this.outletVisitRepository.checkIntoOutlet(outletUuid, lastKnownLocation)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<OutletVisit>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onError(Throwable e) {
						Log.e(LOG_TAG, "error while check in to outlet: " + e.getLocalizedMessage(), e);
						if (isViewAttached()) {
							getView().showError(e, false);
						}
					}

					@Override
					public void onSuccess(final OutletVisit outletVisit) {
						if (isViewAttached()) {
							getView().checkedInOutlet();
						}
					}
				});
	}
}
