/*
 * Fixed set of unit types, each tied to a string resource that supplies its display text.
 */
package com.sysatec.tangio.product;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;

public enum ProductUnitTypeEnum {

    KG(R.string.product_unit_enum_kg),
    LB(R.string.product_unit_enum_lb),
    BAG(R.string.product_unit_enum_bag),
    QUINTAL(R.string.product_unit_enum_quintal),
    CRATE(R.string.product_unit_enum_crate),
    KEG(R.string.product_unit_enum_keg),
    LITRE(R.string.product_unit_enum_litre),
    BOTTLE(R.string.product_unit_enum_bottle);

    private int resourceId;

    ProductUnitTypeEnum(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {

        // Looks the text up through the application context on every call, so it follows the
        // current locale and needs that context to be available first.
        return TangioMobileApplication.getContext().getString(resourceId);
    }
}
