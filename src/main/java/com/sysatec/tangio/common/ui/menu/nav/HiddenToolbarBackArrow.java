/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package com.sysatec.tangio.common.ui.menu.nav;

public interface HiddenToolbarBackArrow {
}
