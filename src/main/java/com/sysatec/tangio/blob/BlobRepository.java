/*
 * Keeps binary blobs as files in a per-type folder under the blob directory, and builds the BLOB
 * sync push requests that announce them. save moves a caller's file into the folder given by
 * getBasePath and stores a request whose JSON comes from toBlobDataMap. shipDatabase builds the
 * same kind of request for the app database, keyed by device id, but only emits it and never
 * stores it. On the way out, getBlobFile(Map) reads those two keys back and gzips the live
 * database when the type is MOBILE_APP_DB. delete removes a stored blob file and treats a file
 * that is already absent as done.
 */
package com.sysatec.tangio.blob;

import android.content.Context;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.common.repo.SerializationUtils;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueue;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestTypeEnum;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BlobRepository {

    private static final String LOG_TAG = "BlobRepository";

    /**
     * Relative blob root, which Utils.toFile resolves; each data type gets its own lowercase
     * subfolder beneath it, as built in getBasePath.
     */
    public static final String BLOB_DIR_PATH = File.separator + "blob";

    /**
     * Limit in bytes (50,000,000, about 47.7 MiB) on the gzipped database; getBlobFile returns
     * null when the .gz file is larger.
     */
    private static final long MAX_DB_UPLOAD_SIZE = 50000000L;

    private final Context context;

    private final RepositoryHelper repositoryHelper;

    private final PropertyRepository propertyRepository;

    /**
     * Written by toBlobDataMap and read back by getBlobFile, getBlobDataType and getBlobUuid, so a
     * rename here breaks that round trip.
     */
    public static final String PROP_BLOB_DATA_TYPE_KEY = "blobDataType";

    public static final String PROP_BLOB_UUID_KEY = "blobUUID";

    @Inject
    public BlobRepository(Context context, RepositoryHelper repositoryHelper, PropertyRepository propertyRepository) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.propertyRepository = propertyRepository;
    }

    /**
     * The request is only emitted and never saved here, unlike in save; its blob uuid is the
     * device id, so getBlobFile later writes the database to "<deviceId>.gz".
     */
    public Single<SynchronizationPushRequestQueue> shipDatabase() {
        return Single.create(emitter -> {
            try {
                final StringBuilder builder = new StringBuilder();
                // The id is awaited on the current thread; a lookup error is thrown and passed
                // on to the emitter below.
                builder.append(propertyRepository.getDeviceId().blockingGet());
                // The device id serves as the blob uuid, so each device ships its database under a
                // single fixed name.
                Map<String, String> map = toBlobDataMap(BlobDataTypeEnum.MOBILE_APP_DB, builder.toString());

                String json = null;
                ObjectMapper om = RestUtils.getObjectMapper();
                try {
                    json = om.writer(SerializationUtils.getSyncSerializationFilter()).writeValueAsString(map);
                } catch (JsonProcessingException e) {
                    Log.e(LOG_TAG, "Unable to convert entity data into JSON", e);
                    // The JSON failure is wrapped with a localized message; the outer catch
                    // forwards it to onError.
                    throw new TangioMobileException(context.getResources().getString(R.string.sync_data_to_json_conversion_error),
                            TangioMobileException.RUNTIME_ERROR, e);
                }

                SynchronizationPushRequestQueue sprq = new SynchronizationPushRequestQueue();
                // Field values match those in save, except that sync is never disabled for the
                // database request.
                sprq.setEntityName(null);
                sprq.setRequestType(SynchronizationPushRequestTypeEnum.BLOB);
                sprq.setIsAvailable(true);
                sprq.setEntityJSON(json);
                sprq.setIsSyncDisabled(false);

                // Skips emitting once the subscriber has disposed.
                if (!emitter.isDisposed())
                    emitter.onSuccess(sprq);
            } catch (Throwable t) {
                if (!emitter.isDisposed())
                    emitter.onError(t);
            }
        });
    }

    /**
     * Example: (MOBILE_APP_DB, "abc") gives {blobDataType=MOBILE_APP_DB, blobUuid=abc}; the enum
     * name is stored so that getBlobFile can pass it back to valueOf.
     */
    public Map<String, String> toBlobDataMap(final BlobDataTypeEnum bdte, String blobUuid) {
        final Map<String, String> map = new HashMap<>();
        map.put(PROP_BLOB_DATA_TYPE_KEY, bdte.name());
        map.put(PROP_BLOB_UUID_KEY, blobUuid);

        return map;
    }

    /**
     * The file is moved before the request is saved, so if repositoryHelper.save fails, the file
     * already sits in the blob folder while the Completable reports an error.
     */
    public Completable save(final BlobDataTypeEnum bdte, final String blobUuid, final File file, final boolean isSyncDisabled) {
        return Completable.create(emitter -> {
            try {
                // This runs before the null check, so a null file is emitted as an error even when
                // bdte or blobUuid is null.
                final String fileName = file.getAbsolutePath();

                // A null type or uuid completes quietly; the file is not moved and no request is
                // queued.
                if (bdte == null || blobUuid == null) {
                    if (!emitter.isDisposed())
                        emitter.onComplete();
                    return;
                }

                final File oldFile = new File(fileName);
                //resolve the blob directory path
                final File pathFile = Utils.toFile(context, getBasePath(bdte));

                if (!pathFile.exists()) {
                    // mkdirs() failure is only logged. The rename below then fails too, and the
                    // method emits an error there.
                    if (!pathFile.mkdirs()) {
                        Log.e(LOG_TAG, "Unable to create blon dir: " + pathFile.getAbsolutePath());
                    }
                }

                // The stored file is named by the uuid alone, with no extension;
                // getBlobFile(BlobDataTypeEnum, String) builds the same path.
                final File newFile = new File(pathFile, blobUuid);

                // Moves rather than copies, so the caller's file is gone on success. A failed
                // rename is logged and emitted as an error; no request is saved.
                if (!oldFile.renameTo(newFile)) {
                    Log.e(LOG_TAG, "Unable to rename blob file to: " + newFile.getAbsolutePath());
                    throw new IOException("Unable to rename blob file to: " + newFile.getAbsolutePath());
                }

                final Map<String, String> map = toBlobDataMap(bdte, blobUuid);

                String json = null;
                ObjectMapper om = RestUtils.getObjectMapper();
                try {
                    json = om.writer(SerializationUtils.getSyncSerializationFilter()).writeValueAsString(map);
                } catch (JsonProcessingException e) {
                    Log.e(LOG_TAG, "Unable to convert entity data into JSON", e);
                    throw new TangioMobileException(context.getResources().getString(R.string.sync_data_to_json_conversion_error),
                            TangioMobileException.RUNTIME_ERROR, e);
                }

                SynchronizationPushRequestQueue sprq = new SynchronizationPushRequestQueue();
                sprq.setEntityName(null);
                sprq.setRequestType(SynchronizationPushRequestTypeEnum.BLOB);
                sprq.setIsAvailable(true);
                sprq.setEntityJSON(json);
                // The three-argument overload always passes false here.
                sprq.setIsSyncDisabled(isSyncDisabled);

                // Persisted only after the file has reached its final place.
                repositoryHelper.save(sprq);

                if (!emitter.isDisposed())
                    emitter.onComplete();

            } catch (Throwable t) {
                if (!emitter.isDisposed())
                    emitter.onError(t);
            }
        });
    }

    public Completable save(final BlobDataTypeEnum bdte, final String blobUuid, final File file) {
        return save(bdte, blobUuid, file, false);
    }

    /**
     * Example: MOBILE_APP_DB gives File.separator + "blob" + "/mobile_app_db", which is
     * "/blob/mobile_app_db" on Android.
     */
    public String getBasePath(final BlobDataTypeEnum bdte) {
        return BLOB_DIR_PATH + "/" + bdte.name().toLowerCase();
    }

    /**
     * Gets the blob data file as found on the device.
     */
    public File getBlobFile(final Map<String, Object> propMap) {
        try {
            // The database type, matched ignoring case, is gzipped again on every call; any other
            // type only gets its path, with no check that the file exists. Any exception, such as
            // an unknown type name, is logged and gives null.
            final String blobDataType = (String) propMap.get(PROP_BLOB_DATA_TYPE_KEY);
            if (blobDataType != null && BlobDataTypeEnum.MOBILE_APP_DB.name().equalsIgnoreCase(blobDataType)) {
                final File dbFile = repositoryHelper.getDbFile();
                // The uuid is joined as an object, so a missing uuid makes the name "null.gz".
                final File fileForDataBaseUpload = getBlobFile(BlobDataTypeEnum.MOBILE_APP_DB, propMap.get(PROP_BLOB_UUID_KEY) + ".gz");
                gzipFile(dbFile, fileForDataBaseUpload);
                // An oversized archive is not deleted; it stays on disk while null is returned.
                if (fileForDataBaseUpload.length() > MAX_DB_UPLOAD_SIZE) {
                    return null;
                }
                return fileForDataBaseUpload;
            } else {
                // Enum.valueOf is case-sensitive, unlike the check above, so "mobile_app_db" in
                // lower case fails here only if the first branch missed it; a null type throws and
                // ends in the catch.
                return new File(Utils.toFile(context, getBasePath(BlobDataTypeEnum.valueOf(
                        (String) propMap.get(PROP_BLOB_DATA_TYPE_KEY)))),
                        (String) propMap.get(PROP_BLOB_UUID_KEY));
            }
        } catch (final Throwable t) {
            Log.e(LOG_TAG, "Unable to get blob.", t);
            return null;
        }
    }

    /**
     * Overwrites out with a gzip of source. A failed mkdirs is ignored and then shows up as the
     * FileOutputStream exception.
     */
    public static void gzipFile(File source, File out) throws Exception {
        if (out.getParentFile() != null && !out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[1024];
        GZIPOutputStream gos = null;
        FileInputStream fis = null;
        try {
            gos = new GZIPOutputStream(new FileOutputStream(out));
            fis = new FileInputStream(source);
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = fis.read(buffer)) > 0) {
                gos.write(buffer, 0, len);
            }
            // Writes the gzip trailer before the streams are closed.
            gos.finish();
        } finally {
            if (gos != null) {
                gos.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * A non-String value throws ClassCastException; a missing key gives null.
     */
    public String getBlobUuid(Map<String, Object> propMap) {
        return (String) propMap.get(PROP_BLOB_UUID_KEY);
    }

    public String getBlobDataType(Map<String, Object> propMap) {
        return (String) propMap.get(PROP_BLOB_DATA_TYPE_KEY);
    }

    /**
     * Only builds the path; nothing is created or checked.
     */
    public File getBlobFile(final BlobDataTypeEnum bdte, final String blobUuid) {
        final File pathFile = Utils.toFile(context, getBasePath(bdte));
        return new File(pathFile, blobUuid);
    }

    /**
     * One entry per entity, keyed by uuid, so duplicate uuids collapse into one entry and an empty
     * list gives an empty map; the files need not exist.
     */
    public Map<String, File> getBlobFiles(final BlobDataTypeEnum bdte, final List<? extends AbstractEntity> entities) {
        final Map<String, File> blobFiles = new HashMap<>();

        for (AbstractEntity entity : entities) {
            final File pathFile = Utils.toFile(context, getBasePath(bdte));
            blobFiles.put(entity.getUuid(), new File(pathFile, entity.getUuid()));
        }

        return blobFiles;
    }

    /**
     * Same as getBlobFiles, but for DTOs.
     */
    public Map<String, File> getBlobFileFromDTOs(final BlobDataTypeEnum bdte, final List<? extends AbstractEntityDTO> entities) {
        final Map<String, File> blobFiles = new HashMap<>();

        for (AbstractEntityDTO entity : entities) {
            final File pathFile = Utils.toFile(context, getBasePath(bdte));
            blobFiles.put(entity.getUuid(), new File(pathFile, entity.getUuid()));
        }

        return blobFiles;
    }

    /**
     * Completes when the file is deleted or already absent, and emits an error only when delete()
     * returns false or something throws.
     */
    public Completable delete(final BlobDataTypeEnum bdte, final String blobUuid) {
        return Completable.create(emitter -> {
            try {
                final File blobFile = getBlobFile(bdte, blobUuid);
                if (blobFile.exists()) {
                    if (blobFile.delete()) {
                        if (!emitter.isDisposed())
                            emitter.onComplete();
                    } else {
                        Log.e(LOG_TAG, "Unable to delete file " + blobFile.getAbsolutePath());
                        if (!emitter.isDisposed())
                            emitter.onError(new Throwable("Unable to delete file " + blobFile.getAbsolutePath()));
                    }
                } else {
                    if (!emitter.isDisposed())
                        emitter.onComplete(); //file is already missing
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed())
                    emitter.onError(t);
            }
        });
    }
}
