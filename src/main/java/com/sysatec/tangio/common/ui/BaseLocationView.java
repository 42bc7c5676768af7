package com.sysatec.tangio.common.ui;

/**
 * A view showing an object whose location can be captured.
 */
public interface BaseLocationView<T> extends BaseView {

    void onLocationUpdated(T locationObject);
}
