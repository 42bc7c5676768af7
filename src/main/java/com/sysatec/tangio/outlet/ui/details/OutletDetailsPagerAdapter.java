/*
 * Supplies the outlet screen's pages: page 0 is the detail fragment, and page n is the fragment
 * for the nth entry of the feature list given at construction. Each fragment is created with a
 * bundle holding the outlet UUID. Fragments from instantiateItem are cached by position so the
 * activity can look one up by feature through getAddedFragment. The feature list must follow the
 * same order as the activity's tabs.
 */
package com.sysatec.tangio.outlet.ui.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryFragment;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockHistoryFragment;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutletDetailsPagerAdapter extends FragmentPagerAdapter {

    /**
     * One page for the detail fragment plus one per feature; for example, [SALES, STOCK, SURVEY]
     * gives 4 pages.
     */
    private int TAB_COUNT = 1;

    /**
     * Filled by instantiateItem and read first by getItem and getAddedFragment.
     */
    private HashMap<Integer, Fragment> addedFragment = new HashMap<>();
    private List<ClientFeatureTypeEnum> clientFeatureTypeEnums = new ArrayList<>();
    /**
     * One Bundle serves as the arguments of every page, so all pages see the same outlet UUID.
     */
    private final Bundle bundle = new Bundle();

    OutletDetailsPagerAdapter(FragmentManager fm, String outletUuid, List<ClientFeatureTypeEnum> clientFeatureTypeEnums) {
        super(fm);
        bundle.putString("INTENT_OUTLET_UUID", outletUuid);
        // A null or empty list leaves only the detail page.
        if (clientFeatureTypeEnums != null && !clientFeatureTypeEnums.isEmpty())
        {
            this.clientFeatureTypeEnums = clientFeatureTypeEnums;
            TAB_COUNT += clientFeatureTypeEnums.size();
        }


    }

    @Override
    public Fragment getItem(int position) {

        if (addedFragment.get(position) != null) {
            return addedFragment.get(position);
        }

        if (position == 0) {

            Fragment outletDetail = new OutletDetailsTabDetailFragment();
            outletDetail.setArguments(bundle);

            return outletDetail;
        }

        // position - 1 skips the detail page; with [SALES, SURVEY], position 2 gives SURVEY. Any
        // feature other than the three handled below yields null.
        switch (clientFeatureTypeEnums.get(position - 1)) {

            case SALES:
                OutletSalesHistoryFragment salesFragment = new OutletSalesHistoryFragment();
                salesFragment.setArguments(bundle);

                return salesFragment;
            case STOCK:
                OutletStockHistoryFragment outletStockHistoryFragment = new OutletStockHistoryFragment();
                outletStockHistoryFragment.setArguments(bundle);

                return outletStockHistoryFragment;
            case SURVEY:
                OutletSurveyFragment outletSurveyFragment = new OutletSurveyFragment();
                outletSurveyFragment.setArguments(bundle);

                return outletSurveyFragment;
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base adapter may hand back a fragment the manager already holds, for example after
        // recreation, instead of calling getItem; caching here records both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        addedFragment.put(position, fragment);
        return fragment;
    }

    public Fragment getAddedFragment(ClientFeatureTypeEnum clientFeatureTypeEnum) {
        // Maps a feature to its page as its list index plus one, then returns the fragment
        // instantiated there. The result is null if the feature is absent or that page has not
        // been created yet. With [SALES, SURVEY], SURVEY maps to page 2.
        if (clientFeatureTypeEnums != null && !clientFeatureTypeEnums.isEmpty()) {

            for (ClientFeatureTypeEnum c : clientFeatureTypeEnums) {
                if (clientFeatureTypeEnum == c)
                    return addedFragment.get(clientFeatureTypeEnums.indexOf(clientFeatureTypeEnum) + 1);
            }
            return null;
        }
        return null;
    }

}
