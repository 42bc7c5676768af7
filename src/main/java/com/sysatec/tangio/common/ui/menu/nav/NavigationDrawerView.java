/*
 * Lists the callbacks the navigation drawer presenter uses to report database upload outcomes and
 * sync status messages to its view.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import com.sysatec.tangio.common.ui.BaseView;

public interface NavigationDrawerView extends BaseView {

    void unableToShipDatabase();

    void databaseShipped();

    void showSyncScheduledMessage();

    void showSyncNetworkUnavailableError();

    void showSyncNotAllowedError();
}
