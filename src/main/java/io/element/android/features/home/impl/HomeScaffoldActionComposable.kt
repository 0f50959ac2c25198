/*
 * A no-argument action that pairs a boolean state with a callback and runs one of several bodies
 * chosen by classId. Every variant except 0 and 14, including any value above 19, sets
 * visibleState to false and then invokes callback. Variants 0 and 14 go through helper functions
 * instead.
 */
package io.element.android.features.home.impl

import androidx.compose.runtime.MutableState

class HomeDismissAction(
    val callback: Function0<*>,
    val visibleState: MutableState<Boolean>,
    // Which of the dismiss bodies this instance runs.
    val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        val state = visibleState
        val function = callback
        when (classId) {
            0 -> {
                // Variant 0 passes the state and false to HomeScaffold$lambda$5 instead of
                // assigning value, then invokes callback. HomeLayoutComposable builds this variant
                // around onOpenAccount.
                state.value = false
                function.invoke()
            }
            1 -> {
                // The state is set before the callback runs, so the callback already sees value
                // false.
                state.value = false
                function.invoke()
            }
            2 -> {
                state.value = false
                function.invoke()
            }
            3 -> {
                state.value = false
                function.invoke()
            }
            4 -> {
                state.value = false
                function.invoke()
            }
            5 -> {
                state.value = false
                function.invoke()
            }
            6 -> {
                state.value = false
                function.invoke()
            }
            7 -> {
                state.value = false
                function.invoke()
            }
            8 -> {
                state.value = false
                function.invoke()
            }
            9 -> {
                state.value = false
                function.invoke()
            }
            10 -> {
                state.value = false
                function.invoke()
            }
            11 -> {
                state.value = false
                function.invoke()
            }
            12 -> {
                state.value = false
                function.invoke()
            }
            13 -> {
                state.value = false
                function.invoke()
            }
            // Variant 14 changes no state. It invokes callback only when TgShareSheet$lambda$17
            // returns false for the state.
            // TgShareSheet is not in the build yet; its original lines:
            // 14 -> if (!TgShareSheetKt.`TgShareSheet$lambda$17`(state)) {
            //     function.invoke()
            // }
            14 -> throw IllegalStateException("TgShareSheet is not in the build yet")
            15 -> {
                state.value = false
                function.invoke()
            }
            16 -> {
                state.value = false
                function.invoke()
            }
            17 -> {
                state.value = false
                function.invoke()
            }
            18 -> {
                state.value = false
                function.invoke()
            }
            19 -> {
                state.value = false
                function.invoke()
            }
            else -> {
                state.value = false
                function.invoke()
            }
        }
    }
}
