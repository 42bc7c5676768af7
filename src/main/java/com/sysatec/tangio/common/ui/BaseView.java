package com.sysatec.tangio.common.ui;

import com.sysatec.tangio.common.ui.mosby.MvpView;

/**
 * Base of the project's MVP views: every view can be told of an error.
 */
public interface BaseView extends MvpView {

    void showError(Throwable error);
}
