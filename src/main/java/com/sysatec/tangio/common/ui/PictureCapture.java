/*
 * Takes a photo with an outside camera app and returns a smaller copy of it. onCreate makes a temp
 * file, shares it through a FileProvider content URI and starts the camera with that URI as the
 * output target; the file path goes into the saved state so a recreated activity still knows it.
 * onActivityResult then runs an AsyncTask that decodes the capture with subsampling, rotates it by
 * its EXIF orientation in rotateIfNeedTo, scales it by crop or fit, writes a PNG to a second temp
 * file and deletes the capture. The caller gets that path under PICTURE_FILE_PATH_KEY with
 * RESULT_OK, or RESULT_CANCELED on any failure.
 */
package com.sysatec.tangio.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.sysatec.tangio.common.Constants;
import com.sysatec.tangio.common.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureCapture extends BaseActivity {

    private static final String LOG_TAG = "PictureCapture";

    /*
    * Intent keys
     */
    public static final String LAUNCH_CAMERA_FLAG_KEY = PictureCapture.class.getName() +
            ".launch.camera";

    /**
     * Used both as the saved-state key for the capture file and as the result extra that carries
     * the processed file path back to the caller.
     */
    public static final String PICTURE_FILE_PATH_KEY = PictureCapture.class.getName() +
            ".picture.file.path";

    /**
     * Target size extras; when one is absent, the matching Constants default is used.
     */
    public static final String PICTURE_HEIGHT_KEY = PictureCapture.class.getName() +
            ".picture.height";

    public static final String PICTURE_WIDTH_KEY = PictureCapture.class.getName() +
            ".picture.width";

    /**
     * Only the presence of this extra key matters: any value selects CROP scaling, and its absence
     * selects FIT.
     */
    public static final String CROP_IMAGE = "on";

    /**
     * The file the camera writes into. It is set in onCreate, either fresh or rebuilt from saved
     * state, and read in onActivityResult.
     */
    private File pictureFile;

    @Override
    protected void injectDependencies() {}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path so that an activity recreated while the camera app is in front can still
        // find the capture when the result arrives.
        outState.putString(PICTURE_FILE_PATH_KEY, pictureFile.getPath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Installs a VM policy with no detections enabled, which replaces any earlier VM policy
        // for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Flag indicating whether we are launching a camera activity
        // outside.

        Bundle extras = getIntent().getExtras();

        // NOTE: On low memory, the system will automatically restore some states, including
        // activity views state. So, all relevant information must be obtained from bundle.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(PICTURE_FILE_PATH_KEY)) {
            // Restoring from the bundle takes priority, so a recreated activity waits for the
            // pending camera result instead of starting the camera again.
            pictureFile = new File(savedInstanceState.getString(PICTURE_FILE_PATH_KEY));
        } else if (extras != null &&
                extras.containsKey(LAUNCH_CAMERA_FLAG_KEY)) {

            // Dropping the flag means a later onCreate with this same intent and no saved state
            // finishes instead of opening a second camera session.
            getIntent().removeExtra(LAUNCH_CAMERA_FLAG_KEY);

            // Launch camera
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            pictureFile = Utils.getTempFile(this);
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws; the camera app writes the full-size image to this content URI.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.sysatec.tangio.provider",pictureFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // The request code is not checked in onActivityResult. If no camera app resolves,
                // the activity finishes with RESULT_CANCELED.
                startActivityForResult(takePictureIntent, 0);
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        else {
            // Opened with no flag and no saved state: it finishes without setting a result, so the
            // caller sees the default RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The camera writes into pictureFile rather than returning data, so a missing file is
            // treated as a failed capture.
            if (pictureFile != null && pictureFile.exists()) {

                // Run on worker thread to avoid ANR in main thread
                showProcessingDialog();

                Bundle extras = getIntent().getExtras();

                int pictureHeight = extras != null ?
                        extras.getInt(PICTURE_HEIGHT_KEY, Constants.DEFAULT_PICTURE_HEIGHT) : Constants.DEFAULT_PICTURE_HEIGHT;

                int pictureWidth = extras != null ?
                        extras.getInt(PICTURE_WIDTH_KEY, Constants.DEFAULT_PICTURE_WIDTH) : Constants.DEFAULT_PICTURE_WIDTH;

                // The task runs on THREAD_POOL_EXECUTOR, so it can run in parallel with other
                // AsyncTasks, and it gets pictureFile as its only parameter; exception carries any
                // failure from doInBackground to onPostExecute on the main thread.
                new AsyncTask<File, Void, File>() {

                    Throwable exception;

                    @Override
                    protected File doInBackground(File... pictureFiles) {
                        File pictureFile = pictureFiles[0];
                        FileOutputStream fileOutputStream = null;

                        File resultFile = null;
                        Bitmap bitmap = null;
                        Bitmap scaledBitmap = null;

                        try {
                            // Create output file
                            resultFile = Utils.getTempFile(PictureCapture.this);
                            fileOutputStream = new FileOutputStream(resultFile);

                            // Decode picture to bitmap
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the image dimensions into options, without
                            // allocating pixels, so a sample size can be picked before the real
                            // decode.
                            options.inJustDecodeBounds = true;

                            BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), options);
                            options.inJustDecodeBounds = false;
                            // The decoder subsamples by this factor, rounding down to a power of
                            // two; for example a 4000x3000 capture with sample size 4 decodes to
                            // 1000x750, which keeps a full camera image out of memory.
                            options.inSampleSize = ImageScalingUtilities.calculateSampleSize(
                                    options.outWidth, options.outHeight, pictureWidth, pictureHeight,
                                    extras != null && extras.containsKey(CROP_IMAGE)
                                            ? ImageScalingUtilities.ScalingLogic.CROP
                                            : ImageScalingUtilities.ScalingLogic.FIT
                            );

                            bitmap = BitmapFactory.decodeFile(
                                    pictureFile.getAbsolutePath(), options);

                            // decodeFile returns null when the file cannot be decoded as an image.
                            if (bitmap != null) {
                                // Rotate bitmap if needed
                                bitmap = rotateIfNeedTo(pictureFile.getPath(), bitmap);

                                // If crop image flag was set
                                if (extras != null && extras.containsKey(CROP_IMAGE)) {
                                    scaledBitmap = ImageScalingUtilities.createScaledBitmap(
                                            bitmap, pictureWidth, pictureHeight,
                                            ImageScalingUtilities.ScalingLogic.CROP
                                    );
                                }
                                else {
                                    // Uses the same crop-or-fit choice as the sample-size step, so
                                    // the subsampled bitmap is sized for the logic applied here.
                                    scaledBitmap = ImageScalingUtilities.createScaledBitmap(
                                            bitmap, pictureWidth, pictureHeight,
                                            ImageScalingUtilities.ScalingLogic.FIT
                                    );
                                }

                                // Clear memory
                                bitmap.recycle();

                                // Write scaled image to file
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                        fileOutputStream);

                            } else {
                                // The thrown exception is caught below, stored, and turned into a
                                // null result.
                                Log.e(PictureCapture.class.getName(),
                                        "Unable to decode picture.");
                                throw new RuntimeException(
                                        "Unable to decode picture taken by the camera.");
                            }
                        } catch (Throwable exception) {
                            // Catches Throwable, so an OutOfMemoryError while decoding also ends
                            // in RESULT_CANCELED rather than crashing the worker.
                            this.exception = exception;
                            return null;
                        } finally {
                            // Runs on both success and failure: it closes the output stream,
                            // deletes the camera's original file so only the scaled copy survives,
                            // and frees both bitmaps.
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (Exception exception) {
                                    // Do nothing
                                }
                            }

                            // Delete captured file
                            pictureFile.delete();

                            if (scaledBitmap != null) {
                                scaledBitmap.recycle();
                            }

                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }

                        // Return new file
                        return resultFile;
                    }

                    @Override
                    protected void onPostExecute(File pictureFile) {

                        hideProcessingDialog();

                        // A null exception means doInBackground finished normally, so the returned
                        // file is set.
                        if (exception != null) {
                            Log.e(LOG_TAG, "Unable to process camera picture. " +
                                    "Error: " + exception.getMessage());

                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                        else {
                            Intent returnIntent = new Intent();
                            // The processed temp file, not the camera's original, is what the
                            // caller receives.
                            returnIntent.putExtra(PICTURE_FILE_PATH_KEY, pictureFile.getPath());
                            setResult(Activity.RESULT_OK, returnIntent);

                            finish();
                        }
                    }

                }.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        pictureFile
                );
            }
            else {
                // Unable to process camera result due to missing file
                Log.e(LOG_TAG, "Unable to get picture file from camera.");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Reads the EXIF orientation and rotates only for the three plain rotations; normal, undefined
     * and mirrored values return src unchanged. When it rotates, src is recycled, so the caller
     * must use the returned bitmap in its place.
     */
    private Bitmap rotateIfNeedTo(String imagePath, Bitmap src) throws IOException {

        ExifInterface ei = new ExifInterface(imagePath);

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        int rotation = 0;

        switch(orientation) {

            case ExifInterface.ORIENTATION_NORMAL:
                return src;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                return src;
        }

        // Rotate bitmap
        Matrix matrix = new Matrix();
        // For ROTATE_90, a 1000x750 bitmap comes out 750x1000; the filter flag passed below
        // smooths the resampling.
        matrix.postRotate(rotation);

        Bitmap rotatedBitmap = Bitmap.createBitmap(
                src,
                0, 0,
                src.getWidth(), src.getHeight(),
                matrix,
                true
        );

        // The rotated copy is a separate bitmap, so the source's pixel memory is released at once.
        src.recycle();

        return rotatedBitmap;
    }
}
