/*
 * Dispatches one invoke call to one of thirty bodies picked by classId, each casting captured and
 * the argument to the types that body expects. The bodies cover a disk cache error flag, Compose
 * layout, focus, semantics, drawing and text-input steps, DataStore shutdown, Room and SQLDelight
 * bookkeeping, navigation and permission state, and session, sync and call handling. The class
 * keeps no mutable state of its own: everything a body changes lives in the captured object or the
 * argument. A caller must pair each classId with the captured type its branch casts to, or the
 * cast throws ClassCastException.
 */
package coil3.disk

import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal

import androidx.collection.IntObjectMap
import androidx.collection.MutableObjectList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.AnimatableInsetsRulers
import androidx.compose.ui.layout.RectRulersImpl
import androidx.compose.ui.layout.WindowInsetsRulersImpl
import androidx.compose.ui.layout.provideInsetsValues
import androidx.compose.ui.node.AlignmentLinesOwner
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LookaheadAlignmentLines
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidSoundEffect
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.compose.ui.platform.InputMethodSession
import androidx.compose.ui.platform.WeakCache
import androidx.compose.ui.platform.isScreenReaderFocusable
import androidx.compose.ui.relocation.bringIntoView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.NullableInputConnectionWrapperApi24
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.viewinterop.BringIntoViewNode
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.room.RoomConnectionManager
import androidx.sqlite.db.SupportSQLiteDatabase

import app.cash.sqldelight.driver.android.AndroidSqliteDriver.Transaction

import com.bumble.appyx.core.navigation.BaseNavModel
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavModelAdapter
import com.google.accompanist.permissions.MutablePermissionState

import dev.chrisbanes.haze.RenderScriptBlurEffect

import io.element.android.appnav.loggedin.LoggedInEvent
import io.element.android.appnav.loggedin.LoggedInState
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.appnav.session.RESTART_BACKOFF_DELAYS
import io.element.android.appnav.session.SyncStateAction
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.libraries.matrix.api.MatrixClient

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

import org.slf4j.helpers.Util

// Several single-argument lambdas merged into one class; classId selects the body and captured is its bound value.
public class DiskLruCacheExternalSyntheticLambda0(
    val classId: Int,
    val captured: Any?,
) : Function1<Any?, Any?> {

    /**
     * Binds classId 15 with the command as the captured value; the cache argument is not stored.
     */
    constructor(command: EditCommand, cache: WeakCache<*>) : this(15, command)

    /**
     * Casts t per branch, so an argument of the wrong type throws ClassCastException; branches
     * that only cause side effects return Unit.
     */
    public override fun invoke(t: Any?): Any? { return when (classId) {
        // Ignores the argument and only sets the cache's journal error flag.
        0 -> {
            val cache = captured as DiskLruCache
            cache.hasJournalErrors = true
            Unit
        }

        1 -> {
            // Gathers the child's alignment lines into the parent's lines, translating each
            // through every coordinator between the child and the parent.
            val lines = captured as LookaheadAlignmentLines
            val child = t as AlignmentLinesOwner
            // A placeOrder of Int.MAX_VALUE makes the child contribute nothing.
            if (child.placeOrder != Int.MAX_VALUE) {
                // Lays out the children first when the map is dirty, so the positions read below
                // are current.
                if (child.alignmentLines.dirty) {
                    child.layoutChildren()
                }
                for ((line, position) in child.alignmentLines.alignmentLineMap) {
                    lines.addAlignmentLine(line, position, child.innerCoordinator)
                }
                // Walks outward one wrapper at a time until reaching the parent's inner
                // coordinator; the !! throws if the chain ends before that.
                var wrappedBy = child.innerCoordinator.wrappedBy!!
                while (wrappedBy != lines.alignmentLinesOwner.innerCoordinator) {
                    for (line in lines.getAlignmentLinesMap(wrappedBy).keys) {
                        lines.addAlignmentLine(line, lines.getPositionFor(wrappedBy, line), wrappedBy)
                    }
                    wrappedBy = wrappedBy.wrappedBy!!
                }
            }
            Unit
        }

        2 -> {
            val it = t as Modifier.Element
            (captured as MutableObjectList<Modifier.Element>).add(it)
            // Always returns true, after every element is added.
            true
        }

        // Returns whatever requestFocus returns for the captured direction.
        3 -> { (t as FocusTargetNode).requestFocus(captured as FocusDirection) }
        4 -> {
            val coordinates = t as LookaheadCapablePlaceable.ResettableRulerScope
            val view = (captured as AndroidComposeView.RootModifierNode).view
            // A generation of zero means no insets have been recorded yet, so no rulers are
            // provided.
            if (view.insetsListener.generation.intValue > 0) {
                val size = coordinates.coordinates.size
                val insetsValues = view.insetsListener.insetsValues
                val width = size.width
                val height = size.height
                for (windowInsetsRulers in AnimatableInsetsRulers) {
                    // The !! throws if any animatable ruler has no entry in the recorded insets.
                    val animationValues = insetsValues[windowInsetsRulers]!!
                    provideInsetsValues(coordinates, (windowInsetsRulers as WindowInsetsRulersImpl).current, animationValues.current, width, height)
                    // Current and maximum values are always provided; source and target only while
                    // an animation runs.
                    if (animationValues.isAnimating) {
                        provideInsetsValues(coordinates, animationValues.source, animationValues.sourceValueInsets, width, height)
                        provideInsetsValues(coordinates, animationValues.target, animationValues.targetValueInsets, width, height)
                    }
                    provideInsetsValues(coordinates, windowInsetsRulers.maximum, animationValues.maximum, width, height)
                }
                val displayCutouts = view.insetsListener.displayCutouts
                if (displayCutouts.isNotEmpty()) {
                    val displayCutoutRulers = view.insetsListener.displayCutoutRulers
                    // Cutouts pair with rulers by index; a rect of left 0, top 0, right 100,
                    // bottom 80 provides 0f, 0f, 100f and 80f.
                    displayCutouts.forEachIndexed { i, state ->
                        val rulers2 = displayCutoutRulers[i] as RectRulersImpl
                        val rect = state.value as Rect
                        coordinates.provides(rulers2.left, rect.left.toFloat())
                        coordinates.provides(rulers2.top, rect.top.toFloat())
                        coordinates.provides(rulers2.right, rect.right.toFloat())
                        coordinates.provides(rulers2.bottom, rect.bottom.toFloat())
                    }
                }
            }
            Unit
        }

        5 -> {
            // True when the map holds the node's id.
            val it2 = t as SemanticsNode
            (captured as IntObjectMap<*>).containsKey(it2.id)
        }

        6 -> {
            val it3 = t as SemanticsNode
            // Delegates the screen-reader check, passing the captured resources.
            isScreenReaderFocusable(it3, captured as Resources)
        }

        7 -> {
            val composeViewContext = captured as ComposeViewContext
            // Creates the sound effect on first use and stores it, so later calls return the same
            // instance.
            var androidSoundEffect = composeViewContext._soundEffect
            if (androidSoundEffect == null) {
                androidSoundEffect = AndroidSoundEffect(composeViewContext.view)
                composeViewContext._soundEffect = androidSoundEffect
            }
            androidSoundEffect
        }

        8 -> {
            val channel = captured as SendChannel<Unit>
            // Only the call that flips the flag from false to true sends; while it stays true
            // further calls send nothing, and the trySend result is ignored.
            if (GlobalSnapshotManager.sent.compareAndSet(false, true)) {
                channel.trySend(Unit)
            }
            Unit
        }

        9 -> {
            val layer = captured as GraphicsLayerOwnerLayer
            val it4 = t as DrawScope
            val canvas = it4.drawContext.canvas
            val action = layer.drawBlock
            // Draws nothing when the layer has no draw block.
            if (action != null) {
                action.invoke(canvas, it4.drawContext.graphicsLayer)
            }
            Unit
        }

        10 -> {
            val session = captured as InputMethodSession
            val it5 = t as NullableInputConnectionWrapperApi24
            val delegate = it5.delegate
            // Closes the delegate once and clears it, so a second close of the same wrapper skips
            // this step.
            if (delegate != null) {
                delegate.closeConnection()
                it5.delegate = null
            }
            val connections = session.connections
            // Removes only the first entry that compares equal.
            val idx = connections.indexOfFirst { it == it5 }
            if (idx >= 0) {
                connections.removeAt(idx)
            }
            // Fires when the list is empty afterwards, even if the wrapper was not in it; with two
            // connections, the first close leaves one and the second triggers the callback.
            if (connections.size == 0) {
                session.onAllConnectionsClosed.invoke()
            }
            Unit
        }

        11 -> {
            val cancellationSignal = captured as CancellationSignal
            // Any non-null argument cancels the signal; null leaves it untouched.
            if (t != null) {
                cancellationSignal.cancel()
            }
            Unit
        }

        12 -> {
            val receiver = t as SemanticsPropertyReceiver
            // Sets the captured role on the semantics receiver.
            receiver.role = captured as Role
            Unit
        }

        13 -> {
            // Reads the provider's current value at call time, appends it and returns true.
            val invoke2 = (captured as () -> Float).invoke()
            (t as MutableList<Float>).add(invoke2)
            true
        }

        14 -> {
            val resolver = captured as FontFamilyResolverImpl
            val it6 = t as TypefaceRequest
            // Resolves a copy whose first argument is null while weight, style, synthesis and
            // cache key are kept, and returns the resolved value.
            resolver.resolve(
                TypefaceRequest(null, it6.fontWeight, it6.fontStyle, it6.fontSynthesis, it6.resourceLoaderCacheKey)
            ).value
        }

        15 -> {
            val oldEditCommand = captured as EditCommand
            val newEditCommand = t as EditCommand
            val equal = (oldEditCommand === newEditCommand)
            // Three spaces keep unmarked lines aligned with lines marked " > ", which flags the
            // same instance as the captured command.
            val insideMarker = if (equal) " > " else "   "
            val commandDescription = when (newEditCommand) {
                is CommitTextCommand -> {
                    // Text commands report only the text length; "hello" with cursor 1 gives
                    // CommitTextCommand(text.length=5, newCursorPosition=1).
                    val newCursorPosition = newEditCommand.newCursorPosition
                    "CommitTextCommand(text.length=${newEditCommand.annotatedString.text.length}, newCursorPosition=$newCursorPosition)"
                }

                is SetComposingTextCommand -> {
                    val newCursorPosition = newEditCommand.newCursorPosition
                    "SetComposingTextCommand(text.length=${newEditCommand.annotatedString.text.length}, newCursorPosition=$newCursorPosition)"
                }

                is SetComposingRegionCommand -> newEditCommand.toString()
                is DeleteSurroundingTextCommand -> newEditCommand.toString()
                is DeleteSurroundingTextInCodePointsCommand -> newEditCommand.toString()
                is SetSelectionCommand -> newEditCommand.toString()
                is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                is DeleteAllCommand -> "DeleteAllCommand()"
                else -> {
                    // A null simpleName falls back to the fixed anonymous label.
                    val name = newEditCommand::class.simpleName ?: "{anonymous EditCommand}"
                    "Unknown EditCommand: $name"
                }
            }
            insideMarker + commandDescription
        }

        16 -> {
            // Assigns the argument as the captured node's density.
            val it7 = t as Density
            (captured as LayoutNode).density = it7
            Unit
        }

        17 -> {
            val node = captured as BringIntoViewNode
            val rect = t as androidx.compose.ui.geometry.Rect
            // A detached node launches nothing; the launched call receives a function that returns
            // the captured rect.
            if (node.isAttached) {
                node.coroutineScope.launch { node.bringIntoView { rect } }
            }
            Unit
        }

        18 -> {
            // Runs with an optional cause: a non-null cause is published as a Final state, and the
            // storage connection is closed either way.
            val impl = captured as DataStoreImpl<Any?>
            val storageConnectionDelegate = impl.storageConnectionDelegate
            val cause = t as Throwable?
            if (cause != null) {
                impl.inMemoryCache.tryUpdate(Final(cause))
            }
            // Checking isInitialized avoids creating the lazy connection only to close it.
            if (storageConnectionDelegate.isInitialized()) {
                storageConnectionDelegate.value.close()
            }
            Unit
        }

        19 -> {
            // Stores the database passed in on the captured connection manager.
            val supportSQLiteDatabase = t as SupportSQLiteDatabase
            (captured as RoomConnectionManager).supportDatabase = supportSQLiteDatabase
            Unit
        }

        20 -> {
            // Records the table name in the transaction's pending tables.
            val tableName = t as String
            (captured as Transaction).pendingTables.add(tableName)
            Unit
        }

        21 -> {
            // Adds the table name to the captured set.
            val tableName2 = t as String
            (captured as MutableSet<String>).add(tableName2)
            Unit
        }

        22 -> {
            // Builds three lists: elements whose target state is on screen, elements
            // Util.isOnScreen accepts, and the rest; the second and third together hold every
            // element once.
            val screenResolver = (captured as BaseNavModel<*, *>).screenResolver
            val it8 = t as List<NavElement<*, *>>
            NavModelAdapter.ScreenState(
                it8.filter { screenResolver.isOnScreen(it.targetState) },
                it8.filter { Util.isOnScreen(screenResolver, it) },
                it8.filter { !Util.isOnScreen(screenResolver, it) },
            )
        }

        23 -> {
            (captured as MutablePermissionState).refreshPermissionStatus()
            Unit
        }

        24 -> {
            val it9 = t as DrawScope
            // Draws the captured layer into the given scope.
            it9.drawLayer(captured as GraphicsLayer)
            Unit
        }

        25 -> {
            val it10 = t as DrawScope
            // Draws the blur effect's content layer into the given scope.
            it10.drawLayer((captured as RenderScriptBlurEffect).contentLayer)
            Unit
        }

        26 -> {
            // Wraps the boolean in a CloseErrorDialog event and sends it to the state's event
            // sink.
            val event = t as Boolean
            (captured as LoggedInState).eventSink.invoke(LoggedInEvent.CloseErrorDialog(event))
            Unit
        }

        27 -> {
            // Hands the new client to the session cache.
            val matrixClient = t as MatrixClient
            (captured as MatrixSessionCache).onNewMatrixClient(matrixClient)
            Unit
        }

        28 -> {
            // This file is out of the build; the same body stands as SyncOrchestrator.restartDelay.
            val orchestrator = captured as SyncOrchestrator
            // Ordinals 0 and 3 give no delay, 2 gives three seconds, and any ordinal above 3
            // throws.
            when ((t as SyncStateAction).ordinal) {
                0 -> 0.toDuration(DurationUnit.SECONDS)
                // Clamps the attempt count into the table, so an attempt of 7 against a last index
                // of 3 reads index 3 and a negative count reads index 0.
                1 -> RESTART_BACKOFF_DELAYS[orchestrator.restartAttempt.get().coerceIn(0, RESTART_BACKOFF_DELAYS.lastIndex)]
                2 -> 3.toDuration(DurationUnit.SECONDS)
                3 -> 0.toDuration(DurationUnit.SECONDS)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        else -> {
            // Every classId outside 0 to 28 lands here; the cast to Calling throws for any other
            // status.
            val call = captured as MatrixRtcCallStatus
            val s = t as ElementCallSnapshot
            val calling = call as MatrixRtcCallStatus.Calling
            // Returns a copy of the snapshot whose connection is Calling, marked ringing only when
            // the ring phase is Ringing.
            s.copy(
                connection = ElementCallConnection.Calling(calling.callee, calling.ring is MatrixRtcRingPhase.Ringing)
            )
        }
    } }
}
