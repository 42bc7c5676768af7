/*
 * Settings screen, working as the view for SettingsPresenter: the presenter calls the SettingsView
 * methods here with data or results. When the view is created, it asks the presenter for the
 * settings and the service URL and registers a local broadcast receiver that reloads the settings
 * whenever the URL changes. The SettingsViewConfig delivered to loadSettings decides which rows
 * show, whether the URL dialog opens and whether the save menu appears. The fragment also runs the
 * language picker, the PIN dialog, and the app update check and download. The update row is made
 * unclickable while a request runs and made clickable again when a result, a finished download or
 * an error arrives.
 */
package com.sysatec.tangio.settings.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.security.ui.changePin.ChangePinFragment;
import com.sysatec.tangio.settings.SupportedLocaleTypeEnum;
import com.sysatec.tangio.settings.ui.url.ServiceUrlSettingsDialog;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

public class SettingsFragment extends BaseFragment<SettingsView, SettingsPresenter> implements SettingsView {

    static final String LOG_TAG = SettingsFragment.class.getName();

    @Inject
    SettingsPresenter settingsPresenter;

    @BindView(R.id.settings_current_app_version)
    TextView currentAppVersion;

    @BindView(R.id.settings_server_url_value)
    TextView serviceURLTextView;

    @BindView(R.id.settings_language_selected_viewer)
    TextView localeTextView;

    /**
     * Built once in onCreate. Because the instance is retained, it survives configuration changes
     * along with the fragment.
     */
    private ServiceUrlSettingsDialog serviceUrlSettingsDialog;

    /**
     * Non-null only while registered. The initialize and remove methods use it to avoid
     * registering twice.
     */
    private BroadcastReceiver serviceUrlUpdatedBroadcastReceiver;

    @BindView(R.id.settings_change_pin_label_layout_wrapper)
    LinearLayout pinChangeLayoutWrapper;

    @BindView(R.id.settings_locale_layout_wrapper)
    LinearLayout localeSettingLayoutWrapper;

    @BindView(R.id.settings_search_for_app_updates_layout_wrapper)
    LinearLayout settingAppUpdateLayoutWrapper;

    @BindView(R.id.settings_location_status_item)
    LinearLayout locationStatusSettingItem;

    @BindView(R.id.settings_location_tracking_status)
    TextView locationTrackingStatus;

    /**
     * Null until the presenter first calls loadSettings. serviceUrlSettingsClicked reads it
     * without a null check, while onCreateOptionsMenu checks it.
     */
    private SettingsViewConfig viewConfig;
    /**
     * Created when the user confirms a download. Dismissed by downloadCompleted or showError.
     */
    private ProgressDialog progressDialog;

    /**
     * The labels are resolved once, when the class is initialised. Their order matters: the locale
     * dialog treats index 0 as English and index 1 as Amharic.
     */
    static final String[] locals = new String[]{SupportedLocaleTypeEnum.ENGLISH.toString(), SupportedLocaleTypeEnum.AMHARIC.toString()};

    /**
     * Hands the injected settingsPresenter to the URL dialog, so injection must already have run.
     * setRetainInstance keeps this fragment and its fields across activity recreation.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        serviceUrlSettingsDialog = new ServiceUrlSettingsDialog();
        serviceUrlSettingsDialog.onCreate(savedInstance);
        serviceUrlSettingsDialog.setServiceUrlSettingsPresenter(settingsPresenter);
        setRetainInstance(true);
    }

    /**
     * Each load request returns later through loadSettings(SettingsViewConfig) and
     * loadServiceUrl(String). The options menu is enabled here, but it stays empty until a
     * viewConfig exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        presenter.loadSettings();
        presenter.loadServiceUrl();
        initializeBroadcastReceivers();
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeBroadcastReceivers();
    }

    /**
     * The early return stops a second registration if the view is created again while a receiver
     * is still registered.
     */
    private void initializeBroadcastReceivers() {
        if (serviceUrlUpdatedBroadcastReceiver != null) return;

        serviceUrlUpdatedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.loadSettings();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastKeys.BROADCAST_MSG_SERVICE_URL_UPDATED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(serviceUrlUpdatedBroadcastReceiver, intentFilter);
    }

    /**
     * The field is set to null after unregistering so that the next onViewCreated registers a
     * fresh receiver.
     */
    private void removeBroadcastReceivers() {
        if (serviceUrlUpdatedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(serviceUrlUpdatedBroadcastReceiver);
            serviceUrlUpdatedBroadcastReceiver = null;
        }
    }

    @NonNull
    @Override
    public SettingsPresenter createPresenter() {
        return settingsPresenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.settings_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @OnClick(R.id.settings_server_url_label_layout_wrapper)
    public void serviceUrlSettingsClicked() {
        // When the config disables URL changes, the tap is ignored.
        if (viewConfig.isServerUrlChangeDisabled) return;
        serviceUrlSettingsDialog.show(getActivity().getFragmentManager(), ServiceUrlSettingsDialog.class.getSimpleName());
    }

    @OnClick(R.id.settings_change_pin_label_layout_wrapper)
    public void pinChangeClicked() {
        final ChangePinFragment changePinFragment = new ChangePinFragment();
        changePinFragment.show(getActivity().getFragmentManager(), ChangePinFragment.class.getSimpleName());
    }

    @OnClick(R.id.settings_locale_layout_wrapper)
    public void viewLocaleClicked() {
        // The builder is finished inside onSuccess, so the dialog appears only after the current
        // locale is known. An error is only logged, and no dialog is shown.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle(R.string.settings_change_language_title);

        presenter.getLocale()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<Locale>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    }

                    @Override
                    public void onSuccess(Locale currentLanguage) {
                        // Preselects index 0 for English and index 1 for anything else, so a
                        // current language of "am" checks Amharic.
                        alertDialogBuilder.setSingleChoiceItems(locals,
                                currentLanguage.getLanguage().equals(SupportedLocaleTypeEnum.ENGLISH.getLanguage()) ? 0 : 1,
                                (dialog, which) -> {
                                    // Compares indices rather than labels, since the labels may
                                    // come from an earlier locale than toString uses now.
                                    if (which == 1)
                                        presenter.changeLocal(SupportedLocaleTypeEnum.AMHARIC);
                                    else if (which == 0)
                                        presenter.changeLocal(SupportedLocaleTypeEnum.ENGLISH);

                                    dialog.cancel();
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }
                });
    }

    @Override
    public void recreate() {
        // Rebuilds the host activity, which reloads its views and resources, for example after the
        // presenter changes the locale.
        getActivity().recreate();
    }

    /**
     * Closes the progress dialog and asks the system to open the downloaded file as an Android
     * package, which starts the install flow.
     */
    @Override
    public void downloadCompleted(File file) {

        if (progressDialog != null)
            progressDialog.dismiss();

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(getContext(), "com.sysatec.tangio.provider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            startActivity(intent);

        } catch (Exception e) {
            Log.e(LOG_TAG, e.getLocalizedMessage(), e);
        }
        // The update row becomes clickable again whether or not the installer activity could be
        // started.
        settingAppUpdateLayoutWrapper.setClickable(true);
    }

    @Override
    public void loadSettings(SettingsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
        if (this.viewConfig.isLocaleChangeDisabled) localeSettingLayoutWrapper.setVisibility(View.GONE);

        if (this.viewConfig.isPinChangeDisabled) pinChangeLayoutWrapper.setVisibility(View.GONE);

        if (this.viewConfig.isSearchForUpdatesDisabled)
            settingAppUpdateLayoutWrapper.setVisibility(View.GONE);

        serviceURLTextView.setText(viewConfig.serviceUrl);
        localeTextView.setText(viewConfig.selectedLocale.toString());
        currentAppVersion.setText(viewConfig.currentAppVersion);

        if (!viewConfig.isLocationTrackingFeatureAvailable){
            locationStatusSettingItem.setVisibility(View.GONE);
        } else {
            locationStatusSettingItem.setVisibility(View.VISIBLE);
            locationTrackingStatus.setVisibility(View.VISIBLE);

            if (viewConfig.isLocationTrackingEnabled) {
                locationTrackingStatus.setText(R.string.location_status_enabled);
            } else {
                locationTrackingStatus.setText(R.string.location_status_disabled);
            }
        }

        ((BaseActivity) getActivity()).getToolbar().setTitle(R.string.settings_activity_title);
        // The options menu depends on viewConfig, which may arrive after the menu was created.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void settingsMarkedAsConfigured() {
        getActivity().finish();
    }

    @Override
    public void loadServiceUrl(String serviceUrl) {
        serviceUrlSettingsDialog.loadServiceUrl(serviceUrl);
    }

    @Override
    public void serviceUrlUpdated() {
        presenter.loadServiceUrl();
        serviceUrlSettingsDialog.dismiss();
    }

    @Override
    public void updateAppUpdateStatus(boolean isUpdateAvailable) {
        settingAppUpdateLayoutWrapper.setClickable(true);
        if (isUpdateAvailable) {
            showUpdateAppDialog();
        } else {
            Toast.makeText(getActivity(), R.string.update_is_not_available_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // The save menu appears only while the system is unconfigured. If viewConfig has not
        // arrived yet, no menu is added until loadSettings invalidates the menu.
        if (viewConfig != null && !viewConfig.isSystemConfigured) {
            menuInflater.inflate(R.menu.menu_settings, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the save item is handled here. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.settings_save:
                presenter.saveSettings();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.settings_search_for_app_updates_label_layout_wrapper)
    public void onClickUpdateApp(View view) {
        presenter.updateAppIfAvailable();
        settingAppUpdateLayoutWrapper.setClickable(false);
    }

    /**
     * The positive button starts the download and shows a progress dialog that cannot be
     * cancelled, which only downloadCompleted or showError closes. The negative button just closes
     * the prompt.
     */
    public void showUpdateAppDialog() {

        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setMessage(getString(R.string.update_new_version_available_message))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.update_download_ok_button),
                        (dialog, which) -> {
                            settingAppUpdateLayoutWrapper.setClickable(false);
                            presenter.updateApp();
                            progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage(getString(R.string.msg_downloading_update));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        })
                .setNegativeButton(getString(R.string.update_download_cancel_button), null)
                .show();
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        settingAppUpdateLayoutWrapper.setClickable(true);
        settingAppUpdateLayoutWrapper.setClickable(true);

        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
