/*
 * Loads square thumbnails for gallery items using two shared statics built at class load: a cache
 * sized from the heap, and a dispatcher that runs at most four loads in parallel. loadBitmap
 * chooses the thumbnail API by Android version and lets any failure propagate unchecked.
 */
package io.element.android.features.messages.impl.attachments.tgattach;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import app.cash.sqldelight.driver.android.AndroidSqliteDriver$statements$1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Loads gallery thumbnails, with an in-memory cache and a dispatcher limited to four parallel
 * loads.
 */
public abstract class GalleryThumbnails {
    public static final AndroidSqliteDriver$statements$1 cache;
    public static final CoroutineDispatcher dispatcher;

    static {
        long maxCacheSize = Runtime.getRuntime().maxMemory() / 8L;
        // The cache size is one eighth of the maximum heap in bytes, capped at 50331648. A 256 MiB
        // heap gives 33554432, while a 512 MiB heap gives 67108864, which is cut to the cap.
        long cacheSize = maxCacheSize > 50331648L ? 50331648L : maxCacheSize;
        cache = new AndroidSqliteDriver$statements$1((int) cacheSize, 1);
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        // Work sent to this dispatcher runs at most four tasks at a time on threads of the IO
        // pool.
        dispatcher = DefaultIoScheduler.INSTANCE.limitedParallelism(4);
    }

    public static Bitmap loadBitmap(Context context, GalleryMedia media, int size) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 the requested square size is honoured. Older versions use the per-id
                // thumbnail calls below, which ignore size.
                return contentResolver.loadThumbnail(media.uri, new Size(size, size), null);
            }
            boolean isVideo = media.isVideo;
            long id = media.id;
            if (isVideo) {
                return MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, 1, null);
            }
            return MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, 1, null);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Casting to the type parameter lets a checked exception such as IOException escape without
     * being declared. The method always throws, and its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
