/*
 * Ties a fragment's view lifecycle to its presenter through the callback. onViewCreated finds or
 * creates the presenter, stores it back on the callback and attaches the callback's MVP view to
 * it. onDestroyView detaches that view and passes on whether the instance should be retained.
 * Every other lifecycle hook is empty, and onViewCreated must run before onDestroyView, because
 * getPresenter throws when the callback holds no presenter.
 */
package com.sysatec.tangio.common.ui.mosby.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysatec.tangio.common.ui.mosby.MvpPresenter;
import com.sysatec.tangio.common.ui.mosby.MvpView;

/**
 * Creates the presenter and attaches the view when the fragment's view is created, and detaches
 * it when the view is destroyed. A presenter already set on the callback is reused; only
 * otherwise is createPresenter() called.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

    /**
     * This is the host that owns the presenter, and it is set only once, by the constructor, which
     * rejects null.
     */
    protected BaseMvpDelegateCallback<V, P> delegateCallback;

    public FragmentMvpDelegateImpl(BaseMvpDelegateCallback<V, P> delegateCallback) {
        if (delegateCallback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.delegateCallback = delegateCallback;
    }

    /**
     * Reads the presenter from the callback and fails with an exception instead of returning null,
     * so attachView and detachView are never called on null.
     */
    private P getPresenter() {
        P presenter = delegateCallback.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getPresenter() is null");
        }
        return presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceStateBundle) {
        P presenter = delegateCallback.getPresenter();
        if (presenter == null) {
            presenter = delegateCallback.createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
        // Storing the presenter back lets getPresenter below find it, and on a later onViewCreated
        // the stored instance is reused instead of calling createPresenter again.
        delegateCallback.setPresenter(presenter);
        getPresenter().attachView(delegateCallback.getMvpView());
    }

    @Override
    public void onDestroyView() {
        // This throws if no presenter was ever set, for example when onViewCreated did not run
        // first.
        getPresenter().detachView(delegateCallback.shouldInstanceBeRetained());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceStateBundle) {
    }
}
