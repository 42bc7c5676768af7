package com.sysatec.tangio.common.ui.mosby.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysatec.tangio.common.ui.mosby.MvpPresenter;
import com.sysatec.tangio.common.ui.mosby.MvpView;

/**
 * Implementations get the host fragment's lifecycle callbacks one to one, so the host must forward
 * every listed callback from its own override. The type parameters bind the delegate to a view
 * type V and a presenter that accepts only that view.
 */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>>  {

    /**
     * Analogous to a {@link Fragment#onCreate(Bundle)} method.
     *
     * @param savedInstanceState Bundle savedInstanceState
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Analogous to a {@link Fragment#onDestroy()} method.
     */
    void onDestroy();

    /**
     * Analogous to a {@link Fragment#onAttach(Activity)} method.
     */
    void onAttach(Activity activity);

    /**
     * Analogous to a {@link Fragment#onDetach()} method.
     */
    void onDetach();

    /**
     * Analogous to a {@link Fragment#onResume()} method.
     */
    void onResume();

    /**
     * Analogous to a {@link Fragment#onSaveInstanceState(Bundle outState)} method.
     *
     * @param bundle The bundle that will be filled
     */
    void onSaveInstanceState(Bundle bundle);

    /**
     * Analogous to a {@link Fragment#onPause()} method.
     */
    void onPause();

    /**
     * Analogous to a {@link Fragment#onStart()} method.
     */
    void onStart();

    /**
     * Analogous to a {@link Fragment#onStop()} method.
     */
    void onStop();

    /**
     * Analogous to a {@link Fragment#onViewCreated(View, Bundle) } method.
     *
     * @param view                     The created view
     * @param savedInstanceStateBundle the savedInstanceState Bundle
     */
    void onViewCreated(View view, @Nullable Bundle savedInstanceStateBundle);

    /**
     * Analogous to a {@link Fragment#onDestroyView()} method.
     */
    void onDestroyView();

    /**
     * Analogous to a {@link Fragment#onActivityCreated(Bundle)} method.
     *
     * @param savedInstanceStateBundle the savedInstanceState Bundle
     */
    void onActivityCreated(Bundle savedInstanceStateBundle);
}
