package com.sysatec.tangio.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.TestDevice;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (its launcher Activity, as declared in AndroidManifest.xml, and the screen it hands on to)
 * inside Robolectric's sandbox, with the device's part done by {@link TestDevice} and the stand-in server
 * running on the port of the app's default server URL; prints the visible view tree as text and saves a
 * screenshot to target/launch/.
 *
 * Not picked up by "mvn test" (the name does not match Surefire's default includes). Run it with
 *   mvn -q -Prun test-compile                 (exec-maven-plugin, calls main below)
 * or
 *   mvn -q test -Dtest=AppLauncher            (Surefire, same class path and argLine as the tests)
 * Another Activity: add -Dlaunch.activity=com.sysatec.tangio.ui.SomeActivity to either command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String activityName = System.getProperty("launch.activity", "");
        if (activityName.isEmpty()) activityName = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);

        // the device's part: permissions, ANDROID_ID, the bound GPS service, the stand-in server on the
        // port of the app's default server URL
        java.net.URL serverUrl = new java.net.URL(context.getString(com.sysatec.tangio.R.string.config_default_server_url));
        TestDevice.prepare(serverUrl.getPort());

        // -Dlaunch.user=EMAIL:PIN logs in first through the login screen (first-time setup against the
        // stand-in server included) and starts from the home screen that the login opens
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty() && System.getProperty("launch.activity", "").isEmpty()) {
            intent = TestDevice.login(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
            TestDevice.sync(); // the sync that the login requests, run as the sync framework would
            activityName = intent.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(activityName);
            cls = home;
        }

        // the launcher hands on to the screen it starts: follow each started screen to the one shown last
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextClass, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            activityName = nextClass.getName();
            cls = nextClass;
        }

        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(root, activity.getResources(), 0, tree);
        System.out.println("=== " + activityName + " (" + root.getWidth() + "x" + root.getHeight() + " px) ===");
        System.out.print(tree);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("launch.out", "target/launch"), cls.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath() + " ===");
        TestDevice.stop();
    }

    private static void dump(View v, Resources res, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(res.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getContentDescription() != null) sb.append(" desc=\"").append(v.getContentDescription()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), res, depth + 1, sb);
        }
    }
}
