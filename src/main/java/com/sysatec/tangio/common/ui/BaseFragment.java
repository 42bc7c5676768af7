/*
 * Base for the app's MVP fragments. It inflates the subclass's layout, binds views with
 * ButterKnife for the lifetime of the view, saves and restores Icepick state, and reports errors
 * through translated alert dialogs. Progress dialogs are not held by the fragment; they are
 * delegated to the host activity when that host is a BaseActivity.
 */
package com.sysatec.tangio.common.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ExceptionMessageTranslator;
import com.sysatec.tangio.common.TangioUncaughtExceptionHandler;
import com.sysatec.tangio.common.di.TangioMobileApplicationComponent;
import com.sysatec.tangio.common.ui.mosby.MvpFragment;
import com.sysatec.tangio.common.ui.mosby.MvpPresenter;
import com.sysatec.tangio.common.ui.mosby.MvpView;

import icepick.Icepick;

/**
 * A base Fragment for this project.
 * The goal is to use this as the base for every Fragment we create.
 * <p>
 * For the MVP philosophy to be applied, each Fragment should implement a View
 * which extends from com.sysatec.tangio.common.ui.BaseView
 * <p>
 * It extends from MvpFragment (the MVP philosophy) and handles the bindings injected with
 * ButterKnife.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> implements BaseView {
    private static final String LOG_TAG = "com.sysatec.tangio.common.ui.BaseFragment";

    protected Unbinder unbinder;

    @Override
    public void showError(Throwable error) {
        // Logs the error with its stack trace, then shows the translated message, with no callback
        // after OK.
        Log.e(LOG_TAG, "Error: " + error.getMessage(), error);
        handleException(error, null);
    }

    /**
     * Calls getActivity() directly, so the fragment must be attached.
     */
    protected TangioMobileApplicationComponent getApplicationComponent() {
        return ((TangioMobileApplication) getActivity().getApplication()).getApplicationComponent();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclass injection runs before super.onCreate, so injected fields are set before
        // MvpFragment's onCreate runs.
        injectDependencies();
        super.onCreate(savedInstanceState);
        // TODO make this as a better approach?
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof TangioUncaughtExceptionHandler)) {
            // The instanceof check installs the wrapping handler at most once, using the same
            // guard as BaseActivity.
            Thread.setDefaultUncaughtExceptionHandler(new TangioUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }
        injectDependencies();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Icepick restores the saved @State fields here, before the view exists.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * Defines the layout resource that will be inflated in this Fragment.
     *
     * @return Layout resource ID.
     */
    @LayoutRes
    protected abstract int getLayoutRes();


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound once the view exists and released in onDestroyView, because the fragment
        // can outlive its view, for example on the back stack.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Called from onCreate; subclasses inject their own dependencies here.
     */
    protected abstract void injectDependencies();

    /**
     * Same flow as in BaseActivity: a null translated message shows nothing, otherwise the message
     * is trimmed and shown under the error title.
     */
    protected void handleException(Throwable exception, Runnable postConfirmBehaviour) {
        String errorMessage = getAlertMessage(exception);
        if (errorMessage != null) {
            errorMessage = errorMessage.trim();
            showErrorDialog(errorMessage, postConfirmBehaviour);
        }
    }

    protected void showErrorDialog(String errorMessage, Runnable postConfirmBehaviour) {
        Log.e(getClass().getName(), errorMessage);
        showDialog(getResources().getString(R.string.general_error_alert_title), errorMessage, postConfirmBehaviour);
    }

    /**
     * Uses getContext(), so it expects an attached fragment.
     */
    protected String getAlertMessage(Throwable exception) {
        String message = ExceptionMessageTranslator
                .getMessage(getContext(), exception);

        return message;
    }

    /**
     * Shows an alert dialog with the default title.
     */
    protected void showDialog(String message, Runnable postConfirmBehaviour) {
        showDialog(null, message, postConfirmBehaviour);
    }

    /**
     * Hides the host's processing dialog first, even when message is null and no alert is shown.
     * The alert is built on the host activity.
     */
    protected void showDialog(String title, String message, Runnable postConfirmBehaviour) {
        hideProcessingDialog();
        if (message == null) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (title != null) {
            dialog.setTitle(title);
        } else {
            dialog.setTitle(R.string.general_alert_title);
        }

        dialog.setMessage(message);
        dialog.setPositiveButton(android.R.string.ok, (dialog1, which) -> {
            if (postConfirmBehaviour != null) {
                postConfirmBehaviour.run();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Delegates to the host activity. When the host is not a BaseActivity, or the fragment is
     * detached, nothing is shown.
     */
    protected synchronized void showProgressDialog(String text, boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProcessingDialog(text, cancelable);
        }

    }

    /**
     * Same delegation as showProgressDialog: without a BaseActivity host this does nothing.
     */
    protected synchronized void hideProcessingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProcessingDialog();
        }
    }
}
