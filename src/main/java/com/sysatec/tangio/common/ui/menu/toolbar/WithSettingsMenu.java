/*
 * Marker interface with no members; implementing types are recognised by type alone.
 */
package com.sysatec.tangio.common.ui.menu.toolbar;

public interface WithSettingsMenu {
}
