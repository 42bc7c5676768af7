/*
 * Login screen that reads a user name and password, checks that neither is empty and forwards them
 * to LoginPresenter. The presenter drives the screen through the LoginView callbacks: it fills in
 * the user name, shows progress messages, asks for permissions and, on success, reports
 * loginSuccessful. That callback checks Google Play services and then leaves for the home screen.
 * The presenter comes from injection, and createPresenter returns it unchanged.
 */
package com.sysatec.tangio.security.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.GoogleApiAvailabilityValidator;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.KeyboardUtils;
import com.sysatec.tangio.settings.ui.SettingsActivity;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment<LoginView, LoginPresenter>
        implements LoginView {

    public static final String BASE_PACKAGE_NAME = "package:";
    @BindView(R.id.login_login_button)
    Button loginButton;
    @BindView(R.id.login_username)
    TextView username;
    @BindView(R.id.login_password)
    TextView password;

    @Inject
    LoginPresenter loginPresenter;

    @BindView(R.id.fragment_login)
    ViewGroup loginForm;

    private String googlePlayServiceUrl;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and with it the injected presenter, across configuration
        // changes such as rotation.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        // Returns the field set by injectDependencies, so injection has to happen before the base
        // class asks for the presenter.
        return loginPresenter;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the last user name from the presenter once the views are bound.
        presenter.getLastUserName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.login_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.initialize();
    }

    @OnClick(R.id.login_login_button)
    public void onLoginClicked() {
        doLogin();
    }

    /**
     * Also called by LoginActivity after permissions are granted. The user name is checked before
     * the password, so with both fields empty only the user name shakes; nothing reaches the
     * presenter until both are non-empty.
     */
    public void doLogin() {
        String user = username.getText().toString();
        String pass = password.getText().toString();
        loginForm.clearAnimation();
        if (TextUtils.isEmpty(user)) {
            username.clearAnimation();
            Animation controlAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            username.startAnimation(controlAnimation);
            return;
        }

        if (TextUtils.isEmpty(pass)) {
            password.clearAnimation();
            Animation controlAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            password.startAnimation(controlAnimation);
            return;
        }

        // When hideKeyboard returns false for the user name field, the password field is tried
        // instead.
        if (!KeyboardUtils.hideKeyboard(username)) {
            KeyboardUtils.hideKeyboard(password);
        }
        // The dialog is shown before the presenter call so it stays up while the login runs;
        // loginSuccessful and showLoginform hide it.
        showProgressDialog(getString(R.string.login_dialog_message), false);

        presenter.doLogin(user, pass);
    }

    @Override
    public void loginSuccessful() {
        hideProcessingDialog();
        // The home screen is opened only from the callback given to the Play services check, after
        // this activity is finished and the system is marked initialized.
        GoogleApiAvailabilityValidator.checkPlayServiceIsUpToDate(() -> {
            getActivity().finish();
            ((BaseActivity) getActivity()).setIsSysInitialized(true);
            ((BaseActivity) getActivity()).goToHome();
        }, getActivity());
    }

    @Override
    public void showLoadingMessage() {
        showProgressDialog(getActivity().getResources().getString(R.string.general_loading_msg), false);
    }

    @Override
    public void showLoginform() {
        hideProcessingDialog();
    }

    @Override
    public void showSettings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void showInitializingMessage() {
        hideProcessingDialog();
        showProgressDialog(getActivity().getResources().getString(R.string.login_initial_initialization_progress_msg), false);
    }

    @Override
    public void loadUsername(@NonNull String message) {
        username.setText(message);
        // A prefilled name moves focus straight to the password field; an empty one leaves focus
        // where it is.
        if (!message.isEmpty()) {
            password.requestFocus();
        }
    }

    @Override
    public void showPermissionRequestDialog() {
        String[] permissions;
        permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // result is handled in LoginActivity.onRequestPermissionsResult
        requestPermissions(permissions, 100);
    }
}
