/*
 * Holds the dependencies of a room's shared media in eight public final fields, and its nested
 * MetroFactory builds that holder on demand. invoke() copies the factory's eight slots into
 * locals, calls each provider in slot order and casts its result, checks every result for null,
 * then passes them all to a constructor. The classId fixed at construction decides which of two
 * classes those results are cast to and which constructor receives them. Whoever creates a
 * MetroFactory must therefore pair classId with providers of the matching types.
 */
package io.element.android.libraries.mediaviewer.impl.profile;

import android.content.Context;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.features.contentscanner.api.ContentScannerService;
import io.element.android.features.lockscreen.impl.DefaultLockScreenService;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder;
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor;
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaItemsFactory;
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories;
import io.element.android.libraries.musicplayer.api.MusicPlayer;
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader;
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService;
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver;
import io.element.android.x.intent.DefaultIntentProvider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The shared media of a room shown on a profile.
 */
public final class DefaultProfileSharedMedia {
    /**
     * The eight fields are public, final and set only by the constructor, in declaration order; no
     * null checks happen here, because MetroFactory.invoke() does them before calling it.
     */
    public final JoinedRustRoom room;
    public final TimelineMediaItemsFactory timelineMediaItemsFactory;
    public final MediaItemsPostProcessor mediaItemsPostProcessor;
    public final MediaItemPresenterFactories mediaItemPresenterFactories;
    public final ContentScannerService contentScannerService;
    public final DefaultDateFormatter dateFormatter;
    public final CoroutineDispatchers dispatchers;
    public final MusicPlayer musicPlayer;

    public DefaultProfileSharedMedia(JoinedRustRoom room, TimelineMediaItemsFactory timelineMediaItemsFactory, MediaItemsPostProcessor mediaItemsPostProcessor, MediaItemPresenterFactories mediaItemPresenterFactories, ContentScannerService contentScannerService, DefaultDateFormatter dateFormatter, CoroutineDispatchers dispatchers, MusicPlayer musicPlayer) {
        this.room = room;
        this.timelineMediaItemsFactory = timelineMediaItemsFactory;
        this.mediaItemsPostProcessor = mediaItemsPostProcessor;
        this.mediaItemPresenterFactories = mediaItemPresenterFactories;
        this.contentScannerService = contentScannerService;
        this.dateFormatter = dateFormatter;
        this.dispatchers = dispatchers;
        this.musicPlayer = musicPlayer;
    }

/**
 * One factory class serves two bindings. classId picks what invoke() builds, and the eight slots
 * hold providers of different types for each choice.
 */
public static final class MetroFactory implements Factory {
    /**
     * Read once at the start of invoke(), and 0 selects the shared-media build, so a given
     * instance always builds the same kind of object.
     */
    public final int classId;
    /**
     * Typed InstanceFactory rather than Provider; in the shared-media build it supplies the
     * JoinedRustRoom, in the other build the Context.
     */
    public final InstanceFactory room;
    /**
     * Assigning a Factory argument to this Provider field compiles, so Factory is a subtype of
     * Provider; invoke() calls it only through the Provider type.
     */
    public final Provider timelineMediaItemsFactory;
    public final Provider mediaItemsPostProcessor;
    public final Provider mediaItemPresenterFactories;
    public final Provider contentScannerService;
    public final Provider dateFormatter;
    public final Provider dispatchers;
    public final Provider musicPlayer;

    /**
     * Two parameters arrive as Factory but are stored as Provider. classId must match the
     * providers passed in, or the casts in invoke() throw ClassCastException.
     */
    public MetroFactory(InstanceFactory room, Factory timelineMediaItemsFactory, Factory mediaItemsPostProcessor, Provider mediaItemPresenterFactories, Provider contentScannerService, Provider dateFormatter, Provider dispatchers, Provider musicPlayer, int classId) {
        // classId is the last parameter but is stored first; no argument is checked here, so a
        // null provider only fails when invoke() calls it.
        this.classId = classId;
        this.room = room;
        this.timelineMediaItemsFactory = timelineMediaItemsFactory;
        this.mediaItemsPostProcessor = mediaItemsPostProcessor;
        this.mediaItemPresenterFactories = mediaItemPresenterFactories;
        this.contentScannerService = contentScannerService;
        this.dateFormatter = dateFormatter;
        this.dispatchers = dispatchers;
        this.musicPlayer = musicPlayer;
    }

    /**
     * The result is typed Object: a DefaultProfileSharedMedia for classId 0, otherwise a
     * DefaultNotificationConversationService.
     */
    @Override
    public final Object invoke() {
        // The fields are copied into locals once, and the room slot is invoked first in both
        // branches, even though every local is named after the shared-media build.
        int classId = this.classId;
        Provider musicPlayerProvider = this.musicPlayer;
        Provider dispatchersProvider = this.dispatchers;
        Provider dateFormatterProvider = this.dateFormatter;
        Provider contentScannerServiceProvider = this.contentScannerService;
        Provider mediaItemPresenterFactoriesProvider = this.mediaItemPresenterFactories;
        Provider mediaItemsPostProcessorProvider = this.mediaItemsPostProcessor;
        Provider timelineMediaItemsFactoryProvider = this.timelineMediaItemsFactory;
        InstanceFactory roomFactory = this.room;
        // Only 0 builds the shared-media object. Every other value, including negative ones,
        // builds the notification conversation service.
        switch (classId) {
            case 0:
                // All eight providers are invoked before any null check, so every dependency is
                // resolved even if one of them returns null.
                JoinedRustRoom joinedRustRoom = (JoinedRustRoom) roomFactory.invoke();
                // Each provider is invoked and cast on the same line, so a provider of the wrong
                // type throws before any later provider is invoked; with classId 0 and a Context
                // behind the room slot, only the room slot is resolved.
                TimelineMediaItemsFactory timelineMediaItemsFactory = (TimelineMediaItemsFactory) timelineMediaItemsFactoryProvider.invoke();
                MediaItemsPostProcessor mediaItemsPostProcessor = (MediaItemsPostProcessor) mediaItemsPostProcessorProvider.invoke();
                MediaItemPresenterFactories mediaItemPresenterFactories = (MediaItemPresenterFactories) mediaItemPresenterFactoriesProvider.invoke();
                ContentScannerService contentScannerService = (ContentScannerService) contentScannerServiceProvider.invoke();
                DefaultDateFormatter defaultDateFormatter = (DefaultDateFormatter) dateFormatterProvider.invoke();
                CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) dispatchersProvider.invoke();
                MusicPlayer musicPlayer = (MusicPlayer) musicPlayerProvider.invoke();
                // getClass() acts as a null check: a null dependency throws NullPointerException
                // here, before the constructor runs.
                joinedRustRoom.getClass();
                timelineMediaItemsFactory.getClass();
                mediaItemsPostProcessor.getClass();
                mediaItemPresenterFactories.getClass();
                contentScannerService.getClass();
                defaultDateFormatter.getClass();
                coroutineDispatchers.getClass();
                musicPlayer.getClass();
                // Each call constructs a new instance; nothing here caches the result.
                return new DefaultProfileSharedMedia(joinedRustRoom, timelineMediaItemsFactory, mediaItemsPostProcessor, mediaItemPresenterFactories, contentScannerService, defaultDateFormatter, coroutineDispatchers, musicPlayer);
            // Slot mapping here: timelineMediaItemsFactory gives DefaultIntentProvider,
            // mediaItemsPostProcessor gives DefaultNotificationBitmapLoader,
            // mediaItemPresenterFactories gives MatrixClientProvider, contentScannerService gives
            // DefaultImageLoaderHolder, dateFormatter gives DefaultLockScreenService and
            // dispatchers gives DefaultSessionObserver.
            default:
                // The same slots are read as other types here: the room slot yields a Context and
                // the music player slot yields a CoroutineScope.
                Context context = (Context) roomFactory.invoke();
                DefaultIntentProvider defaultIntentProvider = (DefaultIntentProvider) timelineMediaItemsFactoryProvider.invoke();
                DefaultNotificationBitmapLoader defaultNotificationBitmapLoader = (DefaultNotificationBitmapLoader) mediaItemsPostProcessorProvider.invoke();
                MatrixClientProvider matrixClientProvider = (MatrixClientProvider) mediaItemPresenterFactoriesProvider.invoke();
                DefaultImageLoaderHolder defaultImageLoaderHolder = (DefaultImageLoaderHolder) contentScannerServiceProvider.invoke();
                DefaultLockScreenService defaultLockScreenService = (DefaultLockScreenService) dateFormatterProvider.invoke();
                DefaultSessionObserver defaultSessionObserver = (DefaultSessionObserver) dispatchersProvider.invoke();
                CoroutineScope coroutineScope = (CoroutineScope) musicPlayerProvider.invoke();
                // As in the shared-media branch, a null from any of the eight providers throws
                // NullPointerException before the service is constructed.
                context.getClass();
                defaultIntentProvider.getClass();
                defaultNotificationBitmapLoader.getClass();
                matrixClientProvider.getClass();
                defaultImageLoaderHolder.getClass();
                defaultLockScreenService.getClass();
                defaultSessionObserver.getClass();
                coroutineScope.getClass();
                // The constructor receives the eight values in slot order, so the slot a provider
                // sits in decides which constructor parameter it fills.
                return new DefaultNotificationConversationService(context, defaultIntentProvider, defaultNotificationBitmapLoader, matrixClientProvider, defaultImageLoaderHolder, defaultLockScreenService, defaultSessionObserver, coroutineScope);
        }
    }
}
}
