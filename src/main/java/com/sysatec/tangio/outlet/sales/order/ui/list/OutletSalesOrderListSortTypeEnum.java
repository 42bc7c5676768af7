/*
 * Sort choices for the sales order list, each pairing a localized label for display with an SQL
 * ORDER BY fragment that a query appends. The fragments refer to the aliases o and os, so the
 * query they are appended to must define both aliases.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletSalesOrderListSortTypeEnum implements LocalizedEnums {
    OUTLET_NAME_AZ{
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getResources().getString(R.string.list_sort_label_a_z);
        }

        @Override
        public String getSortQuery() {
            // Each fragment begins with a space so it can be concatenated straight onto a query
            // without running words together; COLLATE NOCASE makes SQLite compare names without
            // regard to case, so "apple" and "Apple" sort together.
            return " ORDER" +
                    " BY o.name COLLATE NOCASE";
        }

    } ,
    OUTLET_NAME_ZA {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getResources().getString(R.string.list_sort_label_a_z);
        }

        @Override
        public String getSortQuery() {
            return " ORDER BY o.name COLLATE NOCASE DESC";
        }
    },
    ORDER_DATE_LATEST{
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getResources()
                    .getString(R.string.sales_order_list_sort_label_date_of_order);
        }

        @Override
        public String getSortQuery() {
            return " ORDER" +
                    " BY os.invoiceDate DESC";
        }
    },
    ORDER_DATE_OLDEST {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getResources()
                    .getString(R.string.sales_order_list_sort_label_date_of_order);
        }

        @Override
        public String getSortQuery() {
            // With no direction keyword the order is ascending, so the oldest invoice date comes
            // first.
            return " ORDER BY os.invoiceDate";
        }
    };
    public abstract String getSortQuery();
}
