package com.mivorio.dev623844.app680076;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * FileAssetProvider implements a minimal read-only Content Provider: "query" reports some details about an asset (name, size,
 * MIME type), and "openAssetFile"/"openTypedAssetFile" open the asset's data.
 * <p/>
 * This Provider can provide the raw data for any file in the Assets directory; the reported MIME type is always image/jpeg.
 */

public class FileAssetProvider extends ContentProvider {
    // member variables
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // The asset manager is cached once, and all queries and opens go through it.
        assetManager = getContext().getAssets();
        return true;
    }

    // simply gather some metadata about the asset that corresponds to the input uri
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The path without its leading slash is the asset name, e.g. "/img/a.jpg" becomes
        // "img/a.jpg".
        String assetPath = uri.getPath().substring(1);
        long size = 0;
        if (assetPath != null) {
            try {
                // openFd only works for assets stored uncompressed. Otherwise it throws
                // IOException, which is swallowed, and size stays 0.
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    size = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) { }
                }
            } catch (IOException ioe) { }
        }

        String[] columns;
        // With no known size (unopenable or empty asset), the SIZE column is omitted rather than
        // reported as 0.
        if (size == 0) {
            columns = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor result = new MatrixCursor(columns);
        if (size == 0) {
            // Display name and DATA are both the last path segment. The MIME type is image/jpeg
            // whatever the file is.
            result.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            result.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return result;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    private static String getErrorMessage(Uri uri) {
        // Formats the uri into a string resource using the application context, not this
        // provider's.
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    // this is required for the abstract class to compile - we don't support most of it because this provider is read-only
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports image/jpeg, matching the type given in query.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
