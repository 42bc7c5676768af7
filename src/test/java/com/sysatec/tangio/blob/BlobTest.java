/*
 * Checks picture sync end to end after a login. A photo saved through BlobRepository is taken out
 * of the cache and kept as the blob's own file. One sync pass pushes it to the server and
 * downloads the pictures the server lists. A queued picture whose file was deleted stays in the
 * push queue without stopping the pass.
 */
package com.sysatec.tangio.blob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.stubs.server.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BlobTest {

    private static final String PIAZZA = "9a019c72-769a-55fd-90c6-fee7499a60bb";
    private static final String ABAY_COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void aStoredPictureIsUploadedAndThePicturesTheServerListsAreDownloaded() throws Exception {
        SyncServer server = TestDevice.server();
        TestDevice.login("abebe.kebede@example.com", "1111");
        Application app = RuntimeEnvironment.getApplication();
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        BlobRepository blobs = new BlobRepository(app, db, new PropertyRepository(app, db));
        File photo = new File(app.getCacheDir(), "IMG_0001.jpg");
        byte[] taken = "a photo of Piazza Grocery".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(taken);
        }
        // Saving leaves the source file gone and the blob file present, as the next two asserts
        // check.
        blobs.save(BlobDataTypeEnum.OUTLET_PHOTO, PIAZZA, photo).blockingAwait();
        assertFalse(photo.exists());
        assertTrue(blobs.getBlobFile(BlobDataTypeEnum.OUTLET_PHOTO, PIAZZA).exists());
        // a picture whose file is gone before the sync stays queued and does not hold the sync up
        File lost = new File(app.getCacheDir(), "IMG_0002.jpg");
        lost.createNewFile();
        // The extra true argument selects the four-argument save; the delete that follows leaves
        // the queued push pointing at a missing file.
        blobs.save(BlobDataTypeEnum.SURVEY_PICTURE, "5e1f0c2a-0000-4000-8000-000000000002", lost, true).blockingAwait();
        blobs.delete(BlobDataTypeEnum.SURVEY_PICTURE, "5e1f0c2a-0000-4000-8000-000000000002").blockingAwait();

        // Runs one adapter pass on its own thread and waits for it to end.
        TestDevice.sync();
        // The server must hold exactly the bytes written to the photo.
        assertArrayEquals(taken, server.blob("OUTLET_PHOTO", PIAZZA));
        File picture = blobs.getBlobFile(BlobDataTypeEnum.PRODUCT_PICTURE, ABAY_COLA);
        // The downloaded file must match the server's bytes for that product.
        assertArrayEquals(server.blob("PRODUCT_PICTURE", ABAY_COLA), Files.readAllBytes(picture.toPath()));
        // No BlobDataLog row is left with isPulled null or 0, so every listed picture was marked
        // as pulled.
        assertEquals(0, db.count("SELECT count(*) FROM BlobDataLog WHERE isPulled IS NULL OR isPulled = 0", new String[0]));
        // Of the two BLOB requests queued, one is left, the deleted picture's; the photo's request
        // is gone after its upload.
        assertEquals(1, db.count("SELECT count(*) FROM SynchronizationPushRequestQueue WHERE requestType = 'BLOB'", new String[0]));
    }
}
