/*
 * Reruns one of two composables with the arguments captured when the lambda was built. The private
 * constructor holds a shared layout. `first` and `lambda` are typed Any and are cast back in
 * invoke according to classId. The public constructors fix classId, so the stored types always
 * match the branch that casts them. In both branches p2 is ignored.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

import io.element.android.features.roomdirectory.impl.root.RoomDirectoryRoomList
import io.element.android.libraries.textcomposer.model.MessageComposerMode

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import kotlinx.collections.immutable.ImmutableList

// Recomposition lambda shared by TextInputBox (classId 0) and RoomDirectoryRoomList (classId 1).
internal class TgTextComposerLambda38 private constructor(
    private val classId: Int,
    private val first: Any,
    private val callback: Function0<Unit>,
    private val flagA: Boolean,
    private val modifier: Modifier,
    private val flagB: Boolean,
    private val lambda: Any,
    private val bits: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * `i` is accepted but never stored; only `i1` reaches `bits`, which TextInputBox receives as
     * its last argument.
     */
    constructor(
        mode: MessageComposerMode,
        callback: Function0<Unit>,
        flagA: Boolean,
        modifier: Modifier,
        flagB: Boolean,
        impl: ComposableLambdaImpl,
        i: Int,
        i1: Int,
    ) : this(0, mode, callback, flagA, modifier, flagB, impl, i1)

    constructor(
        list: ImmutableList<*>,
        flagA: Boolean,
        flagB: Boolean,
        function: Function1<Any?, Unit>,
        callback: Function0<Unit>,
        modifier: Modifier,
        i: Int,
    ) : this(1, list, callback, flagA, modifier, flagB, function, i)

    override fun invoke(p1: Any?, p2: Any?): Any {
        val unit = Unit
        when (classId) {
            0 -> {
                // The changed flags here come from a fixed constant passed through
                // updateChangedFlags, not from `bits`.
                TextInputBox(
                    first as MessageComposerMode,
                    callback,
                    flagA,
                    modifier,
                    flagB,
                    lambda as ComposableLambdaImpl,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(221185),
                    bits,
                )
                return unit
            }
            else -> {
                // Here `bits` supplies the changed flags, with its lowest bit forced on before
                // updateChangedFlags.
                RoomDirectoryRoomList(
                    first as ImmutableList<*>,
                    flagA,
                    flagB,
                    lambda as Function1<Any?, Unit>,
                    callback,
                    modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(bits or 1),
                )
                return unit
            }
        }
    }
}
