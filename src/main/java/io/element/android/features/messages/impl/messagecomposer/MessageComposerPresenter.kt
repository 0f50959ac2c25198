/*
 * Drives a room's message composer. present() keeps the editor text, the reply or edit mode, the
 * typing flag and the inserted mentions in remembered state, and returns them with an event
 * handler. A send reads the editor's Markdown and resets the text, mode and mentions at once. It
 * then sends on a coroutine through the live timeline as a plain, reply or edit message, adding
 * mention HTML when there is any. Picked gallery media either opens the attachment preview through
 * the navigator or is copied to the cache and uploaded, and the copies are deleted afterwards.
 */
package io.element.android.features.messages.impl.messagecomposer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateMapOf
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.textcomposer.mentions.ResolvedSuggestion
import io.element.android.libraries.textcomposer.model.Suggestion
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import io.element.android.features.messages.impl.attachments.tgattach.GalleryMedia
import io.element.android.libraries.mediaupload.api.MediaUploadInfo
import io.element.android.libraries.mediaupload.impl.AlbumUploadGroup
import io.element.android.libraries.mediaupload.impl.sendLarpgramAlbumParts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.UUID

/**
 * The composer of [room]'s screen: sending takes the editor's text to the room's live timeline and
 * empties the editor; a blank message is not sent.
 */
class MessageComposerPresenter(
    private val room: JoinedRustRoom,
    private val navigator: io.element.android.features.messages.impl.MessagesNavigator? = null,
) : Presenter<MessageComposerState> {
    /**
     * The remembered values live only while this call site stays in the composition. A new
     * composition starts with an empty editor, Normal mode and no mentions.
     */
    @Composable
    override fun present(): MessageComposerState {
        val coroutineScope = rememberCoroutineScope()
        // Only the gallery upload needs this, to copy picked items through its content resolver
        // into its cache directory.
        val context = androidx.compose.ui.platform.LocalContext.current
        val textEditorState = remember { TextEditorState.Markdown(MarkdownTextEditorState(null, false), null) }
        val mode = remember { mutableStateOf<MessageComposerMode>(MessageComposerMode.Normal) }
        // --- typing notices and mentions
        val isTyping = remember { mutableStateOf(false) }
        // Holds the `@` word being typed, so that a late member lookup can tell whether it still
        // matches and an insert knows which range to replace.
        val suggestion = remember { mutableStateOf<Suggestion?>(null) }
        val suggestions = remember { mutableStateOf<ImmutableList<ResolvedSuggestion>>(persistentListOf()) }
        // The mentions put in the text, by the text they show (`@` and the member's name).
        val mentions = remember { mutableStateMapOf<String, UserId>() }
        // A notice goes out only when the flag changes, so repeated TypingNotice events with the
        // same value make no call. The flag flips before the launch, so a quick repeat is filtered
        // out as well.
        fun typingNotice(typing: Boolean) {
            if (isTyping.value != typing) {
                isTyping.value = typing
                coroutineScope.launch { room.typingNotice(typing) }
            }
        }
        // --- end of typing notices and mentions
        return MessageComposerState(textEditorState, { event ->
            when (event) {
                MessageComposerEvent.SendMessage -> {
                    val message = textEditorState.messageMarkdown()
                    if (message.isNotBlank()) {
                        // The text, mode and mentions are reset before the send is launched, so
                        // the editor is ready for the next message while the network call runs.
                        textEditorState.state.text.value = ""
                        // The mode is captured before the reset, so the coroutine still replies to
                        // or edits the event that was chosen when Send was pressed.
                        val sentMode = mode.value
                        mode.value = MessageComposerMode.Normal
                        // A message with mentions also goes as HTML, each mention a link to its member (a pill).
                        val html = mentionsHtml(message, mentions.toMap())
                        mentions.clear()
                        // Sending ends typing, so the room is told the user has stopped unless
                        // that was already reported.
                        typingNotice(false)
                        coroutineScope.launch {
                            when (sentMode) {
                                MessageComposerMode.Normal, MessageComposerMode.Attachment -> room.liveTimeline.sendMessage(message, html)
                                is MessageComposerMode.Reply -> room.liveTimeline.replyMessage(sentMode.eventId, message, html)
                                is MessageComposerMode.Edit -> room.liveTimeline.editMessage(sentMode.eventId, message, html)
                            }
                        }
                    }
                }
                is MessageComposerEvent.TypingNotice -> typingNotice(event.isTyping)
                // The room's other members whose name or id holds the typed word.
                is MessageComposerEvent.SuggestionReceived -> {
                    suggestion.value = event.suggestion
                    val query = event.suggestion?.text
                    // A null suggestion empties the list at once without a member lookup.
                    if (query == null) {
                        suggestions.value = persistentListOf()
                    } else {
                        coroutineScope.launch {
                            val ownUserId = room.baseRoom.innerRoom.userId
                            // A failed member fetch counts as no members, so the list ends up
                            // empty instead of throwing. The match ignores case, so `al` finds a
                            // member named Alice or one whose id contains `al`, but it never finds
                            // the own user.
                            val found = room.getMembers().getOrDefault(emptyList())
                                .filter { it.userId.value != ownUserId && (it.displayName.orEmpty().contains(query, ignoreCase = true) || it.userId.value.contains(query, ignoreCase = true)) }
                                .map { ResolvedSuggestion.Member(it) }
                                .toPersistentList()
                            // This identity check drops stale results: if the user kept typing
                            // while the lookup ran, a newer suggestion has replaced this one. For
                            // example, a slow lookup for `@a` cannot overwrite the list already
                            // shown for `@al`.
                            if (suggestion.value === event.suggestion) suggestions.value = found
                        }
                    }
                }
                is MessageComposerEvent.InsertSuggestion -> {
                    val typed = suggestion.value
                    val member = (event.resolvedSuggestion as ResolvedSuggestion.Member).roomMember
                    if (typed != null) {
                        val display = "@" + (member.displayName ?: member.userId.value)
                        val text = textEditorState.state.text.value
                        // Replaces the typed `@` word with the display text and a space, with the
                        // end clamped to the current length. For example, `hi @al` with the word
                        // at 3..6 and member Alice becomes `hi @Alice `.
                        textEditorState.state.text.value = text.replaceRange(typed.start, typed.end.coerceAtMost(text.length), "$display ")
                        // Mentions are keyed by their display text, so two members who show the
                        // same name share one entry and the later pick wins.
                        mentions[display] = member.userId
                    }
                    suggestion.value = null
                    suggestions.value = persistentListOf()
                }
                // An edit starts from the message's text; leaving it empties the editor again.
                is MessageComposerEvent.SetMode -> {
                    // Going from one edit to another swaps in the new message's text. A reply
                    // keeps whatever was already typed.
                    if (event.composerMode is MessageComposerMode.Edit) textEditorState.state.text.value = event.composerMode.content
                    else if (mode.value is MessageComposerMode.Edit) textEditorState.state.text.value = ""
                    mode.value = event.composerMode
                }
                MessageComposerEvent.CloseSpecialMode -> {
                    // Closing a reply keeps the typed text; only leaving an edit discards it.
                    if (mode.value is MessageComposerMode.Edit) textEditorState.state.text.value = ""
                    mode.value = MessageComposerMode.Normal
                }
                // --- media: the attach sheet's selection goes out as one image,
                // or as an album when there are several
                is MessageComposerEvent.SendGalleryMedia -> coroutineScope.launch {
                    // This runs in the presenter's scope, so leaving the composition cancels an
                    // upload that is still in progress.
                    sendGalleryMedia(context, event.media, event.caption)
                }
                // --- media preview: media picked for a preview opens it, answering the
                // replied event in reply mode; the composer leaves its special mode
                is MessageComposerEvent.PreviewGalleryMedia -> {
                    // Each item becomes a local media named from its gallery id, with an extension
                    // from the platform MIME map or else the MIME subtype. For example, id 42 with
                    // type image/png gives media-42.png.
                    val attachments = event.media.map { item ->
                        val extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(item.mimeType) ?: item.mimeType.substringAfter('/')
                        io.element.android.features.messages.impl.attachments.Attachment.Media(
                            io.element.android.libraries.mediaviewer.api.local.LocalMedia(item.uri, io.element.android.libraries.mediaviewer.api.MediaInfo("media-${item.id}.$extension", item.mimeType)),
                            false,
                        )
                    }
                    // Only a reply passes its event id; in any other mode the preview opens with
                    // no reply target.
                    val id = (mode.value as? MessageComposerMode.Reply)?.eventId
                    // Without a navigator nothing opens, but the reply mode below is still
                    // dropped.
                    navigator?.navigateToPreviewAttachments(id, attachments.toPersistentList())
                    // An edit stays in place; only a reply moves into the preview and leaves the
                    // composer.
                    if (mode.value is MessageComposerMode.Reply) mode.value = MessageComposerMode.Normal
                }
                // --- end of media preview
                // --- end of media
                else -> Unit
            }
        }, mode.value, suggestions.value)
    }

    /** [message] as HTML with each of [mentions] in it a link to its member; null without mentions. */
    private fun mentionsHtml(message: String, mentions: Map<String, UserId>): String? {
        // Keeps only the mentions whose display text still appears in the message, so a mention
        // deleted after it was inserted gives no link.
        val present = mentions.filterKeys { it in message }
        if (present.isEmpty()) return null
        // The ampersand is replaced first, so the entities added by the later replacements are not
        // escaped a second time.
        fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        var html = escape(message)
        val links = present.entries.associate { (display, userId) -> escape(display) to userId }
        // Longer names come first in the alternation, so `@Alice` matches whole instead of
        // stopping at a shorter mention `@Al`. Each name is quoted so its characters match
        // literally.
        val pattern = Regex(links.keys.sortedByDescending { it.length }.joinToString("|") { Regex.escape(it) })
        // For example, `hi @Bob <3` with `@Bob` mapped becomes `hi `, then an anchor around `@Bob`
        // pointing at the permalink of the member's user id, then ` &lt;3`.
        html = pattern.replace(html) { "<a href=\"https://matrix.to/#/${links.getValue(it.value).value}\">${it.value}</a>" }
        return html
    }

    // --- media
    /**
     * Copies each picked item of the device's gallery into the cache and sends it: one item as an
     * image with [caption], several as an album (larpgram-album-<id>-<i>-<N>, the caption on part 1).
     */
    private suspend fun sendGalleryMedia(context: android.content.Context, media: List<GalleryMedia>, caption: String?) {
        // Each file is listed before it is written, so a copy that fails partway through is still
        // deleted below.
        val copied = mutableListOf<java.io.File>()
        // Copying runs on the IO dispatcher. Any failure, including a null input stream forced by
        // `!!`, ends up in getOrElse.
        val infos = runCatching { withContext(Dispatchers.IO) {
            media.map { item ->
                val extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(item.mimeType) ?: item.mimeType.substringAfter('/')
                val file = java.io.File(context.cacheDir, "attach-${item.id}.$extension")
                copied += file
                context.contentResolver.openInputStream(item.uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                MediaUploadInfo.Image(file, item.mimeType)
            }
        } }.getOrElse {
            Timber.w(it, "Copying picked media failed")
            // All copies made so far are removed and nothing is sent, so one unreadable item
            // cancels the whole selection.
            copied.forEach { file -> file.delete() }
            return
        }
        val timeline = room.liveTimeline
        if (infos.size == 1) {
            // Waits for the upload to finish before the copy is deleted below. A failed enqueue is
            // logged and skips the wait.
            timeline.enqueueMedia(infos.single(), caption, null, null).onFailure { Timber.w(it, "Media upload failed") }.getOrNull()?.awaitCompletion()
        } else {
            val parts = mutableListOf<MediaUploadInfo>()
            runCatching {
                // The album gets a random eight-character id taken from a UUID. The files of
                // whatever the helper adds to parts are deleted after it returns or fails.
                sendLarpgramAlbumParts(timeline, UUID.randomUUID().toString().take(8), infos, parts, caption, null, {}, AlbumUploadGroup())
            }.onFailure { Timber.w(it, "Album upload failed") }
            parts.forEach { it.file.delete() }
        }
        infos.forEach { it.file.delete() }
    }
    // --- end of media

    /**
     * The graph's holder of the presenter's injected providers, in the order the graph passes them
     * (the first commit builds it through `create` in TgMediaPanel.kt, under R8's name
     * `MessagesPresenter.MetroFactory`).
     */
    class MetroFactory(
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val mediaPickerProvider: Provider<*>,
        @JvmField val sessionPreferencesStore: Provider<*>,
        @JvmField val localMediaFactory: Provider<*>,
        @JvmField val mediaSenderFactory: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val locationService: Provider<*>,
        @JvmField val messageComposerContext: Provider<*>,
        @JvmField val entryPointFactory28: Provider<*>,
        @JvmField val roomListLocationFactory: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val permalinkBuilder: Provider<*>,
        @JvmField val permissionsPresenterFactory: Provider<*>,
        @JvmField val composerRetrofitFactory: Provider<*>,
        @JvmField val draftsFactory: Provider<*>,
        @JvmField val mentionSpanProvider: Provider<*>,
        @JvmField val textPillificator: Provider<*>,
        @JvmField val slashCommandLocationFactory: Provider<*>,
        @JvmField val mediaOptimizationConfigProvider: Provider<*>,
        @JvmField val notificationConversationService: Provider<*>,
        @JvmField val slashCommandService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val contentScannerService: Provider<*>,
        @JvmField val eventContentValidationCache: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
    )

    /**
     * Creates a presenter for the current room, with an optional navigator for opening the
     * attachment preview.
     */
    interface Factory {
        fun create(navigator: io.element.android.features.messages.impl.MessagesNavigator? = null): MessageComposerPresenter

        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            /**
             * Reads only the room provider and casts its value to a joined room; the other
             * providers are not read here.
             */
            override fun create(navigator: io.element.android.features.messages.impl.MessagesNavigator?): MessageComposerPresenter = MessageComposerPresenter(delegateFactory.room() as JoinedRustRoom, navigator)
        }
    }
}
