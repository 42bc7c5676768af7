package com.sysatec.tangio.outlet.ui.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * A base class wrapper to validate the input of a TextField and return an error as a TextView error
 */
public abstract class OutletFormValidator implements TextWatcher
{
    private TextView textView;
    private String errorMessage;

    public OutletFormValidator( TextView textView )
    {
        this.textView = textView;
    }

    /**
     * Unused
     * @param sequence Unused
     * @param start Unused
     * @param count Unused
     * @param after Unused
     */
    @Override
    public void beforeTextChanged( CharSequence sequence, int start, int count, int after ) { }

    /**
     * Unused
     * @param sequence Unused
     * @param start Unused
     * @param before Unused
     * @param count Unused
     */
    @Override
    public void onTextChanged( CharSequence sequence, int start, int before, int count ) { }

    /**
     * Reads the text from the bound TextView rather than from the editable argument, and calls
     * exactly one of the two callbacks on every change.
     */
    @Override
    public void afterTextChanged( Editable editable )
    {
        String text = this.textView.getText().toString();

        // errorMessage stays null until setErrorMessage is called, so onInvalidated can receive
        // null. A subclass can set the message inside validateInput before returning false.
        if( this.validateInput( this.textView, text ) )
        {
            // Run the on validation callback
            this.onValidated();
        }
        else
        {
            // Run the on invalidation callback
            this.onInvalidated( this.errorMessage );
        }
    }

    /**
     * A callback handler used to enable and disable user interaction when invalidation/validation
     * occurs
     */
    public abstract void onValidated();
    public abstract void onInvalidated( String errorMessage );

    /**
     * A validation method to validate the TextView text
     * @param textView The TextView to validate
     * @param inputValue The TextView current text
     */
    public abstract boolean validateInput( TextView textView, String inputValue );

    /**
     * The message is kept until it is replaced, and it is passed on every later invalidation.
     */
    public void setErrorMessage( String errorMessage )
    {
        this.errorMessage = errorMessage;
    }
}
