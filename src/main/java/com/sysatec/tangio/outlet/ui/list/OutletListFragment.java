/*
 * Shows a swipe-refreshable list of outlets and lets each row expand into an action panel for new
 * sale, stock report, survey, check-in and details. Rows are fetched through the presenter under
 * one of three filters (all outlets, outlets near the current GPS location, outlets of one sales
 * structure group), together with an optional search query and a sort order. Every reload goes
 * through loadData, which empties the adapter, cancels pending location retries and dispatches on
 * the filter; the presenter answers through setData, which builds a new adapter and updates the
 * host's title and counter. Filter, sort, query and group uuid are kept in the saved-instance
 * bundle; when a uuid is restored, the group is loaded first and loadSalesStructureGroup then
 * triggers the list load. Outlet locking combines a client-configured flag and distance from the
 * presenter with a per-row distance check made when the row is expanded, while outlet status can
 * replace action handlers with denial snackbars.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.GoogleApiAvailabilityValidator;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.location.GpsLocationService;
import com.sysatec.tangio.outlet.OutletListFilterTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletSalesProductListActivity;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.sysatec.tangio.outlet.stock.ui.StockReportProductListActivity;
import com.sysatec.tangio.outlet.ui.create.CreateOutletActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.ui.list.filter.OutletFilterInterface;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.survey.ui.list.SurveyListActivity;
import com.sysatec.tangio.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The host activity must implement OutletFilterInterface (cast in onAttach) and be an
 * OutletListActivity (cast for the GPS service, title and counter views). The item-selected
 * callbacks switch between reloading with the current filter and a near-me search.
 */
public class OutletListFragment
        extends BaseLceFragment<SwipeRefreshLayout, List<OutletListDTO>, OutletListView, OutletListPresenter>
        implements OutletListView, SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemSelectedListener {

    public static final String REQUEST_ACTION = "request_action";
    public static final int CREATE_SALE_REQUEST_ACTION = 1;
    public static final int STOCK_REPORT_REQUEST_ACTION = 2;
    /**
     * Extras keys read by the outlet details screen; they carry the row's lock state, the
     * configured lock distance and the outlet status.
     */
    public static final String SELECTED_OUTLET_LOCK_TYPE_KEY = "selected_outlet_lock_type_key";
    public static final String OUTLET_LOCK_CLIENT_CONFIGURED_DISTANCE_KEY = "outlet_lock_distance";
    public static final String OUTLET_STATUS_KEY = "outlet_status_key";
    private static final String LOG_TAG = "OutletListFragment";
    /**
     * Keys for the saved-instance bundle; the group is stored only as its uuid and rebuilt through
     * the presenter on restore.
     */
    private static final String SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY = "selected.sales.structure";
    private static final String SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY = "selected.outlet.filter.type";
    private static final String SELECTED_OUTLET_LIST_SORT_TYPE_INTENT_KEY = "selected.outlet.sort.type";
    /**
     * Delay in milliseconds between attempts to read a GPS fix in findOutletsNearMe while none is
     * available yet.
     */
    private static final int LOCATION_CHECK_DURATION = 2000;
    /**
     * Request code for the system location settings screen opened from the GPS dialog.
     * onActivityResult also compares the create-outlet screen's result code against this value
     * before showing the saved message.
     */
    protected static final int RESULT_GPS_SETTINGS_CHANGE = 1001;
    /**
     * Upper bound for the RecyclerView item view cache; setData uses the smaller of this and the
     * row count.
     */
    private static final int RECYCLER_VIEW_CACHE_SIZE = 10;
    /**
     * Request code used when starting CreateOutletActivity, matched in onActivityResult.
     */
    private static final int CREATE_OUTLET_REQUEST_CODE = 3;
    public static final String OUTLET_SEARCH_QUERY_KEY = "outlet_search_query";

    @BindView(R.id.outlet_list_recycler_view)
    RecyclerView outletListView;

    @BindView(R.id.add_new_outlet_fab)
    FloatingActionButton addNewOutletButton;

    protected String toolbarTitle = OutletListFilterTypeEnum.ALL_OUTLETS.getLocalizedName();
    /**
     * Decides which presenter load loadData issues. Defaults to all outlets, and loadData forces
     * it back to all outlets when the sales structure filter is chosen but no group is loaded.
     */
    protected OutletListFilterTypeEnum selectedFilterType = OutletListFilterTypeEnum.ALL_OUTLETS;

    /**
     * Uuid of the chosen group, restored from the bundle before the group object exists and
     * exposed to the host through the getter and setter below.
     */
    private String salesStructureGroupUuid;
    /**
     * Group whose outlets are listed under the sales structure filter; its name becomes the
     * toolbar title and its uuid is what gets saved.
     */
    private SalesStructureGroup salesStructureGroup;
    private OutletFilterInterface outletFilterInterface;
    private OutletListAdapter outletListAdapter;
    private OutletSortType selectedOutletSortType = OutletSortType.AZ;
    private String googlePlayServiceUrl;
    /**
     * Lock settings supplied by the presenter through setOutletLockFeatureClientConfiguration;
     * until that call locking is off and the distance is 0.0.
     */
    boolean isOutletLockEnabled = false;
    Double outletLockClientConfiguredDistance = 0.0;
    /**
     * One field shared by all rows: it holds the result of the distance check for the row most
     * recently expanded, and every row's action handlers read it when clicked.
     */
    boolean isLocked = false;
    /**
     * Non-null exactly while the outlet-updated receiver is registered; the null check makes
     * registration idempotent.
     */
    private BroadcastReceiver mOutletUpdatedBroadcastReceiver;
    /**
     * Runs the delayed near-me retries; loadData clears all of its callbacks so a filter change
     * stops a pending retry.
     */
    private Handler handler = new Handler();
    /**
     * Kept from onCreateOptionsMenu so onDrawerOpened can hide the search action while the filter
     * drawer is open.
     */
    private MenuItem searchItem;
    /**
     * Empty means no search; loadData turns an empty query into null before calling the presenter.
     */
    private String searchQuery = "";

    /**
     * Injected in injectDependencies and handed to the MVP base through createPresenter.
     */
    @Inject
    OutletListPresenter mOutletListPresenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the outlet-updated receiver as soon as the fragment exists, so broadcasts
        // arriving before the view is built still trigger a reload.
        initializeBroadcastReceivers();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_list_fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After onDestroyView unregistered the receiver, a recreated view registers it again; on
        // first creation the guard in initializeBroadcastReceivers makes this a no-op.
        initializeBroadcastReceivers();

        // Each piece of state is restored only if it was saved; onSaveInstanceState skips empty
        // queries and null values.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY)) {
            selectedFilterType = (OutletListFilterTypeEnum) savedInstanceState.getSerializable(SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(OUTLET_SEARCH_QUERY_KEY)) {
            searchQuery = savedInstanceState.getString(OUTLET_SEARCH_QUERY_KEY);
        }

        // Sort order falls back to A to Z when nothing was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_OUTLET_LIST_SORT_TYPE_INTENT_KEY)) {
            selectedOutletSortType = (OutletSortType) savedInstanceState.getSerializable(SELECTED_OUTLET_LIST_SORT_TYPE_INTENT_KEY);
        } else {
            selectedOutletSortType = OutletSortType.AZ;
        }

        // Requests the lock configuration; the answer arrives asynchronously through
        // setOutletLockFeatureClientConfiguration.
        presenter.getOutletLockFeature();

        setHasOptionsMenu(true);
        // contentView is the SwipeRefreshLayout managed by the LCE base class; pulling it calls
        // onRefresh.
        contentView.setOnRefreshListener(OutletListFragment.this);
        outletListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // With a saved uuid the list load is deferred until the presenter has loaded the group and
        // called loadSalesStructureGroup; otherwise the list is loaded straight away with the
        // restored filter.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY)) {
            salesStructureGroupUuid = savedInstanceState.getString(SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY);
            //pre existing sales structure uuid is found, so load sales structure group for outlets
            presenter.loadSalesStructure(salesStructureGroupUuid);
        } else {
            loadData(true);
        }
    }

    /**
     * Saves the current search query, sales structure, filter type and sort type.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The group's uuid is written only when the group object is loaded, so a uuid set through
        // setSalesStructureGroupUuid alone is not saved.
        super.onSaveInstanceState(outState);
        if (this.searchQuery != null && !this.searchQuery.isEmpty()) {
            outState.putString(OUTLET_SEARCH_QUERY_KEY, this.searchQuery);
        }
        if (this.salesStructureGroup != null) {
            outState.putString(SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY, this.salesStructureGroup.getUuid());
        }
        if (this.selectedFilterType != null) {
            outState.putSerializable(SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY, this.selectedFilterType);
        }
        if (this.selectedOutletSortType != null) {
            outState.putSerializable(SELECTED_OUTLET_LIST_SORT_TYPE_INTENT_KEY, this.selectedOutletSortType);
        }
    }

    /**
     * Presenter calls this method once the sales structure group of a saved uuid is loaded.
     */
    @Override
    public void loadSalesStructureGroup(final SalesStructureGroup salesStructureGroup) {
        // If the presenter hands back null, loadData falls back to the all-outlets filter when the
        // sales structure filter was selected.
        this.salesStructureGroup = salesStructureGroup;
        loadData(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OutletFilterInterface; the
        // reference drives the filter drawer from the options menu.
        this.outletFilterInterface = (OutletFilterInterface) context;
    }

    /**
     * Three outcomes: if the activity's GPS service is not bound or is null, it stops the loading
     * state, shows a toast and returns leaving the list as it was; if no fix is available yet, it
     * schedules a retry, empties the list and shows the near-me title with a count of 0; with a
     * fix it empties the list and asks the presenter for nearby outlets with an empty query.
     */
    private void findOutletsNearMe() {
        Location location = null;
        if (getActivity() != null) {
            if (!((OutletListActivity) getActivity()).isGpsLocationBound()) {
                showContent();
                Toast.makeText(getActivity(), R.string.gps_location_service_not_ready_error, Toast.LENGTH_SHORT).show();
                return;
            }

            GpsLocationService gpsLocationService = ((OutletListActivity) getActivity()).getGpsLocationService();
            if (gpsLocationService == null) {
                showContent();
                Toast.makeText(getActivity(), R.string.gps_location_service_not_ready_error, Toast.LENGTH_SHORT).show();
                return;
            }

            location = gpsLocationService.getGpsLocation();
            if (location == null) {
                Toast.makeText(getActivity(), R.string.gps_location_service_not_ready_info_message, Toast.LENGTH_SHORT).show();
                // retry later while the location is not yet available
                Runnable runnable = () -> {
                    try {
                        // Clears every pending callback before retrying, so overlapping calls
                        // leave at most the one new retry that a still-missing fix schedules.
                        handler.removeCallbacksAndMessages(null);
                        if (selectedFilterType == OutletListFilterTypeEnum.OUTLETS_NEAR_ME) {
                            findOutletsNearMe();
                        }
                    } catch (Exception ignored) {
                    }
                };
                handler.postDelayed(runnable, LOCATION_CHECK_DURATION);
            }
        }

        if (outletListAdapter != null) {
            outletListAdapter.clear();
            outletListAdapter.notifyDataSetChanged();
        }
        if(location != null) {
            // The empty query here differs from loadData, which passes null when there is no
            // search text.
            presenter.loadOutletsNearMe("", location, selectedOutletSortType);
        } else {
            // No fix yet: the list stays empty under the near-me title until a retry or
            // onLocationServiceReady finds a location.
            setOutletListToolBarTitle(OutletListFilterTypeEnum.OUTLETS_NEAR_ME.getLocalizedName());
            setOutletListCounterViewLabel(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so the receiver does not outlive the view
        // it reloads.
        removeBroadcastReceivers();
    }

    private void initializeBroadcastReceivers() {
        if (mOutletUpdatedBroadcastReceiver != null) {
            return;
        }

        mOutletUpdatedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any outlet-updated broadcast reloads the list with the current filter, sort and
                // query.
                loadData(true);
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastKeys.BROADCAST_MSG_SERVICE_OUTLET_UPDATED);
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mOutletUpdatedBroadcastReceiver, intentFilter);
    }

    private void removeBroadcastReceivers() {
        if (mOutletUpdatedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mOutletUpdatedBroadcastReceiver);
            // Cleared so the next initializeBroadcastReceivers call registers a fresh receiver.
            mOutletUpdatedBroadcastReceiver = null;
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Also stops the swipe-refresh spinner and hides the loading view, which the near-me early
        // exits rely on to end the loading state without data.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The error text comes from getAlertMessage in the base class, regardless of whether the
        // load was a pull-to-refresh.
        return getAlertMessage(e);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the swipe spinner so a failed pull-to-refresh does not keep spinning.
        contentView.setRefreshing(false);
    }

    @Override
    public void setOutletLockFeatureClientConfiguration(boolean outletLockFeatureEnabled, Double clientConfiguredOutletLockDistance) {
        // Used by needToPromptGpsDialog and canUserOperateOnOutlet when a row expands, and passed
        // on to the details screen.
        this.isOutletLockEnabled = outletLockFeatureEnabled;
        this.outletLockClientConfiguredDistance = clientConfiguredOutletLockDistance;
    }

    @Override
    public void setData(List<OutletListDTO> data) {
        // Treated as offline data, so the add-outlet button is hidden.
        setData(data, false);
    }

    /**
     * Measures the panel's natural height, shrinks it to 1 pixel and makes it visible, then lets
     * OutletListAnimation grow it back. The duration is the height in density-independent pixels
     * taken as milliseconds: 240 px at density 2.0 gives 120 ms.
     */
    final void expand(final View v) {
        v.measure(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        final OutletListAnimation a = new OutletListAnimation(v, targetHeight, true);
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    final void collapse(final View v) {
        // Starts from the last measured height and uses the same duration rule as expand, so a 300
        // px panel at density 3.0 collapses in 100 ms.
        final int initialHeight = v.getMeasuredHeight();

        final OutletListAnimation a = new OutletListAnimation(v, initialHeight, false);
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        // Hides a previous error and empties the current rows before the new request, so stale
        // outlets are never shown under a new filter.
        errorView.setVisibility(View.GONE);
        if (outletListAdapter != null) {
            outletListAdapter.clear();
            outletListAdapter.notifyDataSetChanged();
        }
        if (salesStructureGroup == null &&
                selectedFilterType == OutletListFilterTypeEnum.OUTLETS_BY_SALES_STRUCTURE) {
            // Falls back because the sales structure query needs a group object; the toolbar then
            // shows the all-outlets title.
            selectedFilterType = OutletListFilterTypeEnum.ALL_OUTLETS; //no sales structure group loaded, fall back to all outlets
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Each branch passes the current sort; only the all-outlets and sales structure loads
        // carry the search query.
        switch (selectedFilterType) {
            case ALL_OUTLETS:
                if (searchQuery != null && !searchQuery.isEmpty()) {
                    presenter.loadAllOutlets(searchQuery, selectedOutletSortType);
                } else {
                    presenter.loadAllOutlets(null, selectedOutletSortType);
                }
                break;
            case OUTLETS_NEAR_ME:
                findOutletsNearMe();
                break;
            case OUTLETS_BY_SALES_STRUCTURE:
                if (searchQuery != null && !searchQuery.isEmpty()) {
                    presenter.loadOutletsBySaleStructure(searchQuery, salesStructureGroup, selectedOutletSortType);
                } else {
                    presenter.loadOutletsBySaleStructure(null, salesStructureGroup, selectedOutletSortType);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the current filter, sort and query.
        loadData(true);
    }

    @NonNull
    @Override
    public OutletListPresenter createPresenter() {
        // Returns the injected instance, so injectDependencies must have run before the base class
        // asks for the presenter.
        return mOutletListPresenter;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @OnClick(R.id.add_new_outlet_fab)
    public void addNewOutletButtonClicked(View view) {
        Intent createOutletIntent = new Intent(getActivity(), CreateOutletActivity.class);
        if (selectedFilterType == OutletListFilterTypeEnum.OUTLETS_BY_SALES_STRUCTURE && salesStructureGroup != null) {
            createOutletIntent.putExtra("sales_struct_uuid", salesStructureGroup.getUuid());
        } else if(TangioMobileApplication.getCurrentAppUser().getSalesStructureGroups() != null &&
                !TangioMobileApplication.getCurrentAppUser().getSalesStructureGroups().isEmpty()) {
            // pick the first available sales structure
            createOutletIntent.putExtra("sales_struct_uuid", TangioMobileApplication.getCurrentAppUser().getSalesStructureGroups().get(0).getUuid());
        }
        // The result comes back in onActivityResult under CREATE_OUTLET_REQUEST_CODE.
        startActivityForResult(createOutletIntent, CREATE_OUTLET_REQUEST_CODE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_outlet_list, menu);
        searchItem = menu.findItem(R.id.outlet_list_action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (isAdded() && searchView != null) {
            searchView.setQueryHint(getResources().getString(R.string.outlet_list_search_hint));
            if (this.searchQuery != null && !this.searchQuery.isEmpty()) {
                searchItem.expandActionView();
                searchView.setIconified(false);
                // Runs before the query listener below is attached, and the false argument skips
                // submitting, so restoring the text does not start a load.
                searchView.setQuery(this.searchQuery, false);
            }
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Loads directly with the typed query and does not empty the adapter first,
                    // unlike loadData.
                    switch (selectedFilterType) {
                        case ALL_OUTLETS:
                            presenter.loadAllOutlets(query, selectedOutletSortType);
                            break;
                        case OUTLETS_NEAR_ME:
                            Location location = null;
                            if (getActivity() != null && ((OutletListActivity) getActivity()).isGpsLocationBound()) {
                                GpsLocationService gpsLocationService = ((OutletListActivity) getActivity()).getGpsLocationService();
                                if (gpsLocationService != null) {
                                    location = gpsLocationService.getGpsLocation();
                                }
                            }
                            // The near-me search runs only if a fix is available right now;
                            // otherwise the query is ignored and no retry is scheduled.
                            if (location != null) {
                                presenter.loadOutletsNearMe(query, location, selectedOutletSortType);
                            }
                            break;
                        case OUTLETS_BY_SALES_STRUCTURE:
                            presenter.loadOutletsBySaleStructure(query, salesStructureGroup, selectedOutletSortType);
                            break;
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Stores the text so it survives rotation and later reloads, then reuses
                    // submit, so every change to the text starts a presenter load.
                    searchQuery = newText;
                    return onQueryTextSubmit(newText);
                }
            });

            searchView.setOnCloseListener(() -> {
                // Clears the search and reloads; returning false keeps the search view's default
                // close behaviour.
                searchQuery = "";
                loadData(true);
                return false;
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.outlet_list_action_filter:
                // The filter action toggles the filter drawer through the host.
                if (outletFilterInterface.isDrawerOpen()) {
                    outletFilterInterface.closeFilterDrawer();
                } else {
                    outletFilterInterface.openFilterDrawer();
                }
                return true;
            case R.id.outlet_list_action_sort_call_sequence_sorting:
                // The call-sequence item sorts by LOCATION; every sort choice reloads with the
                // current filter and query.
                selectedOutletSortType = OutletSortType.LOCATION;
                loadData(true);
                return true;
            case R.id.outlet_list_action_sort_AZ:
                selectedOutletSortType = OutletSortType.AZ;
                loadData(true);
                return true;
            case R.id.outlet_list_action_sort_ZA:
                selectedOutletSortType = OutletSortType.ZA;
                loadData(true);
                return true;
            case R.id.outlet_list_action_sort_VD:
                selectedOutletSortType = OutletSortType.VISIT_DATE;
                loadData(true);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CREATE_OUTLET_REQUEST_CODE:
                // Shows the saved message only when the create screen's result code equals
                // RESULT_GPS_SETTINGS_CHANGE.
                if (resultCode == RESULT_GPS_SETTINGS_CHANGE) {
                    Toast.makeText(getActivity(), getString(R.string.outlet_saved_success_msg), Toast.LENGTH_SHORT).show();
                }
                break;
            case RESULT_GPS_SETTINGS_CHANGE:
                // Back from the location settings screen: RESULT_OK reruns the near-me search
                // whatever filter is selected, any other result reloads with the current filter.
                if (resultCode == Activity.RESULT_OK) {
                    findOutletsNearMe();
                } else {
                    loadData(true);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
       // Position 0 reloads with the current filter; any other position empties the list and runs
       // the near-me search without changing selectedFilterType.
       if (position == 0) {
           loadData(true);
       } else {
           if (outletListAdapter != null) {
               outletListAdapter.clear();
               outletListAdapter.notifyDataSetChanged();
           }
           findOutletsNearMe();
       }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void loadOutletsBySalesStructure(final SalesStructureGroup salesStructureGroup) {
        // The uuid is kept in step with the group for onSaveInstanceState and the host; a null
        // group makes loadData fall back to all outlets.
        this.selectedFilterType = OutletListFilterTypeEnum.OUTLETS_BY_SALES_STRUCTURE;
        this.salesStructureGroup = salesStructureGroup;
        this.salesStructureGroupUuid = (salesStructureGroup != null) ? salesStructureGroup.getUuid() : null;
        loadData(true);
    }

    public void loadOutlets(final OutletListFilterTypeEnum selectedFilterType) {
        // Unlike setSelectedFilterType, this reloads immediately.
        this.selectedFilterType = selectedFilterType;
        loadData(true);
    }

    public void onDrawerOpened(boolean isOpen) {
        // While the drawer is open the toolbar shows the menu icon and the search action is
        // hidden; closing shows the search action again.
        if (isOpen) {
            if (getActivity() != null &&
                    ((BaseActivity) getActivity()).getToolbar() != null) {
                ((BaseActivity) getActivity()).getToolbar().setNavigationIcon(R.drawable.baseline_menu_white_24);
            }
        }

        if (searchItem != null) {
            searchItem.setVisible(!isOpen);
        } else {
            // Before the menu exists there is no search item, so the menu is invalidated to have
            // it built.
            getActivity().invalidateOptionsMenu();
        }
    }

    public OutletListFilterTypeEnum getSelectedFilterType() {
        return selectedFilterType;
    }

    public void setSelectedFilterType(OutletListFilterTypeEnum selectedFilterType) {
        // Only records the filter; the list changes on the next loadData call.
        this.selectedFilterType = selectedFilterType;
    }

    public String getSalesStructureGroupUuid() {
        return salesStructureGroupUuid;
    }

    public void setSalesStructureGroupUuid(String salesStructureGroupUuid) {
        this.salesStructureGroupUuid = salesStructureGroupUuid;
    }

    final void lockOutlet(List<ViewGroup> groups) {
        // Fades each group to half opacity; this is visual only, and clicks still reach the
        // handlers, which check isLocked themselves.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).animate().alpha(0.5F);
        }
    }

    @Override
    public void checkedInOutlet() {
        // Called by the presenter after checkIntoOutlet succeeds.
        Toast.makeText(getActivity(), getString(R.string.outlet_check_in_success_message), Toast.LENGTH_SHORT).show();
    }

    private void setOutletListToolBarTitle(String toolbarTitleLabel) {
        ((OutletListActivity) getActivity()).getTitleTextView()
                .setText(toolbarTitleLabel);
    }

    private void setOutletListCounterViewLabel(int totalOutletList) {
        ((OutletListActivity) getActivity()).getOutletListCounterView()
                .setText(getString(R.string.outlet_list_count_result,
                        Integer.toString(totalOutletList)));
    }

    @Override
    public void onLocationServiceReady() {
        // The near-me search is rerun once the GPS service becomes available, but only while that
        // filter is selected.
        if (selectedFilterType == OutletListFilterTypeEnum.OUTLETS_NEAR_ME) {
            findOutletsNearMe();
        }
    }

    @Override
    public void setData(List<OutletListDTO> data, boolean onLine) {
        // Offline data hides the add button, and online data shows it again.
        if (!onLine) {
            addNewOutletButton.hide();
        } else {
            addNewOutletButton.show();
        }
        // Read once per data set; the row click handlers below use this instance when a row is
        // expanded.
        final User user = TangioMobileApplication.getCurrentAppUser();

        // An empty or null result still updates the title and shows a count of 0, and empties the
        // adapter that is already attached.
        if (data == null || data.isEmpty()) {
            if (this.salesStructureGroup != null &&
                    selectedFilterType == OutletListFilterTypeEnum.OUTLETS_BY_SALES_STRUCTURE) {
                setOutletListToolBarTitle(this.salesStructureGroup.getName());
                setOutletListCounterViewLabel(0);
            } else {
                setOutletListToolBarTitle(selectedFilterType.getLocalizedName());
                setOutletListCounterViewLabel(0);
            }
            if (this.outletListAdapter != null) {
                outletListAdapter.clear();
                outletListAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (this.salesStructureGroup != null &&
                selectedFilterType == OutletListFilterTypeEnum.OUTLETS_BY_SALES_STRUCTURE) {
            setOutletListToolBarTitle(this.salesStructureGroup.getName());
            setOutletListCounterViewLabel(data.size());
        } else {
            setOutletListToolBarTitle(selectedFilterType.getLocalizedName());
            setOutletListCounterViewLabel(data.size());

        }
        // Keeps the cache at most 10 views: 4 rows give a cache of 4, 25 rows give 10.
        outletListView.setItemViewCacheSize(data.size() < RECYCLER_VIEW_CACHE_SIZE ? data.size() : RECYCLER_VIEW_CACHE_SIZE);
        // A new adapter is built for each non-empty result, and its click listener holds the
        // expanded-panel state below.
        this.outletListAdapter = new OutletListAdapter(data == null ?
                new ArrayList<>() : data, R.layout.outlet_list_item_view, new EntityDtoItemClickListener<OutletListDTO>() {

            // Shared by all rows of this adapter: the panel currently open and its two buttons, so
            // opening another row can collapse it.
            View expandedActionView = null;
            View expanded_more = null;
            View expanded_less = null;

            @Override
            public void onItemClick(View itemView, final OutletListDTO outletListDTO) {
                // The action views are found in the clicked row each time, so the feature checks
                // below apply to whichever row view was clicked.
                ViewGroup actionsView = (ViewGroup) itemView.findViewById(R.id.outlet_list_item_actions);
                ImageView expandButton = (ImageView) itemView.findViewById(R.id.expand_more_button);
                ImageView collapseButton = (ImageView) itemView.findViewById(R.id.expand_less_button);

                if (!user.hasFeature(ClientFeatureTypeEnum.SURVEY)) {
                    actionsView.findViewById(R.id.outlet_list_item_action_new_survey_container).setVisibility(View.GONE);
                } else {
                    actionsView.findViewById(R.id.outlet_list_item_action_new_survey_container).setVisibility(View.VISIBLE);
                }

                // The new-sale action is visible when the user has at least one of the three sales
                // features.
                if (!user.hasFeature(ClientFeatureTypeEnum.SALES)
                        && !user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER)
                        && !user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
                    actionsView.findViewById(R.id.outlet_list_item_action_new_sales_container).setVisibility(View.GONE);
                } else {
                    actionsView.findViewById(R.id.outlet_list_item_action_new_sales_container).setVisibility(View.VISIBLE);
                }

                if (!user.hasFeature(ClientFeatureTypeEnum.STOCK)) {
                    actionsView.findViewById(R.id.outlet_list_item_action_stock_report_container).setVisibility(View.GONE);
                } else {
                    actionsView.findViewById(R.id.outlet_list_item_action_stock_report_container).setVisibility(View.VISIBLE);
                }
                // True when the panel is hidden, meaning this click opens it; a visible panel is
                // closed by the else branch.
                boolean isCurrentViewExpanded = (actionsView.getVisibility() == View.GONE);
                if (isCurrentViewExpanded) {
                    // Opening a different row first collapses the previously open panel and
                    // restores its button icons.
                    if (expandedActionView != null && !(expandedActionView == actionsView)) {
                        expanded_less.setVisibility(View.VISIBLE);
                        expanded_more.setVisibility(View.GONE);
                        collapse(expandedActionView);
                    }
                    expandedActionView = actionsView;
                    expanded_less = collapseButton;
                    expanded_more = expandButton;
                    collapseButton.setVisibility(View.GONE);
                    expandButton.setVisibility(View.VISIBLE);
                    expand(actionsView);
                } else {
                    collapseButton.setVisibility(View.VISIBLE);
                    expandButton.setVisibility(View.GONE);
                    collapse(actionsView);
                    // Collapsing returns early, so lock checks and action handlers are set only
                    // when a panel opens.
                    return;
                }

                final ViewGroup newSalesContainer = (ViewGroup) actionsView.findViewById(R.id.outlet_list_item_action_new_sales_container);
                final ViewGroup stockReportContainer = (ViewGroup) actionsView.findViewById(R.id.outlet_list_item_action_stock_report_container);
                final ViewGroup outletDetailsContainer = (ViewGroup) actionsView.findViewById(R.id.outlet_list_item_action_outlet_details_container);
                final ViewGroup newSurveyContainer = (ViewGroup) actionsView.findViewById(R.id.outlet_list_item_action_new_survey_container);
                final ViewGroup outletCheckInContainer = (ViewGroup) actionsView.findViewById(R.id.outlet_list_item_action_outlet_check_in_container);
                // Resets fades left by an earlier lock or status pass before this row is checked
                // again; the details container is never faded here.
                for (ViewGroup group : Arrays.asList(newSalesContainer, stockReportContainer, newSurveyContainer, outletCheckInContainer)) {
                    group.animate().cancel();
                    group.setAlpha(1F);
                }
                // GPS off, locking on and the outlet has coordinates: the actions are faded and
                // the user is asked to enable GPS.
                if (needToPromptGpsDialog(outletListDTO)) {
                    List<ViewGroup> viewGroupList =
                            new ArrayList<>(Arrays.asList(newSalesContainer, stockReportContainer, newSurveyContainer, outletCheckInContainer));
                    lockOutlet(viewGroupList);
                    buildAlertMessageNoGps();
                }
                GpsLocationService gpsLocationService = ((OutletListActivity) getActivity()).getGpsLocationService();
                // The distance check runs only when the activity has a GPS service; otherwise
                // isLocked keeps whatever value the last check left.
                if (gpsLocationService != null) {
                    boolean canUerOperateOnOutLet = presenter.canUserOperateOnOutlet(
                            outletListDTO.getLatitude(),
                            outletListDTO.getLongitude(),
                            outletLockClientConfiguredDistance,
                            isOutletLockEnabled,
                            gpsLocationService.getGpsLocation()
                    );
                    isLocked = !canUerOperateOnOutLet;
                    if (isLocked) {
                        List<ViewGroup> viewGroupList =
                                new ArrayList<>(Arrays.asList(newSalesContainer, stockReportContainer, newSurveyContainer, outletCheckInContainer));
                        lockOutlet(viewGroupList);
                    }
                }
                // Each gated action checks in the same order: GPS prompt first, then the lock
                // toast, then a Play services check before the action starts.
                newSalesContainer.setOnClickListener(v -> {
                    if (needToPromptGpsDialog(outletListDTO)) {
                        buildAlertMessageNoGps();
                    } else if (isLocked) {
                        // Every lock denial uses the new-sale denial text, formatted with the
                        // configured distance.
                        Toast.makeText(getActivity(), getString(R.string.outlet_lock_new_sale_denial_message, outletLockClientConfiguredDistance), Toast.LENGTH_SHORT).show();
                    } else {
                        GoogleApiAvailabilityValidator.checkPlayServiceIsUpToDate(() -> {
                            Intent productListIntent = OutletSalesProductListActivity
                                    .createActivityIntent(getActivity(), null, outletListDTO.getUuid(), outletListDTO.getSalesStructureGroupPath(), null);
                            startActivity(productListIntent);
                        }, getActivity());
                    }
                });
                stockReportContainer.setOnClickListener(v -> {
                    if (needToPromptGpsDialog(outletListDTO)) {
                        buildAlertMessageNoGps();
                    } else if (isLocked) {
                        Toast.makeText(getActivity(), getString(R.string.outlet_lock_new_sale_denial_message, outletLockClientConfiguredDistance), Toast.LENGTH_SHORT).show();
                    } else {
                        GoogleApiAvailabilityValidator.checkPlayServiceIsUpToDate(() -> {
                            Intent stockReportIntent = StockReportProductListActivity
                                    .createActivityIntent(getActivity(), null, outletListDTO.getSalesStructureGroupPath(), outletListDTO.getUuid());
                            startActivity(stockReportIntent);
                        }, getActivity());
                    }
                });
                // Details are always reachable; the lock state and distance are passed on instead
                // of blocking.
                outletDetailsContainer.setOnClickListener(v -> {
                    Intent outletDetailsIntent = new Intent(getActivity(), OutletDetailsActivity.class);
                    outletDetailsIntent.putExtra("INTENT_OUTLET_UUID", outletListDTO.getUuid());
                    outletDetailsIntent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletListDTO.getSalesStructureGroupPath());
                    outletDetailsIntent.putExtra("outlet_name_key", outletListDTO.getName());
                    outletDetailsIntent.putExtra(OUTLET_STATUS_KEY, outletListDTO.getOutletStatusType());
                    outletDetailsIntent.putExtra(SELECTED_OUTLET_LOCK_TYPE_KEY, isLocked);
                    outletDetailsIntent.putExtra(OUTLET_LOCK_CLIENT_CONFIGURED_DISTANCE_KEY, outletLockClientConfiguredDistance);
                    startActivity(outletDetailsIntent);
                });
                outletCheckInContainer.setOnClickListener(v -> {
                    if (needToPromptGpsDialog(outletListDTO)) {
                        buildAlertMessageNoGps();
                    } else if (isLocked) {
                        Toast.makeText(getActivity(), getString(R.string.outlet_lock_new_sale_denial_message, outletLockClientConfiguredDistance), Toast.LENGTH_SHORT).show();
                    } else {
                        GoogleApiAvailabilityValidator.checkPlayServiceIsUpToDate(() -> {
                            // The location is read when the click happens, not when the panel
                            // opened, and may be null.
                            Location location = (gpsLocationService != null) ? gpsLocationService.getGpsLocation() : null;
                            presenter.checkIntoOutlet(outletListDTO.getUuid(), location);
                        }, getActivity());
                    }
                });
                // The survey handler is set only with the survey feature; without it the container
                // was hidden above.
                if (user.hasFeature(ClientFeatureTypeEnum.SURVEY)) {
                    newSurveyContainer.setOnClickListener(v -> {
                        if (needToPromptGpsDialog(outletListDTO)) {
                            buildAlertMessageNoGps();
                        } else if (isLocked) {
                            Toast.makeText(getActivity(), getString(R.string.outlet_lock_new_sale_denial_message, outletLockClientConfiguredDistance), Toast.LENGTH_SHORT).show();
                        } else {
                            GoogleApiAvailabilityValidator.checkPlayServiceIsUpToDate(() -> {
                                Intent surveyListIntent = new Intent(getActivity(), SurveyListActivity.class);
                                surveyListIntent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletListDTO.getSalesStructureGroupPath());
                                surveyListIntent.putExtra("INTENT_OUTLET_UUID", outletListDTO.getUuid());
                                surveyListIntent.putExtra("outlet_name_key", outletListDTO.getName());
                                startActivity(surveyListIntent);
                            }, getActivity());
                        }
                    });
                }

                // A missing status is handled as active, so the handlers set above stay in place.
                OutletStatusTypeEnum outletStatusType =
                        (outletListDTO.getOutletStatusType() != null) ?
                                outletListDTO.getOutletStatusType() :
                                OutletStatusTypeEnum.ACTIVE; // let's assume as it is as active otherwise
                switch (outletStatusType) {
                    case ACTIVE:
                        //use default implementation of OnClick Listener.
                        break;
                    // A closed outlet gets denial snackbars for survey, stock report and check-in;
                    // the following INACTIVE case then also denies new sales.
                    case CLOSED:
                        stockReportContainer.setAlpha(0.5f);
                        newSurveyContainer.setAlpha(0.5f);
                        outletCheckInContainer.setAlpha(0.5f);
                        newSurveyContainer.setOnClickListener(v -> {
                            Snackbar snackbar = Snackbar.make(actionsView, R.string.outlet_new_survey_denial_dialog, Snackbar.LENGTH_LONG);
                            TextView snackTextView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                            // The snackbar text is set to white on the snackbar's own text view.
                            snackTextView.setTextColor(Color.WHITE);
                            snackbar.show();
                        });
                        stockReportContainer.setOnClickListener(v -> {
                            Snackbar snackbar = Snackbar.make(actionsView, R.string.outlet_stock_report_denial_dialog, Snackbar.LENGTH_LONG);
                            TextView snackTextView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                            snackTextView.setTextColor(Color.WHITE);
                            snackbar.show();
                        });
                        outletCheckInContainer.setOnClickListener(v -> {
                            Snackbar snackbar = Snackbar.make(actionsView, R.string.outlet_check_in_closed_outlet_denial_dialog, Snackbar.LENGTH_LONG);
                            TextView snackTextView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                            snackTextView.setTextColor(Color.WHITE);
                            snackbar.show();
                        });
                        // closed outlets are also denied the actions of inactive outlets
                    case INACTIVE:
                        newSalesContainer.setAlpha(0.5f);
                        outletCheckInContainer.setAlpha(0.5f);
                        newSalesContainer.setOnClickListener(v -> {
                            Snackbar snackbar = Snackbar.make(actionsView, R.string.outlet_new_sale_denial_dialog, Snackbar.LENGTH_LONG);
                            TextView snackTextView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                            snackTextView.setTextColor(Color.WHITE);
                            snackbar.show();
                        });
                        // The inactive check-in message is set only for inactive outlets, so a
                        // closed outlet keeps its own check-in denial message.
                        if (outletStatusType == OutletStatusTypeEnum.INACTIVE) {
                            outletCheckInContainer.setOnClickListener(v -> {
                                Snackbar snackbar = Snackbar.make(actionsView, R.string.outlet_check_in_inactive_outlet_denial_dialog, Snackbar.LENGTH_LONG);
                                TextView snackTextView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                snackTextView.setTextColor(Color.WHITE);
                                snackbar.show();
                            });
                        }
                        break;
                }
            }
        });
        // Replaces any previous adapter; the shared expanded-panel state starts empty with it.
        outletListView.setAdapter(outletListAdapter);
    }

    /**
     * True only when the GPS provider is off, outlet locking is on, and the outlet has both
     * coordinates non-zero. Null or zero coordinates never trigger the
     * prompt.
     */
    final boolean needToPromptGpsDialog(OutletListDTO outletListDTO) {
        // The provider state is read at each call, so click handlers see whether GPS was turned on
        // after the panel opened. Coordinates are compared exactly with zero.
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                isOutletLockEnabled &&
                outletListDTO.getLatitude() != null && outletListDTO.getLatitude() != 0.0000 &&
                outletListDTO.getLongitude() != null && outletListDTO.getLongitude() != 0.0000);
    }

    /**
     * Opens a dialog that cannot be dismissed by tapping outside or Back: yes opens the system
     * location settings with RESULT_GPS_SETTINGS_CHANGE, handled in onActivityResult, and no
     * cancels it.
     */
    final void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.gps_location_service_not_enabled)
                .setCancelable(false)
                .setPositiveButton(R.string.general_yes_button_label, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), RESULT_GPS_SETTINGS_CHANGE);
                    }
                })
                .setNegativeButton(R.string.general_no_button_label, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        // Once shown, the negative button gets a 20 pixel right margin from the positive button.
        alert.setOnShowListener(dialog1 -> {
            Button negativeButton = ((AlertDialog) dialog1).getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams negativeButtonLL = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            negativeButtonLL.setMargins(0, 0, 20, 0);
            negativeButton.setLayoutParams(negativeButtonLL);
        });
        alert.show();
    }
}
