/*
 * Packs many small callbacks into one function object. Each instance holds up to five captured
 * values, f0 to f4, and a classId. invoke casts those values and its single argument to the types
 * the selected branch needs, then runs that branch. A separate constructor stores a link preview
 * service, request and url so that fetchLinkPreview can run an HTTP call and map the outcome to a
 * cache entry. Each instance must come from a constructor whose argument order matches the casts
 * of the branch it will run, since a value in the wrong slot fails with ClassCastException at
 * invoke time.
 */
package io.element.android.call.ui

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.TransformEvent
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.tracing.TraceApi29Impl
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.call.impl.ui.CallScreenPresenter
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryState
import io.element.android.features.poll.impl.create.CreatePollState
import io.element.android.features.space.impl.root.SpaceState
import io.element.android.features.startchat.impl.root.StartChatState
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService
import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService.CachedPreview
import io.element.android.libraries.matrix.ui.share.ShareRecipient
import io.element.android.libraries.textcomposer.components.markdown.MarkdownEditText
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import io.element.android.x.intent.SafeUriHandler
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Request
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Several unrelated lambda bodies sharing one class; [classId] selects the body to run.
 */
class CallStageLambda private constructor(
    private val classId: Int,
    val f0:Any?,
    val f1:Any?,
    val f2:Any?,
    val f3:Any?,
    val f4:Any?,
):(Any?)->Any?{
    /**
     * Builds the placement body, classId 0, and stores the arguments in the order that branch
     * reads them: the float animatable in f0, the float state in f1, the optional offset
     * animatable in f2, the placeable in f3 and the rect in f4.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        state: ParcelableSnapshotMutableFloatState,
        animatable1: Animatable<Offset, AnimationVector2D>?,
        placeable: Placeable,
        rect: Rect
    ) : this(0, animatable, state, animatable1, placeable, rect)

    // The second and third captured values are stored swapped.
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        classId: Int
    ) : this(classId, first, third, second, fourth, fifth)

    /**
     * Each branch casts f0 to f4 and p1 before it does any work, so a mismatched slot throws
     * before any side effect. Most branches return Unit and act as side-effect callbacks. Branch 2
     * returns a Boolean, and branches 1, 5 and 6 return the result of onDispose.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when(classId){
            // Places the child at the rect's top-left corner, shifted by the optional offset
            // animatable. It also adds a vertical shift equal to the first animatable's value
            // times the float state. A zero animatable value gives 0 without reading the state.
            0->{

                val widthAnimatable=f0 as Animatable<Float,AnimationVector1D>
                val heightFraction=f1 as ParcelableSnapshotMutableFloatState
                val alignment=f2 as Animatable<Offset,AnimationVector2D>?
                val placeable=f3 as Placeable
                val animationOffset=f4 as Rect

                val placementScope=p1 as Placeable.PlacementScope

                val widthFraction = widthAnimatable.value.takeIf { it != 0.0f }?.times(heightFraction.floatValue) ?: 0.0f
                // A null offset animatable, which the constructor allows, leaves the position
                // unshifted.
                val alignmentOffset = alignment?.value ?: Offset.Zero
                val targetX = animationOffset.left + alignmentOffset.x
                val targetX2 = targetX.roundToInt()
                val targetX3 = animationOffset.top
                val y = targetX3 + widthFraction
                val y2 = y + alignmentOffset.y
                // Rounding happens only after all float terms are summed. Example: rect left 10
                // and top 20, offset (3, 4), animatable 0.5 and state 40 give x = round(13) = 13
                // and y = round(20 + 20 + 4) = 44.
                val y3 = y2.roundToInt()

                with(placementScope) {
                    placeable.place(
                        x = targetX2,
                        y = y3,
                        zIndex = 0.0f
                    )
                }
                Unit
            }
            // Registers a launcher and unregisters it through the holder when the disposable
            // effect is disposed, so the registration lasts only as long as that effect.
            1->{
                val holder=f0 as ActivityResultLauncherHolder<Any?>
                val captureImageUri=f1 as String
                val contract=f2 as ActivityResultRegistry
                val keys=f3 as ActivityResultContract<Any?, Any?>
                val capturedImageUri=f4 as MutableState<Any?>
                val disposableEffectScope=p1 as DisposableEffectScope

                // The String from f1 is the registry key and the contract comes from f3. Each
                // result is written into the state in f4. Keeping the launcher in the holder lets
                // it be used and unregistered outside this body.
                holder.launcher = contract.register(captureImageUri,keys) { capturedImageUri.value = it }

                disposableEffectScope.onDispose { holder.unregister() }
            }
            2->{
                val mouseWheelLogic=f0 as MouseWheelScrollingLogic
                val singleAxisDelta=f1 as Ref.FloatRef
                val accumulatedDelta=f2 as Ref.ObjectRef<Any?>
                val scrollingLogic=f3 as ScrollingLogic
                val hasSignificantDelta=f4 as Ref.BooleanRef

                val delta=p1 as Float
                // sumOrNull gives null when the channel holds nothing. In that case no tracker,
                // ref or flag is touched, and the branch returns false.
                val event = MouseWheelScrollingLogic.sumOrNull(mouseWheelLogic.channel)

                if (event != null) {
                        val velocityTracker = mouseWheelLogic.velocityTracker
                        val timeMillis = event.timeMillis
                        val value = event.value
                        (velocityTracker.`val$videoEncoderSession` as VelocityTracker1D).addDataPoint(timeMillis, value.x)
                        (velocityTracker.`this$0` as VelocityTracker1D).addDataPoint(timeMillis, value.y)
                        // The summed event's x and y values were recorded with its timestamp in
                        // two separate trackers just above. The event is then added to the running
                        // delta, so each later step works on the cumulative sum rather than on
                        // this event alone.
                        accumulatedDelta.element = (accumulatedDelta.element as MouseWheelScrollingLogic.MouseWheelScrollDelta).plus(event)

                        // reverseIfNeeded may flip the direction before the angle is mapped onto
                        // the single scroll axis.
                        singleAxisDelta.element = scrollingLogic.toSingleAxisDeltaFromAngle(scrollingLogic.reverseIfNeeded((accumulatedDelta.element as MouseWheelScrollingLogic.MouseWheelScrollDelta).value))
                        // The flag is true when the new single-axis delta differs from the
                        // argument delta by more than a low-scrolling amount, and false otherwise.
                        hasSignificantDelta.element = TransformEvent.isLowScrollingDelta(singleAxisDelta.element - delta).not()
                    }

                event != null
            }
            // Draws the field's content first and then the cursor line over it. Nothing more is
            // drawn while the blink alpha is zero.
            3->{
                val cursorAnimationState=f0 as CursorAnimationState
                val textFieldValue=f1 as TextFieldValue
                val offsetMapping=f2 as OffsetMapping
                val textFieldState=f3 as LegacyTextFieldState
                val brush=f4 as Brush

                val drawScope=p1 as LayoutNodeDrawScope

                 drawScope.drawContent()

                val cursorAlpha= cursorAnimationState.cursorAlpha

                if (cursorAlpha != 0.0f) {
                    // The selection start is in original-text coordinates and must be mapped
                    // through the offset mapping before it can index the layout.
                    val transformedOffset=offsetMapping.originalToTransformed(textFieldValue.selection.start)

                    // Without a layout result the cursor falls back to an empty rect at the
                    // origin, which draws a zero-length line.
                    val cursorRect=textFieldState.layoutResult?.value?.getCursorRect(transformedOffset) ?: Rect(0.0f,0.0f,0.0f,0.0f)

                    // The width is 2dp in pixels, floored, and never less than 1. Example: at
                    // density 1.75, 2dp is 3.5px, which floors to 3.
                    val cursorWidth=floor(with(drawScope) { 2.dp.toPx() }).coerceAtLeast(1.0f)
                    val halfWidth=cursorWidth / 2.0f
                    // The clamp keeps the whole stroke inside the draw area, between halfWidth and
                    // width minus halfWidth. Example: width 3 and cursor left 0 give a centre of
                    // 1.5.
                    val cursorCenter=(cursorRect.left + halfWidth)
                        .coerceAtMost(drawScope.size.width - halfWidth)
                        .coerceAtLeast(halfWidth)
                    // Odd stroke widths are centred on a half pixel, even ones on a whole pixel
                    val cursorX=if ((cursorWidth.toInt() % 2) == 1) {
                        // Example: width 3 and centre 1.5 give 1 + 0.5 = 1.5, so the 3px stroke
                        // covers pixels 0 to 3 exactly.
                        floor(cursorCenter) + 0.5f
                    } else {
                        // Example: width 2 and centre 10.6 give 11, so the stroke covers 10 to 12.
                        // Math.rint rounds halves to the even integer, so 10.5 gives 10.
                        Math.rint(cursorCenter.toDouble()).toFloat()
                    }

                    drawScope.drawLine(
                        brush = brush,
                        start = Offset(cursorX, cursorRect.top),
                        end = Offset(cursorX, cursorRect.bottom),
                        strokeWidth = cursorWidth,
                        alpha = cursorAlpha,
                    )
                }
                Unit
            }
            // Copies the current value, the options and both callbacks into the input method
            // request. The text field state, selection manager and view configuration come from
            // the adapter's modifier node. When there is no node, all three are set to null rather
            // than kept from before.
            4->{
                val textFieldValue=f0 as TextFieldValue
                val imeOptions=f1 as ImeOptions
                val serviceAdapter=f2 as AndroidLegacyPlatformTextInputServiceAdapter
                val onEditCommand=f3 as (List<EditCommand>) -> Unit
                val onImeActionPerformed=f4 as (ImeAction) -> Unit

                val request=p1 as LegacyTextInputMethodRequest
                val modifierNode=serviceAdapter.textInputModifierNode

                request.state = textFieldValue
                request.imeOptions = imeOptions
                request.onEditCommand = onEditCommand
                request.onImeActionPerformed = onImeActionPerformed
                request.legacyTextFieldState = modifierNode?.legacyTextFieldState
                request.textFieldSelectionManager = modifierNode?.textFieldSelectionManager
                request.viewConfiguration = modifierNode?.currentValueOf(LocalViewConfiguration)
                Unit

            }
            // Adds the popup view to its window manager with its stored params. It then pushes the
            // latest dismiss callback, properties, tag and layout direction into the popup, and
            // calls dismiss when the effect is disposed.
            5->{
                val popupLayout=f0 as PopupLayout
                val properties=f1 as PopupProperties
                val onDismiss=f2 as () -> Unit
                val tag=f3 as String
                val layoutDirection=f4 as LayoutDirection

                val disposableEffectScope=p1 as DisposableEffectScope

                popupLayout.windowManager.addView(popupLayout, popupLayout.params)

                popupLayout.updateParameters(onDismiss, properties, tag, layoutDirection)

                disposableEffectScope.onDispose { popupLayout.dismiss() }

            }
            // Starts sendGif in the given scope with both states and the url, then returns at
            // once. The presenter's dispose runs on effect disposal, which can happen while
            // sendGif is still suspended. The launched job itself is not cancelled here.
            6->{
                val coroutineScope=f0 as CoroutineScope
                val state=f1 as MutableState<Any?>
                val presenter=f2 as CallScreenPresenter
                val secondaryState=f3 as MutableState<Any?>
                val url=f4 as String

                val disposableEffectScope=p1 as DisposableEffectScope

                coroutineScope.launch {
                    presenter.sendGif(state, secondaryState, url)
                }
                disposableEffectScope.onDispose { presenter.dispose() }
            }
            // Emits one row per list element. Each row gets secondaryText before text, then the
            // avatar and the click callback.
            7->{
                val list=f0 as ImmutableList<Any?>
                val text=f1 as String
                val secondaryText=f2 as String
                val avatarData=f3 as AvatarData
                val onItemClick=f4 as (Any?) -> Unit

                val lazyListIntervalContent=p1 as LazyListIntervalContent

                // No key is given here, so items are identified by their position in the list,
                // and equal items or equal hash codes cannot clash.
                lazyListIntervalContent.items(list) { item ->
                    ListItemRow(item, secondaryText, text, avatarData, onItemClick)
                }
                Unit
            }
            // Emits one tab per reaction in the summary. Every tab gets the same selection state,
            // coroutine scope, pager state and tab state.
            8->{
                val summary=f0 as ReactionSummaryState.Summary
                val coroutineScope=f1 as CoroutineScope
                val selectedState=f2 as MutableState<Any?>
                val pagerState=f3 as PagerState
                val tabState=f4 as State<Any?>

                val lazyListIntervalContent=p1 as LazyListIntervalContent

                lazyListIntervalContent.items(summary.reactions) { reaction ->
                    ReactionTab(reaction, selectedState, coroutineScope, pagerState, tabState)
                }
                Unit
            }
            // Builds the poll form in a fixed order: question, one item per answer, an optional
            // add-answer row, then the footer. The add-answer row appears only while canAddAnswer
            // is true. It is the only item that receives the scope and the list state.
            9->{
                val createPollState=f0 as CreatePollState
                val answerFocusRequester=f1 as FocusRequester
                val questionFocusRequester=f2 as FocusRequester
                val coroutineScope=f3 as CoroutineScope
                val lazyListState=f4 as LazyListState

                val lazyListIntervalContent=p1 as LazyListIntervalContent

                lazyListIntervalContent.item {
                    QuestionItem(createPollState, questionFocusRequester)
                }
                // Every answer item and the add-answer row share one answer focus requester. The
                // question uses its own requester.
                lazyListIntervalContent.items(createPollState.answers) { answer ->
                    AnswerItem(answer, createPollState, answerFocusRequester)
                }
                if (createPollState.canAddAnswer) {
                    lazyListIntervalContent.item {
                        AddAnswerItem(createPollState, coroutineScope, lazyListState, answerFocusRequester)
                    }
                }
                lazyListIntervalContent.item {
                    PollFooterItem(createPollState)
                }
                Unit
            }
            // The header is always emitted under the fixed key space_header. A single empty-state
            // item replaces the children only when there are none, the graph is editable and
            // nothing more can load. Example: no children with hasMoreToLoad true gives the
            // header, no child items and a loading item.
            10->{
                val spaceState=f0 as SpaceState
                val onEmptyStatePrimaryClick=f1 as () -> Unit
                val onHeaderClick=f2 as (Any?) -> Unit
                val onEmptyStateSecondaryClick=f3 as () -> Unit
                val onChildClick=f4 as (Any?) -> Unit

                val spaceListScope=p1 as LazyListIntervalContent

                val spaceInfo=spaceState.spaceInfo
                val canLoadMore=spaceState.hasMoreToLoad
                spaceListScope.item(key = "space_header") {
                    SpaceHeaderItem(spaceState, spaceInfo, onHeaderClick)
                }
                val children=spaceState.children
                if (children.isEmpty() && spaceState.canEditSpaceGraph && !canLoadMore) {
                    spaceListScope.item {
                        EmptySpaceItem(onEmptyStatePrimaryClick, onEmptyStateSecondaryClick)
                    }
                } else {
                    // Keying by roomId keeps item state with each child across reorders. Two
                    // children with the same roomId would make the lazy list throw.
                    spaceListScope.items(children, key = { it.roomId }) { child ->
                        SpaceChildItem(child, spaceState, onChildClick)
                    }
                    if (canLoadMore) {
                        spaceListScope.item {
                            LoadingMoreItem(spaceState)
                        }
                    }
                }
                Unit
            }
            // Emits the top action first and the second action next. A header and the recent
            // direct rooms follow only when that list is not empty. One final item holds the whole
            // user list.
            11->{
                val startChatState=f0 as StartChatState
                val onSecondActionClick=f1 as () -> Unit
                val onTopActionClick=f2 as () -> Unit
                val onRecentRoomClick=f3 as (Any?) -> Unit
                val onUserListAction=f4 as () -> Unit

                val lazyListScope=p1 as LazyListIntervalContent

                lazyListScope.item { StartChatAction(onClick = onTopActionClick) }
                lazyListScope.item { StartChatAction(onClick = onSecondActionClick) }
                val userListState=startChatState.userListState
                if (!userListState.recentDirectRooms.isEmpty()) {
                    lazyListScope.item { RecentDirectRoomsHeader() }

                    // Each room is added as a separate unkeyed item in a loop, so its identity is
                    // its position in the list.
                    for (room in userListState.recentDirectRooms) {
                        lazyListScope.item {
                            RecentDirectRoomItem(onRecentRoomClick, room, startChatState)
                        }
                    }
                }
                lazyListScope.item {
                    UserListItems(startChatState, onUserListAction)
                }
                Unit
            }
            // Maps a tap to a character offset in the last layout, then collects annotations that
            // cover exactly that offset. Nothing happens before the first layout, while the state
            // is null.
            12->{
                val layoutResultState=f0 as MutableState<TextLayoutResult?>
                val tag=f1 as String
                val annotatedString=f2 as AnnotatedString
                val onClick=f3 as () -> Unit
                val uriHandler=f4 as SafeUriHandler

                val offset=p1 as Offset

                val layoutResult=layoutResultState.value
                if (layoutResult != null) {
                    val position=layoutResult.multiParagraph.getOffsetForPosition(offset)
                    // Link annotations are rewrapped as ranges that carry the tag, so they share
                    // one list type with string annotations. Link annotations come first, and the
                    // tag is not used to find them.
                    val annotations=annotatedString.getLinkAnnotations(position, position)
                        .map { AnnotatedString.Range(item = it.item, start = it.start, end = it.end, tag = tag) } +
                        annotatedString.getStringAnnotations(tag = tag, start = position, end = position)
                    // With no annotation at the offset the tap counts as a plain click. Otherwise
                    // only the first match is handled.
                    if (annotations.isEmpty()) {
                        onClick.invoke()
                    } else {
                        // A Url opens its url, and a String annotation is opened as a uri itself.
                        // Any other annotation type is only logged.
                        when (val item = annotations.first().item) {
                            is LinkAnnotation.Url -> uriHandler.openUri(item.url)
                            is String -> uriHandler.openUri(item)
                            else -> Timber.e("Unknown link annotation: $item")
                        }
                    }
                }
                Unit
            }
            // Records where the emoji was tapped and sets the boolean state to false. It reports
            // the emoji through the callback, then sets the index state to -1, so the callback
            // runs after the boolean changes and before the index does.
            13->{
                val positionRef=f0 as Ref.LongRef
                val emoji=f1 as Emoji
                val onEmojiSelect=f2 as (Emoji) -> Unit
                val booleanState=f3 as MutableState<Boolean>
                val indexState=f4 as ParcelableSnapshotMutableIntState

                val offset=p1 as Offset

                // Stores the offset packed the way Offset packs its coordinates
                positionRef.element = (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL)
                booleanState.value = false
                onEmojiSelect.invoke(emoji)

                indexState.intValue = -1
                Unit
            }
            // Keeps recipients whose name contains the query, ignoring case, and keeps all of them
            // when the query is blank. It then emits one grid item per match, keyed by id. The
            // filter runs again on every invocation, and duplicate ids would make the grid throw.
            14->{
                val lazyGridIntervalContent=p1 as LazyGridIntervalContent

                val recipients=f0 as List<ShareRecipient>
                val selectedShareRecipients=f1 as MutableState<Any?>
                val query=f2 as MutableState<String>
                val isSelectMode=f3 as MutableState<Any?>
                val shareState=f4 as MutableState<Any?>

                val filteredRecipients = recipients.filter { recipient ->
                    query.value.isBlank() || recipient.name.contains(query.value, ignoreCase = true)
                }
                lazyGridIntervalContent.items(filteredRecipients, key = { it.id }) { recipient ->
                    ShareRecipientItem(recipient, selectedShareRecipients, isSelectMode, shareState)
                }
                Unit
            }
            else -> {

                // Runs for any classId outside 0 to 14. On each update it syncs the markdown edit
                // text with the editor state. It sets the description and hint, applies the style,
                // rebinds the enter listener and refreshes mention spans. Text and selection are
                // copied only when they differ.
                val hintText=f0 as String
                val editorState=f1 as MarkdownTextEditorState
                val style=f2 as RichTextEditorStyle
                val mentionSpanUpdater=f3 as MentionSpanUpdater
                val onEnterKeyPressed=f4 as () -> Unit

                val markdownEditText=p1 as MarkdownEditText

                markdownEditText.contentDescription=hintText

                // The hint is compared as text, so an unchanged hint is not set again.
                if (markdownEditText.hint?.toString() != hintText) {
                    markdownEditText.setHint(hintText)
                }

                TraceApi29Impl.applyStyleInCompose(markdownEditText, style)

                // The listener is replaced on every update, so the enter key always calls the
                // latest callback.
                markdownEditText.setOnEnterKeyListener {
                    onEnterKeyPressed.invoke()
                }

                val text=editorState.text.value
                // Mention spans are updated on the state's text before that text is copied into
                // the view.
                mentionSpanUpdater.updateMentionSpans(text)
                // Set text from the state
                if (editorState.text.needsDisplaying) {
                    // The flag is true only while clear and append run, which marks those edits as
                    // coming from the state. Afterwards the state is updated from the editable
                    // with false.
                    markdownEditText.isModifyingText = true
                    markdownEditText.editableText.clear()
                    markdownEditText.editableText.append(text)
                    markdownEditText.isModifyingText = false
                    editorState.text.update(markdownEditText.editableText, false)
                }
                // Set selection from the state
                // Cursor bound check, when length is zero, 0..0 IntRange is valid
                val selection = editorState.selection
                val first:Int=selection.first

                val last=selection.last

                // The length is read after any text copy above, so the bounds match what the view
                // now holds.
                val length=markdownEditText.editableText.length

                val range=0..length
                // setSelection runs only when the view's start or end differs from the state.
                if (markdownEditText.selectionStart != first || markdownEditText.selectionEnd != last) {
                    val upperBound=range.last
                    // Example: with length 5, selection 2..5 is applied. A selection ending at 6
                    // is skipped silently, leaving the view's selection unchanged.
                    if (first <= upperBound && first >= 0 && last <= upperBound && last >= 0) {
                        markdownEditText.setSelection(editorState.selection.first, editorState.selection.last)
                    }
                }
                Unit

            }
        }
    }

    /*
     * Fetches a link preview over HTTP and turns the response into a cacheable result. Success gives a
     * parsed preview; most client errors give an empty cached preview; anything else gives null. Any
     * thrown exception is logged and also yields null.
     */
    constructor(
        service: DefaultLinkPreviewService,
        request: Request,
        url: String,
    ) : this(-1, service, request, url, null, null)

    /**
     * These getters read the slots in the order the fetch constructor stored them: the service in
     * f0, the request in f1 and the url in f2.
     */
    private val service get() = f0 as DefaultLinkPreviewService
    private val request get() = f1 as Request
    private val url get() = f2 as String

    /**
     * For example, a 404 gives CachedPreview(null), while a 429 or 500 gives null.
     */
    suspend fun fetchLinkPreview(): CachedPreview? {
        // Network and parse exceptions are caught here, so callers never see a throw.
        return runCatching {
            // execute() blocks the calling thread, and use closes the response on every branch.
            service.okHttpClient.newCall(request).execute().use { response ->
                when {
                    // The whole body is read as a string and parsed against the original url.
                    // Whatever parse returns is wrapped, so a success always gives a non-null
                    // CachedPreview.
                    response.isSuccessful -> CachedPreview(
                        service.parse(url, response.body.string())
                    )

                    // Client errors other than 401 and 429 are cached as "no preview"
                    response.code in 400..499 && response.code != 429 && response.code != 401 ->
                        CachedPreview(null)

                    else -> null
                }
            }
        }.onFailure { e ->
            Timber.w(e, "linkpreview: запрос не удался")
        }.getOrNull()
    }
}
