/*
 * Drives the picture-capture screen under Robolectric, with a camera app registered in the package
 * manager. The test plays the camera's part: it writes a JPEG with a chosen EXIF orientation to
 * the file behind the output URI, then delivers the camera's result. The screen answers with the
 * path of a new file, which is decoded and its size checked against the requested 200x100 box. The
 * camera's own file must be gone afterwards. Each takePicture call builds a fresh activity, so the
 * three cases do not share a screen.
 */
package com.sysatec.tangio.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCaptureTest {

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void theCamerasPictureComesBackRotatedAndScaledInANewFile() throws Exception {
        TestDevice.prepare(0);
        TestDevice.login("abebe.kebede@example.com", "1111");
        // with no camera app it starts nothing and finishes canceled, as the outlet form starts it
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PictureCapture none = Robolectric.buildActivity(PictureCapture.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureCapture.class).putExtra(PictureCapture.LAUNCH_CAMERA_FLAG_KEY, "")).setup().get();
        assertNull(shadowOf(none).getNextStartedActivityForResult());
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        // Registering this ResolveInfo for ACTION_IMAGE_CAPTURE makes the camera intent
        // resolvable. From here on the screen starts the camera for a result instead of finishing
        // canceled.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // a landscape 800x600 shot of a phone held upright (EXIF: rotate 90), fitted into 200x100
        PictureCapture capture = takePicture(false, 6, Activity.RESULT_OK);
        // EXIF orientation 6 turns the 800x600 shot into 600x800. Fitting that into 200x100 takes
        // the smaller scale, min(200/600, 100/800) = 0.125, which gives 75x100.
        Bitmap picture = BitmapFactory.decodeFile(shadowOf(capture).getResultIntent()
                .getStringExtra(PictureCapture.PICTURE_FILE_PATH_KEY));
        assertEquals(75, picture.getWidth());
        assertEquals(100, picture.getHeight());

        // With CROP_IMAGE and orientation 1 (no rotation), the 800x600 shot comes back as exactly
        // the requested 200x100. Fitting alone, at min(200/800, 100/600), would give about
        // 133x100.
        picture = BitmapFactory.decodeFile(shadowOf(takePicture(true, 1, Activity.RESULT_OK)).getResultIntent()
                .getStringExtra(PictureCapture.PICTURE_FILE_PATH_KEY));
        assertEquals(200, picture.getWidth());
        assertEquals(100, picture.getHeight());

        // A canceled camera result is passed on as RESULT_CANCELED, and takePicture skips the
        // deleted-file check for this case.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(takePicture(false, 1, Activity.RESULT_CANCELED)).getResultCode());
    }

    /**
     * Builds the capture screen asking for a 200x100 picture and checks that it started the
     * image-capture intent. It then writes the photo the camera would have taken, with the given
     * EXIF orientation, and returns the screen once it is finishing after the given camera result.
     */
    private static PictureCapture takePicture(boolean crop, int exifOrientation, int cameraResult) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCapture.class)
                .putExtra(PictureCapture.LAUNCH_CAMERA_FLAG_KEY, true)
                .putExtra(PictureCapture.PICTURE_WIDTH_KEY, 200)
                .putExtra(PictureCapture.PICTURE_HEIGHT_KEY, 100);
        if (crop) intent.putExtra(PictureCapture.CROP_IMAGE, true);
        PictureCapture capture = Robolectric.buildActivity(PictureCapture.class, intent).setup().get();
        ShadowActivity.IntentForResult cameraIntent = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.intent.getAction());

        // the camera app writes its photo to the file behind the output URI
        Uri output = cameraIntent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to the temp file named by the output URI's last path segment, the name
        // the screen handed to the camera.
        File photo = Utils.getTempFile(capture, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after compressing, since Bitmap.compress has no way to
        // set it; saveAttributes rewrites the JPEG with the tag.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();

        shadowOf(capture).receiveResult(cameraIntent.intent, cameraResult, null);
        // Processing may not be done when receiveResult returns, so the test polls until the
        // screen is finishing instead of asserting at once.
        TestDevice.waitFor(capture::isFinishing);
        // On success the camera's file must have been deleted, because the result points to a new
        // file.
        if (cameraResult == Activity.RESULT_OK) assertFalse(photo.exists());
        return capture;
    }
}
