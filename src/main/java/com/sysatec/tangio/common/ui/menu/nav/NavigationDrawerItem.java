/*
 * Holds one drawer entry as an action type that is set once at construction and only read back
 * afterwards.
 */
package com.sysatec.tangio.common.ui.menu.nav;

public class NavigationDrawerItem {

    private final NavigationDrawerActionTypeEnum actionType;

    public NavigationDrawerItem(final NavigationDrawerActionTypeEnum actionType) {
        this.actionType = actionType;
    }

    public NavigationDrawerActionTypeEnum getActionType() {
        return actionType;
    }
}
