/*
 * Holds the arguments for one composable call and replays that call when invoked with a composer,
 * so a composable can be rerun later with the same inputs. Each of the eight constructors stores
 * its arguments in the shared positional slots and sets a distinct classId. invoke then switches
 * on classId, casts each slot back to the type its constructor stored, and passes the slots in the
 * order the target function expects. A slot's meaning therefore depends entirely on classId, and a
 * constructor and its invoke branch must be changed together.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.room.util.StringUtil
import androidx.tracing.Trace
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.libraries.designsystem.atomic.molecules.ComposerAlertLevel
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerState
import io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue
import io.element.android.libraries.voiceplayer.api.VoiceMessageState
import kotlinx.collections.immutable.ImmutableSet
import okio.Options
import org.jsoup.Jsoup

/**
 * Re-invokes one of several composables with the arguments captured at construction;
 * [classId] selects which composable is called.
 */
class TopAppBarLambda : (Any?, Any?) -> Any? {
    /**
     * Fixed by the constructor that built the instance, with values 0 to 7. Values 0 to 6 each
     * have their own branch in invoke, and 7 falls through to the else branch.
     */
    val classId: Int
    /**
     * first to fifth are untyped slots reused by every call shape. For example, first is a String
     * for classId 0 but a VoiceMessageState for classId 1, so a cast in invoke only matches the
     * constructor with the same classId.
     */
    val first: Any?
    val second: Any?
    val fourth: Any?
    val modifier: Modifier?
    val third: Any?
    val fifth: Any?
    val changed: Int
    /**
     * For classId 4 this holds secondValue and is passed as a plain argument, not as a trailing
     * defaults value.
     */
    val defaults: Int

    /**
     * Builds classId 0, a TextKt.TopAppBar call whose title is a String stored in first.
     */
    constructor(
        text: String?,
        modifier: Modifier?,
        navigationIcon: Function2<*, *, *>?,
        actions: Function3<*, *, *, *>?,
        windowInsets: WindowInsets?,
        topAppBarColors: TopAppBarColors?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 0
        this.first = text
        this.modifier = modifier
        this.second = navigationIcon
        this.third = actions
        this.fourth = windowInsets
        this.fifth = topAppBarColors
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * The composer argument is cast to GapComposer and passed to the target, while flags is never
     * read. Every branch ends at the shared Unit return.
     */
    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (classId) {
            // For most branches the changed mask is passed as changed or 1, so its lowest bit is
            // set. For example, a stored 4 is passed to updateChangedFlags as 5.
            0 -> TextKt.TopAppBar(
                first as String?,
                modifier,
                second as Function2<*, *, *>?,
                third as Function3<*, *, *, *>?,
                fourth as WindowInsets?,
                fifth as TopAppBarColors?,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
            // The argument order matches the constructor order, with modifier passed after all
            // five slots.
            1 -> TimelineItemFileViewKt.TimelineItemVoiceView(
                first as VoiceMessageState?,
                second as TimelineItemVoiceContent?,
                third as Function1<*, *>?,
                fourth as ContentValidationValue?,
                fifth as Function0<*>?,
                modifier,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
            // The slots are reordered here: the constructor takes text last but stores it in
            // first, so first is passed sixth, after fifth.
            2 -> StringUtil.ComposerAlertMolecule(
                second as AvatarData?,
                third as AnnotatedString?,
                fourth as Function0<*>?,
                modifier,
                fifth as ComposerAlertLevel?,
                first as String?,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
            // fourth comes before third because the constructor stores its third content lambda in
            // fourth and its first Function3 in third.
            3 -> Trace.RoomPreviewOrganism(
                first as ComposableLambdaImpl?,
                second as ComposableLambdaImpl?,
                fourth as ComposableLambdaImpl?,
                modifier,
                third as Function3<*, *, *, *>?,
                fifth as Function3<*, *, *, *>?,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
            // changed and defaults are passed in the fifth and sixth positions as ordinary values.
            // The final argument comes from the constant 385 rather than from the stored mask.
            4 -> Jsoup.TextFieldListItem(
                first as String?,
                second as String?,
                third as Function1<*, *>?,
                modifier,
                changed,
                defaults,
                fourth as KeyboardOptions?,
                fifth as KeyboardActions?,
                composer as GapComposer?,
                Updater.updateChangedFlags(385),
            )
            // first holds the text and goes third, after the onClick in second and the image
            // vector in third.
            5 -> IconKt.IconColorButton(
                second as Function0<*>?,
                third as ImageVector?,
                first as String?,
                modifier,
                fourth as ButtonSize?,
                fifth as IconColorButtonStyle?,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
            // first and second are swapped relative to their names: the constructor stores title
            // in second and navigationIcon in first, so second is passed as the title.
            6 -> TextKt.TopAppBar(
                second as Function2<*, *, *>?,
                modifier,
                first as Function2<*, *, *>?,
                third as Function3<*, *, *, *>?,
                fourth as WindowInsets?,
                fifth as TopAppBarColors?,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
            else -> Options.Companion.`Render$default`(
                first as DefaultEmojiPickerState?,
                second as Function1<*, *>?,
                third as ImmutableSet<*>?,
                modifier,
                fourth as Function4<*, *, *, *, *>?,
                fifth as DefaultEmojiPickerRenderer?,
                composer as GapComposer?,
                Updater.updateChangedFlags(changed or 1),
                defaults,
            )
        }
        // Every branch yields Unit, so callers of the (Any?, Any?) -> Any? signature get no useful
        // value back.
        return Unit
    }

    /**
     * Builds classId 6. Unlike classId 0, the title is a composable Function2 and not a String,
     * and the title and navigation icon are stored in swapped slots.
     */
    constructor(
        title: Function2<*, *, *>?,
        modifier: Modifier?,
        navigationIcon: Function2<*, *, *>?,
        actions: Function3<*, *, *, *>?,
        windowInsets: WindowInsets?,
        topAppBarColors: TopAppBarColors?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 6
        this.second = title
        this.modifier = modifier
        this.first = navigationIcon
        this.third = actions
        this.fourth = windowInsets
        this.fifth = topAppBarColors
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Builds classId 2. text is stored in first even though it is the sixth parameter, and invoke
     * restores its position.
     */
    constructor(
        avatarData: AvatarData?,
        annotatedString: AnnotatedString?,
        onClick: Function0<*>?,
        modifier: Modifier?,
        composerAlertLevel: ComposerAlertLevel?,
        text: String?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 2
        this.second = avatarData
        this.third = annotatedString
        this.fourth = onClick
        this.modifier = modifier
        this.fifth = composerAlertLevel
        this.first = text
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Builds classId 4, which puts firstValue and secondValue into changed and defaults.
     */
    constructor(
        text: String?,
        secondText: String?,
        onChange: Function1<*, *>?,
        modifier: Modifier?,
        firstValue: Int,
        secondValue: Int,
        keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?,
        unusedValue: Int,
    ) {
        this.classId = 4
        this.first = text
        this.second = secondText
        this.third = onChange
        this.modifier = modifier
        this.changed = firstValue
        this.defaults = secondValue
        this.fourth = keyboardOptions
        this.fifth = keyboardActions
    }

    /**
     * Builds classId 3. thirdContent goes into fourth and firstSlot into third, and invoke case 3
     * follows the same mapping.
     */
    constructor(
        firstContent: ComposableLambdaImpl?,
        secondContent: ComposableLambdaImpl?,
        thirdContent: ComposableLambdaImpl?,
        modifier: Modifier?,
        firstSlot: Function3<*, *, *, *>?,
        secondSlot: Function3<*, *, *, *>?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 3
        this.first = firstContent
        this.second = secondContent
        this.fourth = thirdContent
        this.modifier = modifier
        this.third = firstSlot
        this.fifth = secondSlot
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Builds classId 7, which has no numbered case and is handled by the else branch.
     */
    constructor(
        state: DefaultEmojiPickerState?,
        onSelect: Function1<*, *>?,
        selectedKeys: ImmutableSet<*>?,
        modifier: Modifier?,
        itemContent: Function4<*, *, *, *, *>?,
        renderer: DefaultEmojiPickerRenderer?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 7
        this.first = state
        this.second = onSelect
        this.third = selectedKeys
        this.modifier = modifier
        this.fourth = itemContent
        this.fifth = renderer
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Builds classId 1, storing the five values in order in first to fifth.
     */
    constructor(
        state: VoiceMessageState?,
        content: TimelineItemVoiceContent?,
        onEvent: Function1<*, *>?,
        validationValue: ContentValidationValue?,
        onClick: Function0<*>?,
        modifier: Modifier?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 1
        this.first = state
        this.second = content
        this.third = onEvent
        this.fourth = validationValue
        this.fifth = onClick
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Builds classId 5. text goes into first, while onClick and imageVector take second and third.
     */
    constructor(
        onClick: Function0<*>?,
        imageVector: ImageVector?,
        text: String?,
        modifier: Modifier?,
        buttonSize: ButtonSize?,
        style: IconColorButtonStyle?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 5
        this.second = onClick
        this.third = imageVector
        this.first = text
        this.modifier = modifier
        this.fourth = buttonSize
        this.fifth = style
        this.changed = changed
        this.defaults = defaults
    }
}
