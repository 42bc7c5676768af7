/*
 * Shows the picture whose file path comes in the intent and lets the user choose what happens to
 * it. Retake returns RESULT_RETAKE, Next returns RESULT_OK with the same path echoed back under
 * PICTURE_FILE_PATH_KEY, and Cancel returns RESULT_CANCELED; the caller acts on that result.
 */
package com.sysatec.tangio.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.sysatec.tangio.R;

public class PicturePreview extends BaseActivity {

    /*
    * Intent keys
     */
    public static final String PICTURE_FILE_PATH_KEY = PicturePreview.class.getName() +
            ".picture.file.path";

    /*
     * Constants
     */
    final static public int RESULT_RETAKE = 1;

    @Override
    protected void injectDependencies() {}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // Drawable.createFromPath returns null when the file cannot be read or decoded, and
        // initializePhotoView then leaves the image view as the layout defines it.
        initializePhotoView(Drawable.createFromPath(
                bundle.getString(PICTURE_FILE_PATH_KEY)));

        hideProcessingDialog();
    }

    /**
     * setContentView must run before the findViewById calls, since the views come from this
     * layout.
     */
    private void initializePhotoView(Drawable picture) {
        // Display preview
        setContentView(R.layout.picture_preview);

        if (picture != null) {
            ImageView action = (ImageView) findViewById(R.id.picture);

            action.setImageDrawable(picture);
            action.invalidate();
        }

        ((Button) findViewById(R.id.picture_preview_retake_button)).setOnClickListener(v -> {
            // RESULT_RETAKE is 1, the value of Activity.RESULT_FIRST_USER, so it cannot be
            // confused with RESULT_OK (-1) or RESULT_CANCELED (0).
            setResult(RESULT_RETAKE);
            finish();
        });

        ((Button) findViewById(R.id.picture_preview_next_button)).setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            // The path is read again from the launching intent, so the caller gets back exactly
            // the file it sent.
            returnIntent.putExtra(PICTURE_FILE_PATH_KEY,
                    getIntent().getExtras().getString(PICTURE_FILE_PATH_KEY));
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

        ((Button) findViewById(R.id.picture_preview_cancel_button)).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        hideProcessingDialog();
    }
}
