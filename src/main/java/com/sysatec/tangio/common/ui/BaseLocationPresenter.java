package com.sysatec.tangio.common.ui;

import android.location.Location;
import android.support.annotation.NonNull;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;

/**
 * A presenter that records a captured GPS location on its object.
 */
public abstract class BaseLocationPresenter<T, V extends BaseLocationView<T>> extends MvpBasePresenter<V> {

    public abstract void gpsLocationCaptured(@NonNull T locationObject, Location location);
}
