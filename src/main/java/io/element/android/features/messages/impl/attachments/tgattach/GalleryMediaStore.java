/*
 * Reads image and video rows from the external files collection, newest first, and turns each row
 * into a GalleryMedia. Each item's URI points into the images or videos collection, depending on
 * the row's type. The cursor is closed both on success and on failure, and a null cursor yields an
 * empty list.
 */
package io.element.android.features.messages.impl.attachments.tgattach;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.io.CloseableKt;

/** Queries the on-device gallery through [MediaStore.Files], mixing photos and videos. */
public final class GalleryMediaStore {
    public static final GalleryMediaStore INSTANCE = new GalleryMediaStore();

    public static ArrayList query(Context context) throws IOException {
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_id", "media_type", "mime_type", "duration"};
        ArrayList list = new ArrayList();
        // The selection keeps only media types 1 and 3, and sorting by date_added descending puts
        // the most recently added items first.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, "media_type IN (1, 3)", null, "date_added DESC");
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
                int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
                // Unlike the OrThrow calls above, this returns -1 when the column is missing, and
                // the duration read below checks for that.
                int durationColumn = cursor.getColumnIndex("duration");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    boolean isVideo = cursor.getInt(mediaTypeColumn) == 3;
                    // Type 3 is treated as a video and every other kept type as a photo. For
                    // example, a row with id 42 and type 3 yields the video collection URI with 42
                    // appended and isVideo set to true.
                    Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String mimeType = cursor.getString(mimeTypeColumn);
                    if (mimeType == null) {
                        mimeType = isVideo ? "video/mp4" : "image/jpeg";
                    }
                    long durationMs = isVideo && durationColumn >= 0 ? cursor.getLong(durationColumn) : 0L;
                    list.add(new GalleryMedia(id, Objects.requireNonNull(ContentUris.withAppendedId(uri, id)), mimeType, isVideo, durationMs));
                }
            } catch (Throwable e) {
                // closeFinally closes the cursor, attaching any close failure to e as suppressed,
                // before the original error is rethrown.
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            cursor.close();
            return list;
        }
        return list;
    }
}
