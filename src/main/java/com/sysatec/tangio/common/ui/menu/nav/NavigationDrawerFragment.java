/*
 * Fragment in the navigation drawer that builds the list of entries the current user may use,
 * shows the user's name and email, and turns a tapped entry into an activity launch or a logout.
 * The host calls setup with the drawer view, DrawerLayout and toolbar. setup installs a toggle
 * that fades the toolbar while the drawer slides and refreshes the host on open and close.
 * onDrawerItemSelected and onClick use the stored DrawerLayout, so they need setup to have run
 * first. The presenter comes from dependency injection. The NavigationDrawerView callbacks show
 * database-shipping and sync results as toasts or an error dialog.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.dashboard.DashboardActivity;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.settings.ui.SettingsActivity;
import com.sysatec.tangio.store.ui.InventoryActivity;
import com.sysatec.tangio.sync.ui.status.SyncStatusActivity;
import com.sysatec.tangio.user.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationDrawerFragment extends BaseFragment<NavigationDrawerView, NavigationDrawerPresenter>
        implements NavigationDrawerView, View.OnClickListener {

    @BindView(R.id.navigation_drawer_items)
    RecyclerView navigationItemsRecyclerView;
    @BindView(R.id.nav_item_name)
    TextView userNameTextView;
    @BindView(R.id.nav_item_email)
    TextView emailTextView;

    /**
     * Both are set only by setup and stay null until the host calls it.
     */
    private View containerView;
    private DrawerLayout drawerLayout;

    /**
     * Filled in by the members injector, and createPresenter returns this field unchanged, so
     * injection must happen before the presenter is requested.
     */
    @Inject
    NavigationDrawerPresenter navigationDrawerPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance, with its presenter and fields, survives configuration changes,
        // while its views are still recreated.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public NavigationDrawerPresenter createPresenter() {
        return navigationDrawerPresenter;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current app user must not be null, because its roles, name and email are read below.
        User user = TangioMobileApplication.getCurrentAppUser();
        List<NavigationDrawerItem> navigationDrawerItems = new ArrayList<>();
        // Entries are added in a fixed order, and that order becomes the row order in the drawer.
        // Each entry is kept only if its rule passes for this user. Sync status is added here,
        // before Settings, even though the enum declares Settings first.
        if (NavigationDrawerActionTypeEnum.GO_TO_DASHBOARD.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_DASHBOARD));
        }
        if (NavigationDrawerActionTypeEnum.GO_TO_OUTLETS.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_OUTLETS));
        }
        if (NavigationDrawerActionTypeEnum.GO_TO_SALES.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_SALES));
        }
        if (NavigationDrawerActionTypeEnum.GO_TO_INVENTORY.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_INVENTORY));
        }
        if (NavigationDrawerActionTypeEnum.GO_TO_ORDER.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_ORDER));
        }
        if (NavigationDrawerActionTypeEnum.GO_TO_SHIPMENT.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_SHIPMENT));
        }
        if (NavigationDrawerActionTypeEnum.GO_TO_SYNC_STATUS.isAvailableForUser(user)) {
            navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_SYNC_STATUS));
        }
        // Settings and Logout are added without a check and always end the list. For example, a
        // store keeper with only SIMPLE_SALES_ORDER gets Dashboard, Orders, Sync status, Settings
        // and Logout.
        navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.GO_TO_SETTINGS));
        navigationDrawerItems.add(new NavigationDrawerItem(NavigationDrawerActionTypeEnum.LOGOUT));
        NavigationDrawerAdapter navigationDrawerAdapter = new NavigationDrawerAdapter(navigationDrawerItems,
                (navigationDrawerItem) -> this.onDrawerItemSelected(navigationDrawerItem.getActionType()));
        navigationItemsRecyclerView.setFocusable(false);
        navigationItemsRecyclerView.setAdapter(navigationDrawerAdapter);
        navigationItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The format string takes the first name and then the last name as its two arguments.
        userNameTextView.setText(String.format(getString(R.string.firstname_lastname_display_format), user.getFirstName(), user.getLastName()));
        emailTextView.setText(user.getEmail());
        // A long press on the email asks the presenter to ship the database. Returning false
        // leaves the event unconsumed.
        emailTextView.setOnLongClickListener(view1 -> {
            presenter.shipDatabase();
            return false;
        });
    }

    @Override
    public void databaseShipped() {
        // This uses getActivity(), so it must only be called while the fragment is attached.
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.database_shipped), Toast.LENGTH_LONG).show();
    }

    @Override
    public void unableToShipDatabase() {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.unable_to_ship_database), Toast.LENGTH_LONG).show();
    }

    /**
     * There is no once-only guard here, unlike in BaseDrawerFragment. Each call builds a new
     * toggle and replaces the DrawerLayout's listener.
     */
    public void setup(View containerView, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.containerView = containerView;
        this.drawerLayout = drawerLayout;
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // OutletListActivity has its own drawer state passed back to it instead of a menu
                // refresh. Any other host has its options menu rebuilt.
                if (getActivity() instanceof OutletListActivity) {
                    boolean drawerOpen = ((OutletListActivity) getActivity()).isDrawerOpen();
                    ((OutletListActivity) getActivity()).onDrawerOpened(drawerOpen);
                } else {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (getActivity() instanceof OutletListActivity) {
                    boolean drawerOpen = ((OutletListActivity) getActivity()).isDrawerOpen();
                    ((OutletListActivity) getActivity()).onDrawerOpened(drawerOpen);
                } else {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Alpha falls from 1 at rest to 0.5 when fully open; for example, an offset of 0.4
                // gives 0.8.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState is deferred to the view's queue so it runs after this setup call returns.
        this.drawerLayout.post(() -> {
            actionBarDrawerToggle.syncState();
        });
    }

    protected void onDrawerItemSelected(final NavigationDrawerActionTypeEnum actionTypeEnum) {
        // All drawers are closed before any navigation, whatever the entry.
        drawerLayout.closeDrawers();
        switch (actionTypeEnum) {
            case GO_TO_DASHBOARD:
                Intent dashboardIntent = new Intent(getActivity(), DashboardActivity.class);
                // With CLEAR_TOP, if the target is already in the task, the activities above it
                // are removed instead of a second copy being pushed on top.
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboardIntent);
                break;
            case GO_TO_OUTLETS:
                Intent outletIntent = new Intent(getActivity(), OutletListActivity.class);
                outletIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(outletIntent);
                break;
            case GO_TO_SALES:
                Intent orderIntent = new Intent(getActivity(), SalesListActivity.class);
                orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(orderIntent);
                break;
            case GO_TO_ORDER:
                Intent salesOrderIntent = new Intent(getActivity(), OutletSalesOrderListActivity.class);
                salesOrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(salesOrderIntent);
                break;
            case GO_TO_SHIPMENT:
                Intent salesOrderShipmentIntent = new Intent(getActivity(), OutletSalesOrderShipmentListActivity.class);
                salesOrderShipmentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(salesOrderShipmentIntent);
                break;
            case GO_TO_INVENTORY:
                Intent inventoryIntent = new Intent(getActivity(), InventoryActivity.class);
                inventoryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inventoryIntent);
                break;
            case LOGOUT:
                ((BaseActivity) getActivity()).logout();
                break;
            case GO_TO_SETTINGS:
                // Settings and Sync status are pushed on top without CLEAR_TOP, so pressing back
                // returns to the current screen.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case GO_TO_SYNC_STATUS:
                startActivity(new Intent(getActivity(), SyncStatusActivity.class));
                break;
        }
    }

    @Override
    public void showSyncNotAllowedError() {
        showErrorDialog(getResources().getString(R.string.sync_not_allowed_error), null);
    }

    @Override
    public void showSyncNetworkUnavailableError() {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_is_not_available_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSyncScheduledMessage() {
        Toast.makeText(getActivity(), getResources().getString(R.string.sync_scheduled_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.navigation_drawer_fragment;
    }

    @Override
    public void onClick(View view) {
        // Closes only this drawer, using the views stored by setup.
        drawerLayout.closeDrawer(containerView);
    }
}
