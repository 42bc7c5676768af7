/*
 * Fragment base for a filter drawer. On attach the host activity is cast to BaseDrawerInterface,
 * and later the host passes the drawer view and DrawerLayout through setup, which installs a
 * toggle listener once. That listener tracks the open state for isDrawerOpen and reports slide
 * progress back to the host. openDrawer and closeDrawer act on the stored views, so setup must
 * have run before either is called.
 */
package com.sysatec.tangio.common.ui.drawer;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;

public abstract class BaseDrawerFragment<V extends BaseView, P extends MvpBasePresenter<V>> extends BaseFragment<V, P> {

    protected View containerView;
    protected DrawerLayout drawerLayout;
    protected BaseDrawerInterface drawerInterface;
    private boolean drawerOpen = false;
    private boolean isDrawerSetup = false;

    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement
        // BaseDrawerInterface.
        drawerInterface = (BaseDrawerInterface) context;
    }

    public void setup(final View containerView, DrawerLayout drawerLayout) {
        // This guard makes setup run only once per fragment instance, since BaseDrawerActivity
        // calls it from every onStart.
        if (isDrawerSetup) {
            return;
        }
        isDrawerSetup = true;
        this.containerView = containerView;
        this.drawerLayout = drawerLayout;
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpen = false;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Any offset above zero, even 0.01 early in a drag, reports the drawer as opened
                // to the host. Only a fully closed drawer (offset 0) reports false.
                if (slideOffset == 0) {
                    drawerInterface.onDrawerOpened(false);
                } else {
                    drawerInterface.onDrawerOpened(true);
                }
            }
        };
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState is queued on the view's message queue, so it runs after the current lifecycle
        // call has returned.
        this.drawerLayout.post(() -> {
            actionBarDrawerToggle.syncState();
        });
    }

    public boolean isDrawerOpen() {
        return drawerOpen;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(containerView);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(containerView);
    }
}
