/*
 * Sort options for the outlet list. Each option pairs a display label with a SQL ORDER BY
 * fragment, and each fragment starts with a space so it can be appended directly to a query.
 */
package com.sysatec.tangio.outlet.ui.list;

import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletSortType implements LocalizedEnums {
    LOCATION {
        @Override
        public String getLocalizedName() {
            return "Call Sequence";
        }

        @Override
        public String getSortQuery() {
            // Outlets with a sequencing path come first, because "IS NULL" is 0 for present values
            // and 1 for nulls. Shorter paths sort before longer ones, then rows with a
            // sequencingIndex sort before rows without one, ordered by that index, and name breaks
            // the remaining ties case-insensitively.
            return " ORDER BY MIN(LENGTH(OutletSequencing.salesStructureGroupPath)) IS NULL, MIN(LENGTH(OutletSequencing.salesStructureGroupPath)), sequencingIndex IS NULL, sequencingIndex, Outlet.name COLLATE NOCASE";
        }
    },
    AZ {
        @Override
        public String getLocalizedName() {
            return "A - Z";
        }

        @Override
        public String getSortQuery() {
            // COLLATE NOCASE makes "apple" and "Apple" sort together instead of putting every
            // uppercase name first.
            return " ORDER BY Outlet.name COLLATE NOCASE";
        }
    },
    ZA {
        @Override
        public String getLocalizedName() {
            return "Z - A";
        }

        @Override
        public String getSortQuery() {
            return " ORDER BY  Outlet.name COLLATE NOCASE DESC";
        }
    },
    VISIT_DATE {
        @Override
        public String getLocalizedName() {
            return "Visit Date";
        }

        @Override
        public String getSortQuery() {
            // Most recent visit first; in SQLite, nulls sort as smallest, so outlets never visited
            // come last under DESC.
            return " ORDER BY lastVisitDate DESC";
        }
    };

    /**
     * Each constant supplies its own fragment, so adding a sort option means returning a complete
     * ORDER BY clause with a leading space.
     */
    public abstract String getSortQuery();
}
