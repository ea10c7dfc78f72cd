/*
 * Tests the content provider that serves bundled assets. A URI is the provider's authority
 * followed by an asset path, and the provider must describe and stream that asset exactly as the
 * AssetManager reads it, and fail with a fixed message on an unknown path.
 */
package com.mivorio.dev623844.app680076;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PROVIDER = "content://com.mivorio.dev623844.app680076.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery106835/gallery_680076_623844_106835/photo2.jpg";

    @Test
    public void sharedPhotoIsDescribedAndRead() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The asset is read directly to serve as the reference for both the size column and the
        // streamed bytes.
        byte[] asset = readAll(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));

        Cursor cursor = resolver.query(Uri.parse(PROVIDER + PHOTO), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The display name is expected to be the last path segment, and the size the asset's full
        // byte count.
        assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        cursor.close();

        assertArrayEquals(asset, readAll(resolver.openInputStream(Uri.parse(PROVIDER + PHOTO))));
    }

    @Test
    public void missingAssetFailsWithMessage() throws Exception {
        Uri missing = Uri.parse(PROVIDER + "Gallery106835/missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The exact message is asserted, so the provider's wording, including the full URI,
            // must stay the same.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    /**
     * Closes the stream even when reading fails; readAllBytes needs Java 9 or later.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
