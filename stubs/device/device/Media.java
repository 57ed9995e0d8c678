/*
 * Stand-in for the phone's media provider (part of the device stand-in): from Android 11 the phone
 * hands a camera, in place of an app's file: address, the content: address that the media provider
 * gives for that file (MediaStore.scanFile). This answers that call and keeps which file each
 * address stands for, so that the camera's picture lands in the app's file.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Media extends ContentProvider {

    private static final List<String> files = new ArrayList<>();

    /** The file a content: address of this provider stands for, or a file: address's file. */
    static File file(Uri uri) {
        return "content".equals(uri.getScheme()) ? new File(files.get(Integer.parseInt(uri.getLastPathSegment()))) : new File(uri.getPath());
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        files.add(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (files.size() - 1)));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
