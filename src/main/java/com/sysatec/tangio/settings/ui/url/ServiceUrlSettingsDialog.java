/*
 * Shows a dialog with one text field, prefilled from serviceUrl and with the cursor at its end.
 * Pressing OK passes the field's current text to settingsPresenter.saveServiceUrl. The presenter
 * comes either from injection or from setServiceUrlSettingsPresenter, and one of them must run
 * before OK is pressed. loadServiceUrl must run before onCreateDialog builds the dialog, or the
 * field starts with whatever serviceUrl already holds.
 */
package com.sysatec.tangio.settings.ui.url;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sysatec.tangio.R;
import com.sysatec.tangio.settings.ui.SettingsPresenter;

import javax.inject.Inject;

public class ServiceUrlSettingsDialog extends DialogFragment {

    @Inject
    SettingsPresenter settingsPresenter;

    String serviceUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across activity recreation, so the presenter and serviceUrl
        // set earlier survive a rotation.
        setRetainInstance(true);
    }

    public void setServiceUrlSettingsPresenter(SettingsPresenter settingsPresenter) {
        this.settingsPresenter = settingsPresenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.settings_server_url__dialog_title);

        View view = this.getActivity().getLayoutInflater().inflate(R.layout.service_url_settings_fragment, null);

        builder.setPositiveButton(R.string.general_ok_button_label, (dialog, id) -> {
            // Reads the field when the button is clicked, not when the dialog is built, so the
            // user's edits are what gets saved.
            settingsPresenter.saveServiceUrl(((EditText) view.findViewById(R.id.settings_service_url_text)).getText().toString());
        });

        EditText serviceUrlTextEditText = view.findViewById(R.id.settings_service_url_text);
        serviceUrlTextEditText.setText(serviceUrl);
        // Places the cursor after the last character, e.g. after character 20 for a 20-character
        // URL.
        serviceUrlTextEditText.setSelection(serviceUrlTextEditText.getText().length());

        builder.setNegativeButton(R.string.general_cancel_button_label, (dialog, id) -> ServiceUrlSettingsDialog.this.getDialog().cancel());

        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //NOP
    }

    /**
     * Stores the value that onCreateDialog copies into the field; later calls do not change a
     * dialog that is already built.
     */
    public void loadServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
