package com.sysatec.tangio.common.ui;

/**
 * Base of the presenters that are not bound to an MVP view.
 */
public abstract class BasePresenter implements Presenter {
}
