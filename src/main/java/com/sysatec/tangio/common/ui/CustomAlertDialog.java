/*
 * Shows an alert dialog built from a custom layout. The title, message and button text are held in
 * fields until onCreate applies them, so the setters must be called before the dialog is first
 * shown. Any of these left null hides its view, so only the parts that were set appear. A tap on
 * either button runs that button's listener, if one was given, and then always dismisses the
 * dialog.
 */
package com.sysatec.tangio.common.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sysatec.tangio.R;

/**
 * Handles clicks for both of its own button views and sends each tap to the listener stored for
 * that button.
 */
public class CustomAlertDialog extends AlertDialog implements View.OnClickListener {
    private TextView yesButton;
    private TextView noButton;

    private DialogInterface.OnClickListener yesClick;
    private DialogInterface.OnClickListener noClick;

    private String yesStr;
    private String noStr;

    private TextView titleView;
    private TextView messageView;

    private String titleStr;
    private String messageStr;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog);

        yesButton = (TextView) findViewById(R.id.custom_alert_dialog_btn_yes);
        noButton = (TextView) findViewById(R.id.custom_alert_dialog_btn_no);

        titleView = (TextView) findViewById(R.id.custom_alert_title);
        messageView = (TextView) findViewById(R.id.custom_alert_message);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // A null label means setPositiveButton was never called, so the button is removed with
        // GONE and takes no space in the layout.
        if(yesStr!=null){
            yesButton.setText(yesStr);
        }else{
            yesButton.setVisibility(View.GONE);
        }

        if(noStr!=null){
            noButton.setText(noStr);
        }else{
            noButton.setVisibility(View.GONE);
        }

        if(titleStr!=null){
            titleView.setText(titleStr);
        }else{
            titleView.setVisibility(View.GONE);
        }

        if(messageStr!=null){
            messageView.setText(messageStr);
        }else{
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null title is ignored and any title set earlier is kept; the view is only hidden if no
     * title was ever set.
     */
    public void setTitle(String title) {
        if(title!=null){
            titleStr = title;
        }
    }

    public void setMessage(String message) {
        if(message!=null){
            messageStr = message;
        }
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        // Only the text is kept, so any styling in a CharSequence is lost; text must not be null,
        // since toString would throw.
        yesStr = text.toString();
        yesClick = listener;
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        noStr = text.toString();
        noClick = listener;
    }

    /**
     * The Activity is stored as well as passed on to the dialog's base class.
     */
    public CustomAlertDialog(Activity context) {
        super(context);
        this.activity  = context;
    }

    @Override
    public void onClick(View v) {
        // The switch only matches the two button ids this class sets the listener on; other ids
        // reach only dismiss.
        switch (v.getId()) {
            case R.id.custom_alert_dialog_btn_yes:
                if(yesClick!=null)
                    yesClick.onClick(this, DialogInterface.BUTTON_POSITIVE);
                break;

            case R.id.custom_alert_dialog_btn_no:
                if(noClick!=null)
                    noClick.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                break;
        }
        // Runs after the listener returns, so a listener can still read the dialog before it
        // closes, and a button with no listener still closes it.
        dismiss();
    }
}
