/*
 * Static helpers shared across the app, grouped by concern: reflective field lookup over the
 * entity hierarchy, network checks, file paths and copying under the app's folder on external
 * storage, phone-number validation, circular bitmap clipping, start-of-day and start-of-month
 * calendars, and a color palette with derived colors. toFile builds the paths used by getTempFile
 * and deleteTempDir, and all copyFile overloads end in the stream-based one. generateColorMap
 * hands out COLOR_PALETTE entries by position and falls back to combineColor, which uses
 * generateColor for each two-digit channel. The only mutable static state is the palette list and
 * the last compiled phone pattern.
 */
package com.sysatec.tangio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The Class Utils.
 */
public final class Utils {

    public static final int PERMISSION_PHONE_STATE_AND_LOCATION_AND_STORAGE_CODE = 100;
    public static final int PERMISSION_CAMERA_CODE = 101;

    public static final String FILE_PROVIDER_PATH = "com.sysatec.tangio.provider";

    /**
     * The Constant LOG_TAG.
     */
    private static final String LOG_TAG = "Utils";

    /**
     * The Constant TEMP_DIR_PATH.
     */
    private static final String TEMP_DIR_PATH = File.separator + "temp";

    /**
     * The Constant TEMP_FILE_MAX_AGE_IN_HRS.
     */
    private static final int TEMP_FILE_MAX_AGE_IN_HRS = 25;

    /**
     * Phone number validator patterns.
     */
    private static final String UNICODE_ALPHA_NUMERIC_REGEX = "[\\p{Alnum}]";
    /**
     * Since matches() must consume the whole input, this accepts "+251" or "251" followed by
     * exactly nine digits, or exactly ten digits; for example "+251912345678" and "0912345678"
     * both pass.
     */
    private static final String PHONE_NUMBER_VALIDATOR_REGEX =
            "^{0}" + "|^\\+251[0-9]{9}" + "|^251[0-9]{9}"
                    + "|^[0-9]{10}$";
    private static final String PERSON_NAME_VALIDATOR_REGEX = ".{1,20}";
    /**
     * Holds the pattern compiled by the most recent validatePhoneNumber call; it is rebuilt on
     * every call.
     */
    private static Pattern patternMatcher;

    /**
     * Order matters: generateColorMap gives the n-th value the n-th entry here.
     */
    private static List<String> COLOR_PALETTE = new ArrayList<>();

    static {
        COLOR_PALETTE.add("#1EAAF1"); // Cerulean Blue
        COLOR_PALETTE.add("#8665AC"); // Gentian Violet
        COLOR_PALETTE.add("#D4C2DD"); // Lavender Gray
        COLOR_PALETTE.add("#FD9740"); // Mac and cheese
        COLOR_PALETTE.add("#FCCA8F"); // Toffee Apple
        COLOR_PALETTE.add("#E5494D"); // Flush Mahogany
    }

    /**
     * Checks in order: fields declared directly on clazz, then on AbstractEntity, then on
     * EmbeddedEntity (each only when clazz is a subtype), then on Entity. getDeclaredField ignores
     * inherited fields, so a field declared on any other intermediate superclass is not found.
     * Returns null when every step misses.
     */
    public static Field getField(Class<? extends Entity> clazz, String fieldName) {
        // search in the given class
        Field field = null;

        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            // we'll search below
        }

        if (null != field) {
            return field;
        }

        // search for AbstractEntity entity class
        try {
            if (AbstractEntity.class.isAssignableFrom(clazz)) {
                field = AbstractEntity.class.getDeclaredField(fieldName);
            }

        } catch (NoSuchFieldException e) {
            // we'll search below
        }

        if (null != field) {
            return field;
        }

        // search for EmbeddedEntity entity class
        try {
            if (EmbeddedEntity.class.isAssignableFrom(clazz)) {
                field = EmbeddedEntity.class.getDeclaredField(fieldName);
            }

        } catch (NoSuchFieldException e) {
            // we'll search below
        }

        if (null != field) {
            return field;
        }

        // search for Entity class
        try {
            field = Entity.class.getDeclaredField(fieldName);

        } catch (NoSuchFieldException e) {
            // we'll return null below
        }

        if (null != field) {
            return field;
        }
        return null;
    }

    /**
     * Checks if is network available.
     *
     * @return true, if is network available
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so both the null check and
        // isConnected are needed.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isNetworkAvailable = activeNetworkInfo != null
                && activeNetworkInfo.isConnected();
        return isNetworkAvailable;
    }


    /**
     * For a field declared as List<String> this returns String.class. A raw List, or an argument
     * that is itself a wildcard or a parameterized type, makes a cast fail; that is logged and
     * null is returned.
     */
    public static Class<?> getListFieldContentType(Field field) {
        try {

            Class<?> listArgClass = (Class<?>) ((ParameterizedType) field.getGenericType()).
                    getActualTypeArguments()[0];

            return listArgClass;

        } catch (Exception e) {
            Log.w(LOG_TAG,
                    "Unable to determine List content type. for AbstractSurveyField Name: " + field
                            .getName() + " AbstractSurveyField Type: " + field.getType()
                            + " Error: "
                            + e.getMessage());
        }
        return null;
    }

    /**
     * NOTE: key is converted to File object. DO NOT USE PROVIDED KEY FOR ANY OTHER PURPOSE.
     *
     * @param context
     * @param key:    can be filepath or file uri.
     * @return
     */
    public static File toFile(Context context, String key) {
        // Adding a leading separator makes "temp" and "/temp" resolve to the same file: <external
        // storage>/<package name>/temp.
        key = key.startsWith(File.separator) ? key : File.separator + key;
        return new File(Environment.getExternalStorageDirectory(),
                context.getPackageName() + key);
    }

    public static boolean deleteFile(Context context, String key) {
        try {
            // The key is appended to the package name unchanged, so it must already start with a
            // separator. A key of "temp" would name "<package name>temp" instead of a child
            // folder.
            File file = new File(Environment.getExternalStorageDirectory(),
                    context.getPackageName() + key);
            file.delete();
            // Reports true whenever no exception is thrown, whatever File.delete returned.
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, " Error while deleting file " + key + " " + e.getMessage());
            return false;
        }
    }

    public static boolean copyFile(File source, File dest) {

        try {
            // The stream opened here is closed by the stream overload; a missing source shows up
            // as a FileNotFoundException and gives false.
            final InputStream targetStream = new FileInputStream(source);
            return copyFile(targetStream, dest);
        } catch (IOException e) {
            Log.e(LOG_TAG, " Error while copying file to path. " + e.getMessage());
        }
        return false;
    }

    public static boolean copyFile(byte[] content, File dest) {
        return copyFile(new ByteArrayInputStream(content), dest);
    }

    /**
     * Takes ownership of targetStream and closes it in every case, along with the output stream.
     * Returns true only after the whole stream has been copied; any IOException is logged and
     * gives false.
     */
    public static boolean copyFile(InputStream targetStream, File dest) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = targetStream;
            // An existing destination is removed and then recreated by FileOutputStream; otherwise
            // missing parent folders are created first so that opening the output does not fail.
            if (dest.exists()) {
                dest.delete();
            } else {
                if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
                dest.createNewFile();
            }
            out = new FileOutputStream(dest);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read signals end of stream with -1.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            return true;
        } catch (IOException e) {
            Log.e(LOG_TAG, " Error while copying file to path. " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * When fullpath is true the key is taken as a complete path as it stands; otherwise it is
     * placed under the app's external folder.
     */
    public static File toFile(Context context, String key, boolean fullpath) {

        if (fullpath) {
            return new File(key);
        } else {
            return toFile(context, key);
        }
    }

    public static File getTempFile(Context context) {
        return getTempFile(context, null);
    }

    /**
     * Only the temp folder is created on disk; the returned file is a path that does not exist
     * yet. With no name given, a random UUID is used so that concurrent callers get distinct
     * files.
     */
    public static File getTempFile(Context context, String name) {
        File tempDir = toFile(context, TEMP_DIR_PATH);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        File tempFile = null;

        if (name != null) {
            tempFile = new File(tempDir, name);
        } else {
            UUID uuid = UUID.randomUUID();
            tempFile = new File(tempDir, uuid.toString());
        }

        return tempFile;
    }

    /**
     * Deletes entries in the temp folder whose last-modified time is more than 25 hours before
     * now; the folder itself stays. A subfolder is removed only if it is empty, because
     * File.delete does not remove non-empty folders.
     */
    public static void deleteTempDir(Context context) {
        File tempDir = toFile(context, TEMP_DIR_PATH);

        if (tempDir.exists()) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR, -TEMP_FILE_MAX_AGE_IN_HRS);
            long cutoffDate = cal.getTimeInMillis();

            // listFiles returns null when the folder cannot be read.
            if (tempDir.listFiles() != null) {
                for (File file : tempDir.listFiles()) {
                    if (file != null && file.lastModified() < cutoffDate) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Validates telephone number format. the valid format is based on the provided RegEx.
     *
     * @param input input number to validate.
     * @return boolean true if phone number is valid, otherwise false.
     */
    public static boolean validatePhoneNumber(String input) {

        if (null == input) {
            return false;
        }

        // Escapes a plus sign that directly follows ':' or '|' so it is matched literally before
        // compiling.
        String regEx =
                PHONE_NUMBER_VALIDATOR_REGEX.replace(":+", ":\\+").replace("|+", "|\\+");
        try {
            patternMatcher = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        } catch (PatternSyntaxException pse) {
            Log.e(LOG_TAG,
                    "compiling phone number validation regex failed. RegEx: " + regEx + " Error: "
                            + pse.getMessage());
        }
        return patternMatcher.matcher(input).matches();
    }

    /**
     * Clips image to a circle.
     *
     * <p>
     * Scales the image to the specified width and height. Which means the image might be stretched
     * or compressed. This is needed because clipping the image to a circle removes most of the
     * center part from the user.
     *
     * </p>
     *
     * @param bm
     * @param width  desired width of the image
     * @param height desired height of the image
     * @return the scaled and clipped image in the shape of a cicle
     */
    public static Bitmap clipImageToCircle(Bitmap bm, int width, int height) {
        // Scaling to the exact target size keeps the circle drawn below aligned with the whole
        // image.
        bm = Bitmap.createScaledBitmap(bm, width, height, false);
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        // Integer division sets the radius from the width alone: a width of 101 gives 50. When
        // height is smaller than width, for example 200x100, the circle is centered at (100, 50)
        // with radius 100 and is cut off at the top and bottom edges.
        final float roundPx = width / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(roundPx, height / 2, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the opaque circle was already drawn, so everything
        // outside the circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, rect, rect, paint);

        return output;
    }

    /**
     * Gets a GregorianCalendar object for the beginning of the day
     *
     * @return
     */
    public static GregorianCalendar beginningOfDay() {
        // Midnight of the current day in the device's default time zone and locale.
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * Gets a GregorianCalendar object for the beginning of the month
     *
     * @return
     */
    public static GregorianCalendar beginningOfMonth() {
        // first day of the current month
        GregorianCalendar cal = beginningOfDay();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }

    public static List<String> getBasicColorPalette() {
        // Read-only view, so callers cannot change the palette that generateColorMap depends on.
        return Collections.unmodifiableList(COLOR_PALETTE);
    }

    public static Map<String, String> generateColorMap(List<String> stringValues) {
        Map<String, String> map = new LinkedHashMap<>();

        if (stringValues == null || stringValues.isEmpty()) {
            return map;
        }

        // Repeated input strings overwrite their earlier entry, so the map can end up shorter than
        // the list, and the palette index then runs ahead of the map size.
        for (int index = 0; index < stringValues.size(); index++) {
            final String current = stringValues.get(index);
            if (index < COLOR_PALETTE.size()) {
                map.put(current, COLOR_PALETTE.get(index));
            } else {
                // Mixes the most recent color with the one at index size/2. With six palette
                // colors in the map, the seventh value combines "#E5494D" and "#FD9740", which
                // gives "#55dda1".
                String color =
                        combineColor(map.values().toArray()[map.size() - 1].toString(),
                                map.values().toArray()[map.size() / 2].toString());
                map.put(current, color);
            }
        }

        return map;
    }

    private static String generateColor(String aDigit, String bDigit) {
        int a = Integer.valueOf(aDigit, 16);
        int b = Integer.valueOf(bDigit, 16);
        // The result is always in 0..255. For E5 and FD: 229*8 + 253*4 + 57 = 2901, and 2901 % 256
        // = 85, written as "55".
        int c = ((a << 3) + (b << 2) + 57) % 256;

        String colorValue = Integer.toString(c, 16);

        // Make sure both digits are generated.
        if (colorValue.length() < 2) {
            // Pads a one-digit result on the right, so 5 becomes "5A" rather than "05".
            colorValue += "A";
        }

        return colorValue;
    }

    /**
     * @return hex color
     */
    public static String combineColor(String color1, String color2) {

        color1 = color1.replace("#", "");
        color2 = color2.replace("#", "");

        StringBuilder stringColor = new StringBuilder("#");

        // Expects at least six hex digits after the '#' is removed; shorter input throws
        // StringIndexOutOfBoundsException. Only the first three channel pairs are read, and each
        // output pair is the generateColor result for the matching input pairs.
        for (int index = 0; index <= 4; index += 2) {
            String aDigit = color1.substring(index, index + 2);
            String bDigit = color2.substring(index, index + 2);

            stringColor.append(generateColor(aDigit, bDigit));
        }

        return stringColor.toString();
    }
}
