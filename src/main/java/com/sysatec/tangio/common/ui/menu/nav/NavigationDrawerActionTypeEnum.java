/*
 * Lists the navigation drawer entries. Each entry carries a string resource for its title, an icon
 * drawable, and a rule that decides from the user's roles and client features whether it is shown.
 * toString resolves the title through the application context, so that context must exist when it
 * is called.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.user.User;

public enum NavigationDrawerActionTypeEnum {

    /**
     * DASHBOARD
     */
    GO_TO_DASHBOARD(R.string.navigation_drawer_action_go_to_dash_board) {
        @Override
        public int getIconResource() {
            return R.drawable.ic_nav_dashboard;
        }

        @Override
        public boolean isAvailableForUser(User user) {
            return true;
        }
    },

    /**
     * OUTLETS
     */
    GO_TO_OUTLETS(R.string.navigation_drawer_action_go_to_outlets) {
        @Override
        public boolean isAvailableForUser(User user) {
            // Shown for any one of these four roles; no client feature is checked.
            return user.hasRole("ROLE_DEVICE_ADMIN")
                    || user.hasRole("ROLE_ROOT")
                    || user.hasRole("ROLE_SALES_PERSON")
                    || user.hasRole("ROLE_SUPERVISOR");
        }

        @Override
        public int getIconResource() {
            return R.drawable.ic_nav_outlet;
        }
    },
    /**
     * SALE
     */
    GO_TO_SALES(R.string.navigation_drawer_action_go_to_sales) {
        @Override
        public boolean isAvailableForUser(User user) {
            // Needs one of three selling roles and at least one of three sales features. For
            // example, a sales person whose client has only SIMPLE_SALES_ORDER sees this entry,
            // while a supervisor never does.
            return (user.hasRole("ROLE_DEVICE_ADMIN") || user.hasRole("ROLE_ROOT")
                    || user.hasRole("ROLE_SALES_PERSON")) && (user.hasFeature(ClientFeatureTypeEnum.SALES) || user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) || user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER));
        }

        @Override
        public int getIconResource() {
            return R.drawable.ic_nav_sales;
        }
    },
    /**
     * INVENTORY
     */
    GO_TO_INVENTORY(R.string.navigation_drawer_action_go_to_inventory) {
        @Override
        public boolean isAvailableForUser(User user) {
            // Both the store manager role and the INVENTORY feature are required.
            return user.hasRole("ROLE_STORE_MANAGER") && user.hasFeature(ClientFeatureTypeEnum.INVENTORY);
        }

        @Override
        public int getIconResource() {
            // Reuses the outlets icon.
            return R.drawable.ic_nav_outlet;
        }
    },
    /**
     * ORDER
     */
    GO_TO_ORDER(R.string.navigation_drawer_action_go_to_orders) {
        @Override
        public boolean isAvailableForUser(User user) {
            // Needs either the delivery or the store keeper role, plus either order feature.
            return (user.hasRole("ROLE_DELIVERY_PERSON") || user.hasRole("ROLE_STORE_KEEPER")) && (user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) || user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER));
        }

        @Override
        public int getIconResource() {
            // Shares the sales icon.
            return R.drawable.ic_nav_sales;
        }
    },
    /**
     * SHIPMENT
     */
    GO_TO_SHIPMENT(R.string.navigation_drawer_action_go_to_shpment) {
        @Override
        public boolean isAvailableForUser(User user) {
            // Takes the same roles as GO_TO_ORDER, but only the full SALES_ORDER feature counts.
            // For example, a store keeper with only SIMPLE_SALES_ORDER sees Orders but not
            // Shipment.
            return (user.hasRole("ROLE_STORE_KEEPER") || user.hasRole("ROLE_DELIVERY_PERSON")) && user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER);
        }

        @Override
        public int getIconResource() {
            return R.drawable.baseline_local_shipping_black_24;
        }
    },
    /**
     * SETTINGS
     */
    GO_TO_SETTINGS(R.string.navigation_drawer_action_go_to_settings) {
        @Override
        public int getIconResource() {
            return R.drawable.ic_nav_settings;
        }

        @Override
        public boolean isAvailableForUser(User user) {
            return true;
        }
    },
    /**
     * SYNC_STATUS
     */
    GO_TO_SYNC_STATUS(R.string.navigation_drawer_action_synchronize) {
        @Override
        public int getIconResource() {
            return R.drawable.ic_nav_sync;
        }

        @Override
        public boolean isAvailableForUser(User user) {
            return true;
        }
    },
    /**
     * LOGOUT
     */
    LOGOUT(R.string.navigation_drawer_action_logout) {
        @Override
        public int getIconResource() {
            return R.drawable.ic_nav_logout;
        }

        @Override
        public boolean isAvailableForUser(User user) {
            return true;
        }
    };

    /**
     * String resource id for the title. The adapter passes this id straight to setText, without
     * going through toString.
     */
    private final int resourceId;

    NavigationDrawerActionTypeEnum(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        // The title is resolved again on every call rather than cached.
        return TangioMobileApplication.getContext().getString(resourceId);
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Each constant overrides both abstract methods, so there is no shared default icon or
     * visibility rule.
     */
    public abstract int getIconResource();

    /**
     * user must be non-null for the constants that check roles, because they call hasRole on it.
     * The constants that always return true ignore it.
     */
    public abstract boolean isAvailableForUser(User user);
}
