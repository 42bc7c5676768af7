/*
 * Enumerates the fixed outlet categories, each bound at construction to a drawable resource from
 * the app's R class; OutletType reads that icon through getIconResourceId to show its category.
 */
package com.sysatec.tangio.outlet;

import com.sysatec.tangio.R;

public enum OutletTypeEnum {
    BAR(R.drawable.outlet_type_bar),
    RESTAURANT(R.drawable.outlet_type_restaurant),
    DINING(R.drawable.outlet_type_dining),
    DRINK(R.drawable.outlet_type_drink),
    CAFE(R.drawable.outlet_type_cafe),
    PIZZA(R.drawable.outlet_type_pizza),
    HOTEL(R.drawable.outlet_type_hotel),
    GROCERY(R.drawable.outlet_type_grocery),
    BASKET(R.drawable.outlet_type_basket),
    STORE(R.drawable.outlet_type_store),
    HOME(R.drawable.outlet_type_home),
    BANK(R.drawable.outlet_type_bank),
    ATM(R.drawable.outlet_type_atm),
    BUSINESS(R.drawable.outlet_type_business),
    CITY(R.drawable.outlet_type_city),
    HOSPITAL(R.drawable.outlet_type_hospital),
    AIRPORT(R.drawable.outlet_type_airport),
    KITCHEN(R.drawable.outlet_type_kitchen),
    COLD(R.drawable.outlet_type_cold),
    FLORIST(R.drawable.outlet_type_florist),
    CAKE(R.drawable.outlet_type_cake),
    NATURE(R.drawable.outlet_type_nature),
    SCHOOL(R.drawable.outlet_type_school);
    /**
     * R.drawable values are ints assigned when the app is built, so the constant name, not this
     * id, is what stays the same across builds.
     */
    private int iconId;

    OutletTypeEnum(int iconId){
        this.iconId = iconId;
    }

    public int getIconResourceId() {
        return iconId;
    }
}
