package com.sysatec.tangio.common.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * @param view - A View to retrieve a reference to its parent Context
     * @return Closes currently open keyboard. False if the close operation isn't supported or if something goes wrong.
     */
    public static boolean hideKeyboard(final View view){
        // A null view throws instead of returning false.
        if (view == null){
            throw new NullPointerException("View is null!");
        }

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager == null){
                return false;
            }

            // The result of hideSoftInputFromWindow is ignored, so true comes back even if no
            // keyboard was open.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;

        } catch (Exception exception){
            // Any failure while getting the service or hiding the keyboard is reported as false.
            return false;
        }

    }
}
