/*
 * Renders the body of one timeline event bubble in Compose. invoke receives the composer and the
 * changed flags and, unless the composer lets it skip, picks a view from the captured flags and
 * the content's runtime type. The invalid and not-found states take priority and draw a padded
 * placeholder. Otherwise the type of content selects the matching view, and click handlers are
 * wrapped in remembered lambdas. After the body, an optional caption is drawn whose padding
 * depends on the same flags and content type. Branches wrap their views in replace groups with
 * distinct keys, so switching branch replaces the previous group's content.
 */
package io.element.android.features.messages.impl.timeline.components.event;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.core.net.UriKt;

import coil3.compose.internal.UtilsKt$$ExternalSyntheticLambda0;
import coil3.util.FileSystemsKt;

import com.google.crypto.tink.subtle.Hex;
import com.squareup.moshi.JsonReader$Token$EnumUnboxingLocalUtility;

import io.element.android.features.logout.impl.LogoutViewKt$$ExternalSyntheticLambda2;
import io.element.android.features.messages.impl.timeline.di.LocalTimelineItemPresenterFactoriesKt;
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAttachmentsContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemAudioContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEncryptedContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEventContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemFileContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemGalleryContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemImageContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLegacyCallInviteContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLocationContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRedactedContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRtcNotificationContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStateContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextBasedContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemUnknownContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent;
import io.element.android.libraries.matrix.api.media.MediaSource;
import io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue;
import io.element.android.libraries.matrix.ui.media.contentvalidation.NoopContentValidationState;
import io.element.android.libraries.musicplayer.api.MusicFiles;
import io.element.android.libraries.voiceplayer.api.VoiceMessageState;

import java.util.Set;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.KCallablesJvm;
import kotlin.time.Duration;

import okhttp3.internal.Tags;
import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

/**
 * Captures every input of one bubble body as a final field, so Compose can call invoke again on
 * recomposition with the same values.
 */
public final class TimelineItemEventContentViewLambda implements Function2 {
    public final boolean f$0;
    public final Function1 f$1;
    public final boolean f$2;
    public final TimelineItemEventContent f$3;
    public final Function1 f$4;
    public final Function1 f$5;
    public final Function1 f$6;
    public final boolean f$7;
    public final Function0 f$8;
    public final Function0 f$9;
    public final Function0 f$10;
    public final NoopContentValidationState f$11;
    public final String f$12;
    public final Function1 f$13;
    public final boolean f$14;
    public final String f$15;
    public final Function1 f$16;
    public final MutableState f$17;

    /**
     * Arguments are stored in order: f$0 to f$17 follow the parameter list from showInvalidContent
     * to contentValidationValue.
     */
    public TimelineItemEventContentViewLambda(boolean showInvalidContent, Function1 onContentLayoutChange,
            boolean showNotFoundContent, TimelineItemEventContent content, Function1 onLinkClick,
            Function1 onLinkLongClick, Function1 eventSink, boolean hideMediaContent, Function0 onShowClick,
            Function0 onContentClick, Function0 onLongClick, NoopContentValidationState contentValidationState,
            String eventId, Function1 onItemClick, boolean showCaption, String captionId, Function1 onCaptionClick,
            MutableState contentValidationValue) {
        this.f$0 = showInvalidContent;
        this.f$1 = onContentLayoutChange;
        this.f$2 = showNotFoundContent;
        this.f$3 = content;
        this.f$4 = onLinkClick;
        this.f$5 = onLinkLongClick;
        this.f$6 = eventSink;
        this.f$7 = hideMediaContent;
        this.f$8 = onShowClick;
        this.f$9 = onContentClick;
        this.f$10 = onLongClick;
        this.f$11 = contentValidationState;
        this.f$12 = eventId;
        this.f$13 = onItemClick;
        this.f$14 = showCaption;
        this.f$15 = captionId;
        this.f$16 = onCaptionClick;
        this.f$17 = contentValidationValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Compose passes the composer and the packed changed flags as plain Objects, and the casts
        // rely on that calling contract.
        GapComposer composer = (GapComposer) composerArg;
        int changedFlags = (Integer) changedArg;
        // The body runs only when shouldExecute allows it. The first argument is true unless the
        // low two bits of the changed flags equal 2. When the body is skipped, skipToGroupEnd
        // keeps the composer's slot positions in step with the previous composition.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            // These six fields are copied to locals because several branches and the caption block
            // below all use them.
            boolean showInvalidContent = this.f$0;
            Function1 onContentLayoutChange = this.f$1;
            boolean showNotFoundContent = this.f$2;
            TimelineItemEventContent content = this.f$3;
            Function1 onLinkClick = this.f$4;
            Function1 onLinkLongClick = this.f$5;
            // showInvalidContent is checked first, so it wins when both flags are set. Only when
            // both are false does the content type decide the view.
            if (showInvalidContent) {
                composer.startReplaceGroup(369494974);
                // The placeholder uses 12 horizontal and 4 vertical padding and reports its last
                // text line through onContentLayoutChange, as the not-found branch also does.
                Tags.InvalidContentView(null, new PaddingValuesImpl(12.0F, 4.0F, 12.0F, 4.0F),
                        CloseableKt.measureLastTextLine_rAjV9yQ(onContentLayoutChange, 44.0F, composer, 432, 0),
                        composer, 48, 1);
                composer.end(false);
            } else if (!showNotFoundContent) {
                composer.startReplaceGroup(370530188);
                // The presenter factories are read here but are used only by the voice branch
                // further down.
                TimelineItemPresenterFactories factories = (TimelineItemPresenterFactories) composer.consume(LocalTimelineItemPresenterFactoriesKt.LocalTimelineItemPresenterFactories);
                // Null content cannot be dispatched by type, so the exception built by m is thrown
                // out of invoke.
                if (content == null) {
                    throw JsonReader$Token$EnumUnboxingLocalUtility.m(-680781139, composer, false);
                }
                // The first four types need only the layout callback, plus the link callbacks for
                // text, and keep no remembered state.
                if (content instanceof TimelineItemEncryptedContent) {
                    composer.startReplaceGroup(-680785013);
                    TimelineItemFileViewKt.TimelineItemEncryptedView((TimelineItemEncryptedContent) content,
                            onContentLayoutChange, null, composer, 0);
                    composer.end(false);
                } else if (content instanceof TimelineItemRedactedContent) {
                    composer.startReplaceGroup(-680778262);
                    TimelineItemFileViewKt.TimelineItemRedactedView((TimelineItemRedactedContent) content,
                            onContentLayoutChange, null, composer, 0);
                    composer.end(false);
                } else if (content instanceof TimelineItemTextBasedContent) {
                    composer.startReplaceGroup(-680769109);
                    // Text content also gets the link click and long-click callbacks, which the
                    // caption reuses later.
                    Hex.TextWithLinkPreview((TimelineItemTextBasedContent) content, onLinkClick, onLinkLongClick,
                            onContentLayoutChange, composer, 0);
                    composer.end(false);
                } else if (content instanceof TimelineItemUnknownContent) {
                    composer.startReplaceGroup(-680759415);
                    TimelineItemFileViewKt.TimelineItemUnknownView((TimelineItemUnknownContent) content,
                            onContentLayoutChange, null, composer, 0);
                    composer.end(false);
                } else {
                    boolean isLocation = content instanceof TimelineItemLocationContent;
                    // eventSink is read before the location check because the poll branch further
                    // down also passes it on.
                    Function1 eventSink = this.f$6;
                    // Empty is the sentinel that rememberedValue returns when this slot has never
                    // stored anything, so comparing against it detects the first composition.
                    NeverEqualPolicy empty = Composer$Companion.Empty;
                    if (isLocation) {
                        composer.startReplaceGroup(371505076);
                        // The location content is passed through ensureActiveLiveLocation with the
                        // composer, and its result, not the original object, is what gets drawn.
                        TimelineItemLocationContent locationContent = FileSystemsKt.ensureActiveLiveLocation((TimelineItemLocationContent) content,
                                composer);
                        // The click lambda is rebuilt only when eventSink changed or nothing was
                        // stored yet; otherwise the stored instance is reused, so the location
                        // view gets the same callback object. rememberedValue is read in both
                        // cases, so the slot is consumed in the same order on every pass.
                        boolean changed = composer.changed(eventSink);
                        Object onLocationClick = composer.rememberedValue();
                        if (changed || onLocationClick == empty) {
                            onLocationClick = new LogoutViewKt$$ExternalSyntheticLambda2(23, eventSink);
                            composer.updateRememberedValue(onLocationClick);
                        }
                        TimelineItemFileViewKt.TimelineItemLocationView(locationContent, (Function0) onLocationClick,
                                null, composer, 0);
                        composer.end(false);
                    } else {
                        // Image, sticker and video share the same six inputs: the content, the
                        // hide flag, the show, click and long-click callbacks, and the validation
                        // state.
                        boolean isImage = content instanceof TimelineItemImageContent;
                        boolean hideMediaContent = this.f$7;
                        Function0 onShowClick = this.f$8;
                        Function0 onContentClick = this.f$9;
                        Function0 onLongClick = this.f$10;
                        NoopContentValidationState contentValidationState = this.f$11;
                        if (isImage) {
                            composer.startReplaceGroup(371815045);
                            TimelineItemFileViewKt.TimelineItemImageView((TimelineItemImageContent) content,
                                    hideMediaContent, onShowClick, onContentClick, onLongClick,
                                    contentValidationState, null, composer, 0);
                            composer.end(false);
                        } else if (content instanceof TimelineItemStickerContent) {
                            composer.startReplaceGroup(372295018);
                            TimelineItemFileViewKt.TimelineItemStickerView((TimelineItemStickerContent) content,
                                    hideMediaContent, onShowClick, onContentClick, onLongClick,
                                    contentValidationState, null, composer, 0);
                            composer.end(false);
                        } else if (content instanceof TimelineItemVideoContent) {
                            composer.startReplaceGroup(372768357);
                            TimelineItemFileViewKt.TimelineItemVideoView((TimelineItemVideoContent) content,
                                    hideMediaContent, onShowClick, onContentClick, onLongClick,
                                    contentValidationState, null, composer, 0);
                            composer.end(false);
                        } else {
                            // eventId and onItemClick are read once for the gallery and
                            // attachments branches, and eventId also feeds the audio views below.
                            boolean isGallery = content instanceof TimelineItemGalleryContent;
                            String eventId = this.f$12;
                            Function1 onItemClick = this.f$13;
                            if (isGallery) {
                                composer.startReplaceGroup(-680696571);
                                TimelineItemGalleryContent galleryContent = (TimelineItemGalleryContent) content;
                                // As with the location handler, the gallery item handler is cached
                                // per onItemClick. Gallery and attachments each keep their own
                                // slot inside their own replace group.
                                boolean changed = composer.changed(onItemClick);
                                Object onGalleryItemClick = composer.rememberedValue();
                                if (changed || onGalleryItemClick == empty) {
                                    onGalleryItemClick = new UtilsKt$$ExternalSyntheticLambda0(19, onItemClick);
                                    composer.updateRememberedValue(onGalleryItemClick);
                                }
                                // The gallery also receives onContentClick, which the attachments
                                // list does not.
                                TimelineItemFileViewKt.TgTimelineItemGalleryView_KL07nJY(eventId, galleryContent,
                                        (Function1) onGalleryItemClick, onContentClick, null, composer, 0);
                                composer.end(false);
                            } else if (content instanceof TimelineItemAttachmentsContent) {
                                composer.startReplaceGroup(-680686884);
                                TimelineItemAttachmentsContent attachmentsContent = (TimelineItemAttachmentsContent) content;
                                boolean changed = composer.changed(onItemClick);
                                Object onAttachmentClick = composer.rememberedValue();
                                if (changed || onAttachmentClick == empty) {
                                    onAttachmentClick = new UtilsKt$$ExternalSyntheticLambda0(20, onItemClick);
                                    composer.updateRememberedValue(onAttachmentClick);
                                }
                                TimelineItemFileViewKt.TimelineItemAttachmentsListView__ZMFLjc(eventId,
                                        attachmentsContent, (Function1) onAttachmentClick, null, composer, 0);
                                composer.end(false);
                            } else {
                                boolean isFile = content instanceof TimelineItemFileContent;
                                // The validation value is read from this state at each use, so a
                                // change to it recomposes the file, audio and voice views here
                                // with the new value.
                                State contentValidationValue = this.f$17;
                                if (isFile) {
                                    // This branch opens two nested groups, this one and either the
                                    // playable or the file one inside it, so two end calls follow.
                                    composer.startReplaceGroup(-680674509);
                                    Set extensions = MusicFiles.extensions;
                                    TimelineItemFileContent fileContent = (TimelineItemFileContent) content;
                                    String mimeType = fileContent.mimeType;
                                    // Playable audio files get the audio player instead of the file view
                                    if (MusicFiles.isPlayable(mimeType, fileContent.filename)) {
                                        composer.startReplaceGroup(373978380);
                                        // A playable file is given a null duration here, while
                                        // audio content below passes its own duration.
                                        TgTimelineItemAudioViewKt.TgTimelineItemAudioView_WhkTcu0(eventId,
                                                fileContent.filename, mimeType, fileContent.fileSize,
                                                fileContent.mediaSource, null, fileContent.fileExtensionAndSize,
                                                onContentLayoutChange,
                                                (ContentValidationValue) contentValidationValue.getValue(), null,
                                                composer, 196608);
                                        composer.end(false);
                                    } else {
                                        composer.startReplaceGroup(374587871);
                                        // Files that are not playable show the generic file view
                                        // with the current validation value.
                                        TimelineItemFileViewKt.TimelineItemFileView(fileContent, onContentLayoutChange,
                                                (ContentValidationValue) contentValidationValue.getValue(), null,
                                                composer, 0);
                                        composer.end(false);
                                    }
                                    // Closes the outer file group opened above, after the inner
                                    // group has been closed.
                                    composer.end(false);
                                } else if (content instanceof TimelineItemAudioContent) {
                                    composer.startReplaceGroup(374924128);
                                    TimelineItemAudioContent audioContent = (TimelineItemAudioContent) content;
                                    String filename = audioContent.filename;
                                    String mimeType = audioContent.mimeType;
                                    Long fileSize = audioContent.fileSize;
                                    MediaSource mediaSource = audioContent.mediaSource;
                                    // duration is held as a raw long and wrapped in Duration
                                    // before it is passed to the audio view.
                                    long duration = audioContent.duration;
                                    TgTimelineItemAudioViewKt.TgTimelineItemAudioView_WhkTcu0(eventId, filename,
                                            mimeType, fileSize, mediaSource, new Duration(duration),
                                            audioContent.fileExtensionAndSize, onContentLayoutChange,
                                            (ContentValidationValue) contentValidationValue.getValue(), null,
                                            composer, 0);
                                    composer.end(false);
                                } else if (content instanceof TimelineItemLegacyCallInviteContent) {
                                    composer.startReplaceGroup(-680620851);
                                    // The invite view receives no content, so it shows nothing
                                    // specific to the event.
                                    TimelineItemFileViewKt.TimelineItemLegacyCallInviteView(null, composer, 0);
                                    composer.end(false);
                                } else if (content instanceof TimelineItemStateContent) {
                                    composer.startReplaceGroup(-680618182);
                                    TimelineItemFileViewKt.TimelineItemStateView((TimelineItemStateContent) content,
                                            null, composer, 0);
                                    composer.end(false);
                                } else if (content instanceof TimelineItemPollContent) {
                                    composer.startReplaceGroup(-680614108);
                                    // The poll view gets eventSink, so poll actions go to the same
                                    // sink as the location click.
                                    TimelineItemFileViewKt.TimelineItemPollView((TimelineItemPollContent) content,
                                            eventSink, null, composer, 0);
                                    composer.end(false);
                                } else {
                                    // Voice content is handled after this check. Rtc notification
                                    // content opens an empty group and leaves invoke at once, and
                                    // any other type throws, just as null content does.
                                    if (!(content instanceof TimelineItemVoiceContent)) {
                                        if (!(content instanceof TimelineItemRtcNotificationContent)) {
                                            throw JsonReader$Token$EnumUnboxingLocalUtility.m(-680781139, composer,
                                                    false);
                                        }
                                        // An empty group is opened and closed, the message is
                                        // passed to m$3, and invoke returns null; the caption
                                        // block below is not reached on this path.
                                        composer.startReplaceGroup(-680590999);
                                        composer.end(false);
                                        _UtilJvmKt$$ExternalSyntheticLambda0.m$3("This shouldn't be rendered as the content of a bubble");
                                        return null;
                                    }
                                    composer.startReplaceGroup(375978438);
                                    // The voice presenter comes from the factories, looked up by
                                    // this content and the voice content class. Its present call
                                    // yields the VoiceMessageState that the voice view draws from.
                                    TimelineItemFileViewKt.TimelineItemVoiceView((VoiceMessageState) factories.rememberPresenter(content,
                                            Reflection.factory.getOrCreateKotlinClass(TimelineItemVoiceContent.class),
                                            composer, 0).present(composer), (TimelineItemVoiceContent) content,
                                            onContentLayoutChange,
                                            (ContentValidationValue) contentValidationValue.getValue(),
                                            onContentClick, null, composer, 0, 32);
                                    composer.end(false);
                                }
                            }
                        }
                    }
                }
                // Closes the group opened for typed content.
                composer.end(false);
            } else {
                composer.startReplaceGroup(369934461);
                // Not-found uses the same padding and last-line measuring as the invalid
                // placeholder.
                KCallablesJvm.NotFoundContentView(null, new PaddingValuesImpl(12.0F, 4.0F, 12.0F, 4.0F),
                        CloseableKt.measureLastTextLine_rAjV9yQ(onContentLayoutChange, 44.0F, composer, 432, 0),
                        composer, 48, 1);
                composer.end(false);
            }
            // f$14 is showCaption. The caption is drawn after whichever body branch ran, including
            // the placeholders.
            if (this.f$14) {
                composer.startReplaceGroup(376655726);
                // Placeholders get padding (12, 4, 12, 0). Image, video, gallery and attachments
                // content get (4, 8, 4, 0), and any other content gets (12, 8, 12, 8). For
                // example, image content with both flags false takes the middle case, with 4 on
                // each side and no bottom padding.
                PaddingValuesImpl captionPadding = !showInvalidContent && !showNotFoundContent
                        ? content == null || !(content instanceof TimelineItemImageContent)
                        && !(content instanceof TimelineItemVideoContent)
                        && !(content instanceof TimelineItemGalleryContent)
                        && !(content instanceof TimelineItemAttachmentsContent)
                        ? new PaddingValuesImpl(12.0F, 8.0F, 12.0F, 8.0F)
                        : new PaddingValuesImpl(4.0F, 8.0F, 4.0F, 0.0F)
                        : new PaddingValuesImpl(12.0F, 4.0F, 12.0F, 0.0F);
                Modifier modifier = OffsetKt.padding(Modifier$Companion.$$INSTANCE, captionPadding);
                // The caption text comes from formattedCaptionOrNull of the content and is passed
                // to CaptionView together with captionId (f$15) and onCaptionClick (f$16).
                CharSequence caption = UriKt.formattedCaptionOrNull(content);
                TimelineItemFileViewKt.CaptionView(this.f$15, caption, onLinkClick, onLinkLongClick, this.f$16,
                        modifier, composer, 0);
                composer.end(false);
            } else {
                // The empty group keeps a group in this position when no caption is shown, so
                // toggling showCaption swaps one keyed group for the other.
                composer.startReplaceGroup(377586935);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
