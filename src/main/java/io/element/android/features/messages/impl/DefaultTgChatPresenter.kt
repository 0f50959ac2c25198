package io.element.android.features.messages.impl

import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetMemory
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.musicplayer.api.MusicPlayer

/**
 * The chat screen's presenter; built by LoggedInPresenter.MetroFactory in two forms: from a search
 * data source (id 2) and from a joined room with four presenters (id 3, the messages presenter's
 * attachments). Its body is not in the tree.
 */
class DefaultTgChatPresenter {
    constructor(
        searchDataSourceFactory: RoomListSearchDataSource.Factory.Impl,
        messageSearchService: RustMessageSearchService,
        featureFlagService: DefaultFeatureFlagService,
        roomLatestEventFormatter: DefaultRoomLatestEventFormatter,
        dateFormatter: DefaultDateFormatter,
        fileSizeFormatter: AndroidFileSizeFormatter,
        permalinkParser: PermalinkParser,
        dispatchers: CoroutineDispatchers,
        client: MatrixClient,
        // An object whose class is not known here.
        textDelegate: Any,
    )

    constructor(
        room: JoinedRustRoom,
        client: MatrixClient,
        savedMessages: DefaultSavedMessages,
        imagePackSource: DefaultImagePackSource,
        firstPresenter: Presenter<*>,
        secondPresenter: Presenter<*>,
        thirdPresenter: Presenter<*>,
        fourthPresenter: Presenter<*>,
        attachSheetMemory: TgAttachSheetMemory,
        musicPlayer: MusicPlayer,
    )
}
