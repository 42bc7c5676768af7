/*
 * Gives the app's activities a shared base. In onCreate it tries to log the last user back on,
 * injects dependencies and loads the stored language, and once content is set it binds the
 * optional toolbar and drawer views. While resumed it listens on the local broadcast manager for a
 * session-expired message and logs out when one arrives. On resume it also logs out when the
 * static initialized flag is set but no user remains. Logging out clears the user and restarts the
 * task at the login screen, and error helpers turn exceptions into alert dialogs through
 * ExceptionMessageTranslator.
 */
package com.sysatec.tangio.common.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ExceptionMessageTranslator;
import com.sysatec.tangio.common.TangioUncaughtExceptionHandler;
import com.sysatec.tangio.common.ui.menu.nav.HiddenToolbarBackArrow;
import com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.security.DaggerSecurityComponent;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.store.ui.InventoryActivity;
import com.sysatec.tangio.user.User;

import icepick.Icepick;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Subclasses must supply injectDependencies, which runs in onCreate after the application
 * component has filled propertyRepository.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String LOG_TAG = BaseActivity.class.getSimpleName();

    /**
     * Shared by every activity in the process. It gates the logout check in onResume and is
     * written to and read from each activity's state bundle, so a recreated process gets the saved
     * value back.
     */
    private static boolean isSystemInitialized;

    private static final String IS_SYS_INITIALIZED_KEY = "isSysInitialized";
    private static final int ERROR_DIALOG_MESSAGE_MAX_LENGTH = 300;
    private static final int LOGOUT_MENU = 10004;
    private static final int HELP_MENU = 10003;
    protected static final int SETTINGS_MENU = 10007;
    protected static final int SYNC_MENU = 10008;
    protected static final int REPORT_MENU = 10009;
    private final static int ACTIVITY_REQUEST_CODE_SETTINGS = 99;

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only reacts
     * while the activity is in the foreground. It is null when a subclass's factory returns null,
     * which turns off both steps.
     */
    private BroadcastReceiver loginSessionExpiredEventReceiver;

    /**
     * The single progress dialog this activity tracks. Each showProcessingDialog call replaces it,
     * and onPause drops it.
     */
    private ProgressDialog progressDialog;

    protected Unbinder unbinder;

    /**
     * All three views are optional. A layout without them leaves the fields null, and
     * onContentChanged then skips toolbar and drawer setup.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Nullable
    @BindView(R.id.fragment_navigation_drawer)
    View fragmentNavigationDrawerView;

    /**
     * Filled by the application component in onCreate before injectDependencies runs. The language
     * presenter needs it.
     */
    @Inject
    protected PropertyRepository propertyRepository;
    /**
     * Created only when the application has no current language yet.
     */
    private BaseActivityPresenter baseActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activities marked NonAuthenticatedActivity skip this. Any other activity created with no
        // current user first tries to log the last user back on, before injection and the rest of
        // onCreate run.
        if (!(this instanceof NonAuthenticatedActivity)
                && TangioMobileApplication.getCurrentAppUser() == null) {
            DaggerSecurityComponent
                    .builder()
                    .build()
                    .securityProvider()
                    .autoLogonLastLoggedonUser();
        }

        ((TangioMobileApplication) getApplication()).getApplicationComponent().inject(this);
        // Runs after the application injection, so subclass setup can already use
        // propertyRepository.
        injectDependencies();

        // The stored locale is loaded only while the application has none. The result reaches this
        // activity through the presenter, which holds it only weakly.
        if (TangioMobileApplication.getCurrentLanguage() == null) {
            baseActivityPresenter = new BaseActivityPresenter(propertyRepository, this);
            baseActivityPresenter.loadLanguage();
        }

        super.onCreate(savedInstanceState);

        // TODO make this as a better approach?
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof TangioUncaughtExceptionHandler)) {
            // The instanceof check keeps the handler from being wrapped again each time an
            // activity is created. The previous default handler is handed to the new one.
            Thread.setDefaultUncaughtExceptionHandler(new TangioUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }

        // Restores the @State fields written in onSaveInstanceState.
        Icepick.restoreInstanceState(this, savedInstanceState);

        loginSessionExpiredEventReceiver = getLoginSessionExpiredBroadcastReceiver();

        // Locks to portrait only when the activity starts in portrait, so later rotation does not
        // switch it. An activity started in landscape stays free to rotate.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // On recreation the saved flag overwrites the static one, and a missing key reads as
        // false.
        if (savedInstanceState != null) {
            isSystemInitialized = savedInstanceState.getBoolean(IS_SYS_INITIALIZED_KEY, false);
        }


    }

    /**
     * Called before super.onCreate; subclasses inject their own dependencies here.
     */
    protected abstract void injectDependencies();

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The framework calls this after each setContentView, so views are bound only once a layout
     * exists. showBlankScreen triggers it again with the blank layout.
     */
    @CallSuper
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        unbinder = ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            final ActionBar actionBar = getSupportActionBar();
            // Show the up navigation arrow
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Unless the activity implements HiddenToolbarBackArrow, the back arrow is shown
            if (!(this instanceof HiddenToolbarBackArrow)) {
                // The back arrow finishes the activity through obToolbarBackArrowClicked.
                // Activities implementing HiddenToolbarBackArrow get neither this icon nor the
                // listener.
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp, getTheme()));
                toolbar.setNavigationOnClickListener(this::obToolbarBackArrowClicked);
            }

            // The drawer is wired only when the layout has both a toolbar and a drawer layout and
            // the drawer fragment is found in the fragment manager.
            if (drawerLayout != null) {
                NavigationDrawerFragment navigationDrawerFragment =
                        (NavigationDrawerFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.fragment_navigation_drawer);

                if (navigationDrawerFragment != null) {
                    navigationDrawerFragment.setup(
                            fragmentNavigationDrawerView,
                            drawerLayout,
                            toolbar
                    );
                }
            }
        }
    }

    /**
     * Overrides must call super, which finishes the activity and plays any exit transition.
     */
    @CallSuper
    protected void obToolbarBackArrowClicked(View v) {
        finishAfterTransition();
    }

    /**
     * A null title or a missing toolbar leaves the current title unchanged.
     */
    protected void setToolbarTitle(String title) {
        if (toolbar != null && title != null) {
            toolbar.setTitle(title);
        }
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        Icepick.saveInstanceState(this, outState);
        // Stores the static flag so onCreate can restore it after the process is recreated.
        outState.putBoolean(IS_SYS_INITIALIZED_KEY, isSystemInitialized);
    }

    protected void showBlankScreen() {
        setContentView(R.layout.blank_screen);
    }

    /**
     * Reads the process-wide user from the application; null when nobody is logged on.
     */
    protected User getCurrentUser() {
        return TangioMobileApplication.getCurrentAppUser();
    }

    public boolean isLoggedOn() {
        return getCurrentUser() != null;
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        // The user may have been logged out while this activity was in the background;
        // in that case redirect to the login screen
        if (TangioMobileApplication.getCurrentAppUser() == null && isSystemInitialized && !(this instanceof NonAuthenticatedActivity)) {
            // The isSystemInitialized condition keeps this from firing before
            // setIsSysInitialized(true) has been called. NonAuthenticatedActivity screens never
            // redirect.
            logout();
        }

        if (loginSessionExpiredEventReceiver != null) {
            final IntentFilter filter = new IntentFilter();
            // Registration is local to the app process and matches only the session-expired
            // action.
            filter.addAction(BroadcastKeys.BROADCAST_MSG_LOGIN_SESSION_EXPIRED);
            LocalBroadcastManager
                    .getInstance(BaseActivity.this)
                    .registerReceiver(loginSessionExpiredEventReceiver, filter);
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is dismissed before the window goes to the background. The field is cleared
        // so that isProcessingDialogShowing reports false afterwards.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        // Mirrors the registration in onResume.
        if (loginSessionExpiredEventReceiver != null) {
            LocalBroadcastManager
                    .getInstance(BaseActivity.this)
                    .unregisterReceiver(loginSessionExpiredEventReceiver);
        }


    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onContentChanged never ran, for example if no layout was set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected boolean isProcessingDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    protected synchronized void showProcessingDialog() {
        showProcessingDialog(null);
    }

    protected synchronized void showProcessingDialog(String text) {
        showProcessingDialog(text, true);

    }
    /**
     * Any showing dialog is dismissed first, so only one is tracked. A null text falls back to the
     * general loading message. The dialog is indeterminate and keeps the screen on while visible.
     * Example: showProcessingDialog() passes null text and cancelable true.
     */
    protected synchronized void showProcessingDialog(String text, boolean isCancelable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = ProgressDialog.show(this, null,
                text == null ? getResources().getString(R.string.general_loading_msg) : text,
                true, isCancelable);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected synchronized void hideProcessingDialog() {
        // Any exception thrown while dismissing is caught and ignored, and the field is left as it
        // is.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    protected void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to a screen that needed the logged-out user.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void goToHome() {
        // Roles are checked in this order and the first match wins. For example, a user holding
        // both ROLE_STORE_KEEPER and ROLE_SALES_PERSON lands on the outlet list. Users with none
        // of the listed roles also get the outlet list. A logged-on user is expected.
        if (getCurrentUser().hasRole("ROLE_SALES_PERSON") || getCurrentUser().hasRole("ROLE_ROOT") || getCurrentUser().hasRole("ROLE_DEVICE_ADMIN")) {
            startActivity(new Intent(this, OutletListActivity.class));
        } else if (getCurrentUser().hasRole("ROLE_STORE_KEEPER")) {
            startActivity(new Intent(this, OutletSalesOrderListActivity.class));
        } else if (getCurrentUser().hasRole("ROLE_DELIVERY_PERSON")) {
            startActivity(new Intent(this, OutletSalesOrderShipmentListActivity.class));
        } else if (getCurrentUser().hasRole("ROLE_STORE_MANAGER")) {
            startActivity(new Intent(this, InventoryActivity.class));
        } else {
            startActivity(new Intent(this, OutletListActivity.class));
        }
    }

    /**
     * A null translated message shows nothing. Otherwise the message is trimmed and shown under
     * the error title, and postConfirmBehaviour runs after OK.
     */
    protected void handleException(Throwable exception, Runnable postConfirmBehaviour) {
        String errorMessage = getAlertMessage(exception);
        if (errorMessage != null) {
            errorMessage = errorMessage.trim();
            showErrorDialog(errorMessage, postConfirmBehaviour);
        }
    }

    protected void showErrorDialog(String errorMessage, Runnable postConfirmBehaviour) {
        // Logs under the runtime class name, so the tag names the concrete subclass.
        Log.e(getClass().getName(), errorMessage);
        showDialog(getResources().getString(R.string.general_error_alert_title), errorMessage, postConfirmBehaviour);
    }

    /**
     * Delegates to ExceptionMessageTranslator with this activity as the context; subclasses can
     * override it to change the wording.
     */
    protected String getAlertMessage(Throwable exception) {
        String message = ExceptionMessageTranslator
                .getMessage(this, exception);

        return message;
    }

    /**
     * Shows an alert dialog with the default title.
     */
    protected void showDialog(String message, Runnable postConfirmBehaviour) {
        showDialog(null, message, postConfirmBehaviour);
    }

    /**
     * Hides the processing dialog first so the alert is not left behind a spinner. That happens
     * even when message is null, in which case no alert is shown. A null title uses the general
     * alert title.
     */
    protected void showDialog(String title, String message, Runnable postConfirmBehaviour) {
        hideProcessingDialog();
        if (message == null) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (title != null) {
            dialog.setTitle(title);
        } else {
            dialog.setTitle(R.string.general_alert_title);
        }

        dialog.setMessage(message);
        // The callback runs only when OK is pressed, and only if one was given.
        dialog.setPositiveButton(android.R.string.ok, (dialog1, which) -> {
            if (postConfirmBehaviour != null) {
                postConfirmBehaviour.run();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Two-button dialog that cannot be cancelled, so the user must pick a button; each callback is
     * optional. Unlike the three-argument showDialog, it does not hide the processing dialog.
     */
    public void showDialog(String title, String message, String positiveButtonText, String negativeButtonText, Runnable positivePostConfirmBehaviour, Runnable negativePostConfirmBehaviour) {

        CustomAlertDialog dialog = new CustomAlertDialog(this);
        if (title != null) {
            dialog.setTitle(title);
        } else {
            dialog.setTitle(R.string.general_alert_title);
        }

        dialog.setMessage(message);
        dialog.setNegativeButton(negativeButtonText, (dialog1, which) -> {
            if (negativePostConfirmBehaviour != null) {
                negativePostConfirmBehaviour.run();
            }
        });
        dialog.setPositiveButton(positiveButtonText, (dialog1, which) -> {
            if (positivePostConfirmBehaviour != null) {
                positivePostConfirmBehaviour.run();
            }
        });

        dialog.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * With no user it only redirects. Otherwise it shows the processing dialog, clears the
     * application user and goes to login. The dialog is then dismissed by onPause of this
     * finishing activity.
     */
    public synchronized void logout() {
        if (!isLoggedOn()) {
            goToLogin();
            return;
        }

        showProcessingDialog();
        TangioMobileApplication.setCurrentAppUser(null);
        goToLogin();
    }

    /**
     * Subclasses may return a different receiver, or null to opt out of session-expiry handling.
     */
    protected BroadcastReceiver getLoginSessionExpiredBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(getClass().getName(), "Logout Broadcast Received. Stopping this activity");
                logout();
            }
        };
    }

    /**
     * Sets the JVM default locale and pushes a configuration carrying it into the base context's
     * resources, so later resource lookups use that language.
     */
    public void loadLanguage(Locale language) {
        Locale.setDefault(language);
        Configuration config = new Configuration();
        config.locale = language;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Every touch, key or trackball event on this activity is also reported to the application.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((TangioMobileApplication) getApplication()).onUserInteraction();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreates the activity when the application reports a locale change, so its layout is
        // rebuilt with the new resources.
        if (TangioMobileApplication.isLocaleChanged()) {
            this.recreate();
        }
    }

    /**
     * Writes the static flag shared by all activities, which changes the logout check in every
     * activity's onResume.
     */
    public void setIsSysInitialized(boolean status) {
        BaseActivity.isSystemInitialized = status;
    }
}
