/*
 * Supplies the inventory pager with two pages: a StoreListFragment at position 0 and a
 * TransactionListFragment at position 1, titled "Stores" and "Transactions". getItem builds a
 * fresh fragment only when the FragmentPagerAdapter has none for that position. instantiateItem
 * records in addedFragment whichever fragment, new or reused, ends up at each position.
 */
package com.sysatec.tangio.store.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sysatec.tangio.store.ui.store.StoreListFragment;
import com.sysatec.tangio.store.ui.transaction.list.TransactionListFragment;

import java.util.HashMap;

public class InventoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases in getItem and getPageTitle, which return null and "" for any position
     * outside 0 to 1.
     */
    private int TAB_COUNT = 2;
    private static final String STORE_TITLE = "Stores";
    private static final String TRANSACTION_LIST_TITLE = "Transactions";
    private HashMap<Integer, Fragment> addedFragment = new HashMap<>();

    InventoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return new StoreListFragment();
            case 1:
                return new TransactionListFragment();
            default:
                return null;
        }
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass reuses a fragment the FragmentManager already holds for this position and
        // calls getItem only when there is none.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A later call for the same position overwrites the earlier entry, so the map keeps one
        // fragment per position.
        addedFragment.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return STORE_TITLE;
            case 1:
                return TRANSACTION_LIST_TITLE;
            default:
                return "";
        }
    }
}
