/*
 * Activity base that binds a drawer view and its DrawerLayout, then hands both to the
 * BaseDrawerFragment hosted in that drawer slot on each start. The open, close and open-state
 * calls of BaseDrawerInterface are all forwarded to that same fragment.
 */
package com.sysatec.tangio.common.ui.drawer;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public abstract class BaseDrawerActivity extends BaseActivity implements BaseDrawerInterface {

    @BindView(R.id.filter_drawer_fragment)
    View drawerView;

    @BindView(R.id.filter_drawer_container)
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, but the fragment ignores every call after the first, so
        // restarting the activity does not install more listeners.
        getBaseFilterDrawerFragment().setup(drawerView, drawerLayout);
    }

    @Override
    public void openFilterDrawer() {
        getBaseFilterDrawerFragment().openDrawer();
    }

    @Override
    public void closeFilterDrawer() {
        getBaseFilterDrawerFragment().closeDrawer();
    }

    @Override
    public boolean isDrawerOpen() {
        return getBaseFilterDrawerFragment().isDrawerOpen();
    }

    public BaseDrawerFragment getBaseFilterDrawerFragment() {
        // The fragment is looked up by the same id as drawerView, so the layout must host a
        // BaseDrawerFragment there. Any other fragment type fails this cast, and a missing
        // fragment makes every forwarding method above throw on null.
        return (BaseDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.filter_drawer_fragment);
    }
}
