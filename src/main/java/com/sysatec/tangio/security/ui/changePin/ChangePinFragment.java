/*
 * Shows a three-field dialog for changing the PIN and hands the entered values to the injected
 * ChangePinPresenter. The fragment stores the activity in onAttach, injects itself and registers
 * with the presenter in onCreate, and builds the dialog and its field references in
 * onCreateDialog. The presenter later calls back either pinChanged, which dismisses the dialog, or
 * showError, which clears fields according to the error code and keeps the dialog open.
 */
package com.sysatec.tangio.security.ui.changePin;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.KeyboardUtils;
import com.sysatec.tangio.security.PinChangeException;

import javax.inject.Inject;

public class ChangePinFragment extends DialogFragment implements ChangePinView {

    @Inject
    ChangePinPresenter changePinPresenter;

    /**
     * Set in onAttach and used by onCreate for injection, and by onCreateDialog and every toast;
     * onAttach runs before onCreate in the fragment lifecycle, so it is non-null by then.
     */
    Activity activity;

    private EditText currentPin;
    private EditText newPinField;
    private EditText confirmPinField;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TangioMobileApplication) this.activity.getApplication()).getApplicationComponent().inject(this);
        // Must follow the injection above: setViewInterface skips the call while
        // changePinPresenter is null, so reversing the order would leave the presenter with no
        // view to report to.
        this.setViewInterface();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);

        //inflate view for dialog
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.settings_change_pin_fragment, null);
        confirmPinField = view.findViewById(R.id.change_pin_confirm_pin_input);
        newPinField = view.findViewById(R.id.change_pin_new_pin_input);
        currentPin = view.findViewById(R.id.change_pin_old_pin_input);

        ChangePinFragment changePinFragment = this;
        // The OK button keeps the dialog open; Cancel closes it. The outcome arrives later
        // through pinChanged or showError.
        builder.setPositiveButton(R.string.general_ok_button_label, null);
        builder.setNegativeButton(R.string.general_cancel_button_label, (dialog, id) -> getDialog().cancel());
        builder.setTitle(R.string.settings_change_pin_dialog_title);
        builder.setView(view);

        // Gives the presenter a weak reference to the inflated view, which its isViewAttached
        // check consults.
        addViewReference(view);

        AlertDialog alertDialog = builder.create();
        // The positive button exists only once the dialog is shown, so its listener is replaced in
        // the show callback; replacing it stops AlertDialog's default dismiss on click.
        alertDialog.setOnShowListener(d -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> changePinFragment.changePinClicked()));
        return alertDialog;
    }

    /**
     * Reads all three fields as text, where an empty field gives an empty string, and passes them
     * in old, new, confirm order; keyboard hiding runs only when some view in the dialog has
     * focus.
     */
    public void changePinClicked() {

        changePinPresenter.changePin(currentPin.getText().toString(), newPinField.getText().toString(),
                confirmPinField.getText().toString());

        if (getDialog().getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(getDialog().getCurrentFocus());
        }
    }

    @Override
    public void pinChanged() {
        Toast.makeText(activity, R.string.setting_change_pin_successful_message, Toast
                .LENGTH_SHORT).show();

        Dialog dialog = getDialog();
        // The dialog can already be gone when the presenter's asynchronous result arrives, so a
        // null dialog ends the method after the toast.
        if(dialog==null) return;
        dialog.dismiss();
    }

    public void addViewReference(View view) {
        if(changePinPresenter!=null)changePinPresenter.addViewReference(view);
    }

    public void setViewInterface() {
        if(changePinPresenter!=null)changePinPresenter.setViewInterface(this);
    }

    @Override
    public void showError(Throwable error) {
        // Only PinChangeException errors produce feedback; other throwables are ignored here, and
        // the dialog stays open with its fields unchanged.
        if (error instanceof PinChangeException) {
            switch (((PinChangeException) error).getCode()) {
                // invalid new pin
                case PinChangeException.INVALID_PIN_ERROR:
                    Toast.makeText(activity, R.string.settings_change_pin_invalid_pin_error, Toast.LENGTH_SHORT).show();
                    newPinField.setText(null);
                    confirmPinField.setText(null);
                    newPinField.requestFocus();
                    break;

                // current pin does not match
                case PinChangeException.INCORRECT_CURRENT_PIN_ERROR:
                    Toast.makeText(activity, R.string.settings_change_pin_pin_do_not_match_old_pin_error,
                            Toast.LENGTH_SHORT).show();
                    currentPin.setText(null);
                    newPinField.setText(null);
                    confirmPinField.setText(null);
                    currentPin.requestFocus();
                    break;

                // confirmation does not match new pin
                case PinChangeException.PIN_MISMATCH_ERROR:
                    Toast.makeText(activity, R.string.settings_change_pin_error_pin_confirmation_error,
                            Toast.LENGTH_SHORT).show();
                    newPinField.requestFocus();
                    confirmPinField.setText(null);
                    break;

                default:
                    Toast.makeText(activity, R.string.setting_change_pin_unsuccessful_message,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
