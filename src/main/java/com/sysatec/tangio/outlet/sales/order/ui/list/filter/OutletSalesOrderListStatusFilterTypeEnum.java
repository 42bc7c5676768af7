/*
 * Lists the order statuses offered as list filters. Each constant decides from the user's client
 * feature types whether it is shown, and supplies its label from string resources. The presenter
 * walks values() in declaration order and keeps only the statuses whose check passes.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.ui.LocalizedEnums;

import java.util.List;

public enum OutletSalesOrderListStatusFilterTypeEnum implements LocalizedEnums {

    OPEN {
        @Override
        Boolean availableWithGivenFeature(List<ClientFeatureTypeEnum> clientFeatures) {
            //available with either the full or the simple sales order feature
            return (clientFeatures.contains(ClientFeatureTypeEnum.SALES_ORDER) ||
                    clientFeatures.contains(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER));
        }

        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.sales_order_filter_open);
        }
    },
    /**
     * Needs the full sales order feature. With only SIMPLE_SALES_ORDER, READY and DISPATCHED drop
     * out while OPEN and DELIVERED stay.
     */
    READY {
        @Override
        Boolean availableWithGivenFeature(List<ClientFeatureTypeEnum> clientFeatures) {
            return clientFeatures.contains(ClientFeatureTypeEnum.SALES_ORDER);
        }

        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.sales_order_filter_ready);
        }
    },
    /**
     * Like READY, only the full SALES_ORDER feature makes this status available.
     */
    DISPATCHED {
        @Override
        Boolean availableWithGivenFeature(List<ClientFeatureTypeEnum> clientFeatures) {
            return clientFeatures.contains(ClientFeatureTypeEnum.SALES_ORDER);
        }

        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.sales_order_filter_dispatched);
        }
    },
    DELIVERED {

        @Override
        Boolean availableWithGivenFeature(List<ClientFeatureTypeEnum> clientFeatures) {
            return (clientFeatures.contains(ClientFeatureTypeEnum.SALES_ORDER) ||
                    clientFeatures.contains(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER));
        }

        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.sales_order_filter_delivered);
        }
    };

    /**
     * Package-private, so only code in this package calls it. Each constant answers from the given
     * list alone, and an empty list makes every status unavailable. Duplicate entries change
     * nothing, since only membership is tested.
     */
    abstract Boolean availableWithGivenFeature(List<ClientFeatureTypeEnum> clientFeatures);

}
