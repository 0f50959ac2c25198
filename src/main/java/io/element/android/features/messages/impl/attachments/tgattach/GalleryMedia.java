/*
 * Immutable value describing one gallery photo or video. Equality and hashing cover every field,
 * so the same item read by two separate queries matches only when its id, URI, MIME type, video
 * flag and length all agree.
 */
package io.element.android.features.messages.impl.attachments.tgattach;

import android.net.Uri;

/** A gallery item — a photo or a video pulled from the on-device [MediaStore]. */
public final class GalleryMedia {
    public final long id;
    public final Uri uri;
    public final String mimeType;
    public final boolean isVideo;
    /**
     * Length in milliseconds. The store query sets it to 0 for photos, and also for videos when
     * the duration column is absent.
     */
    public final long durationMs;

    public GalleryMedia(long id, Uri uri, String mimeType, boolean isVideo, long durationMs) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
        this.isVideo = isVideo;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GalleryMedia) {
                GalleryMedia media = (GalleryMedia) o;
                // Calls equals on uri and mimeType, so both must be non-null. The store query
                // substitutes a default MIME type when the column is null.
                if (id == media.id && uri.equals(media.uri) && mimeType.equals(media.mimeType)
                        && isVideo == media.isVideo && durationMs == media.durationMs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Long.hashCode(id) * 31;
        // Hashes the fields in the same order equals checks them, multiplying the running total by
        // 31 at each step.
        int m = (Boolean.hashCode(isVideo) + (mimeType.hashCode() + (uri.hashCode() + i) * 31) * 31) * 31;
        return Long.hashCode(durationMs) + m;
    }

    @Override
    public final String toString() {
        return "GalleryMedia(id=" + id + ", uri=" + uri + ", mimeType=" + mimeType + ", isVideo=" + isVideo
                + ", durationMs=" + durationMs + ")";
    }
}
