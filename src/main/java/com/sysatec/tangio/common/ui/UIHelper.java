/*
 * Holds shared UI helpers behind a lazily created singleton. One method hides the soft keyboard
 * for EditText views among a view group's children and its ancestors' children; the other shows a
 * single-choice list dialog that reports the chosen object or a cancel through a callback
 * interface.
 */
package com.sysatec.tangio.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sysatec.tangio.R;

import java.util.Date;
import java.util.List;

public class UIHelper {
    
    // Log tag
    private static final String LOG_TAG = "UIHelper";

    /*
     * Private fields
     */
    private static UIHelper uiHelperInstance;

    /*
     * Constructors
     */
    private UIHelper() {};

    /**
     * The method is synchronized, so two first calls on different threads cannot each create an
     * instance.
     */
    public static synchronized UIHelper getInstance() {

        if (uiHelperInstance == null) {
            uiHelperInstance = new UIHelper();
        }

        return uiHelperInstance;
    }

    /**
     * The view must be a ViewGroup because of the cast. Only direct children are checked; the
     * recursion on the parent, made once per child, repeats the check for each ancestor's direct
     * children until it reaches a parent that is not a ViewGroup.
     */
    public void hideSoftKeyboardFromEditTextChild(Activity activity, View view) {
        for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {

            View v = ((ViewGroup) view).getChildAt(i);
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
            if (view.getParent()!= null && view.getParent() instanceof ViewGroup) {
                hideSoftKeyboardFromEditTextChild(activity,(ViewGroup) view.getParent());
            }
        }
    }

    /*
     * List selector dialog related methods
     */
    public interface ListSelectorDialogCallback {
        void onSelect(Object selectedOption);
        void onCancel();
    }

    public void showListSelectorDialog(Context context, List<?> options, String title,
                                       ListSelectorDialogCallback listener) {

        // A checked index of -1 shows the list with no item preselected.
        showListSelectorDialog(context, options, -1, title, listener);
    }

    public void showListSelectorDialog(Context context, final List<?> options,
                                       int selectedOption, String title,
                                       final ListSelectorDialogCallback listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);

        // Labels come from each option's toString, and the index maps back into options, so the
        // callback receives the original object.
        CharSequence cs[] = new CharSequence[options.size()];

        for (int i = 0; i < options.size(); i ++ ) {
            cs[i] = options.get(i).toString();
        }

        builder.setSingleChoiceItems(cs, selectedOption,
                (dialog, whichBtn) -> {
                    listener.onSelect(options.get(whichBtn));
                    dialog.dismiss();
                });

        builder.setNegativeButton(context.getResources().getString(R.string.general_cancel_button_label),
                (dialog, whichBtn) -> {
                    listener.onCancel();
                    dialog.dismiss();
                });

        AlertDialog alert = builder.create();
        // Back presses and outside touches cancel the dialog, since it is cancelable, and reach
        // this listener; the negative button only dismisses, which does not fire it, so each path
        // reports onCancel once.
        alert.setOnCancelListener(dialog -> {
            listener.onCancel();
            dialog.dismiss();
        });
        alert.show();
    }

    public interface DatePickerDialogCallback {
        void onDateSelected(Date selectedDate);
        void onCancel();
    }

}
