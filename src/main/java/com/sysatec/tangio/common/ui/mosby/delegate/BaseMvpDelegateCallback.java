package com.sysatec.tangio.common.ui.mosby.delegate;

import android.support.annotation.NonNull;

import com.sysatec.tangio.common.ui.mosby.MvpPresenter;
import com.sysatec.tangio.common.ui.mosby.MvpView;

/**
 * Callback implemented by UI components that own a view and its presenter.
 */
public interface BaseMvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * Creates a new presenter instance.
     *
     * @return The new instantiated view presenter
     */
    @NonNull
    P createPresenter();

    /**
     * Get the presenter instance associated to this object.
     *
     * @return The Presenter instance associated to this object.
     */
    P getPresenter();

    /**
     * Set the presenter instance that should be associated with this delegateCallback
     *
     * @param presenter The presenter that will be stored for later retrieval.
     */
    void setPresenter(P presenter);

    /**
     * Get the View this delegateCallback is associated to.
     *
     * @return The MvpView instance associated to this delegateCallback
     */
    V getMvpView();

    /**
     * Returns whether the {@link MvpPresenter} instance should be retained in case of unexpected destruction of the View.
     */
    boolean shouldInstanceBeRetained();

    /**
     * Set if the presenter instance should be retained in case of unexpected destruction of the View.
     *
     * @param retainPresenterInstance if the presenter should be retained.
     */
    void setRetainInstance(boolean retainPresenterInstance);

    /**
     * Get if the presenter instance should be retained in case of unexpected destruction of the View.
     *
     * @return true if the presenter instance should be retained.
     */
    boolean isRetainInstance();
}
