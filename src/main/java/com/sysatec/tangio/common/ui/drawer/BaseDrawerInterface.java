/*
 * Calls that an activity hosting a filter drawer offers to its drawer fragment and other callers.
 */
package com.sysatec.tangio.common.ui.drawer;

public interface BaseDrawerInterface {

    void openFilterDrawer();

    void closeFilterDrawer();

    boolean isDrawerOpen();

    void onDrawerOpened(boolean drawerOpened);
}
