package io.element.android.libraries.mediaviewer.impl.gallery.voice

import io.element.android.appnav.intent.IntentResolver
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.voiceplayer.api.VoiceMessageState
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessageMediaRepo
import io.element.android.features.messages.impl.voicemessages.timeline.VoiceMessagePresenter as TimelineVoiceMessagePresenter

/** A voice message of the shared media ([item]), played in place as the timeline plays one: through the room's [mediaPlayer]. */
class VoiceMessagePresenter(
    mediaPlayer: DefaultMediaPlayer,
    mediaLoader: MatrixMediaLoader,
    item: MediaItem.Voice,
) : Presenter<VoiceMessageState> by TimelineVoiceMessagePresenter(
    mediaPlayer,
    mediaLoader,
    TimelineItemVoiceContent(item.mediaInfo.filename, item.duration, item.mediaSource, item.mediaInfo.mimeType, emptyList()),
) {
    interface Factory {
        fun create(item: MediaItem.Voice): VoiceMessagePresenter

        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: LoginFlowNode.MetroFactory) : Factory {
            // The voice presenter factory's player factory holds the room's media player and the voice media repo.
            override fun create(item: MediaItem.Voice): VoiceMessagePresenter {
                val playerFactory = (delegateFactory.preferencesEntryPoint as IntentResolver.MetroFactory).oAuthIntentResolver as ImageCompressor.MetroFactory
                val repo = playerFactory.dispatchers() as DefaultVoiceMessageMediaRepo.Factory.Impl
                return VoiceMessagePresenter(playerFactory.context() as DefaultMediaPlayer, repo.delegateFactory.matrixMediaLoader!!() as MatrixMediaLoader, item)
            }
        }
    }
}
