/*
 * Navigation model with at most one element that targets ACTIVE. Show moves any active element to
 * DESTROYED and adds the new one going from CREATED to ACTIVE. Hide moves the active one to
 * DESTROYED, and system back runs hide while something is active. Operations apply at once, and
 * because DESTROYED is the final state, elements that settle there leave the list.
 */
package io.element.android.libraries.architecture.overlay

import com.bumble.appyx.core.navigation.BaseNavModel
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavKey
import com.bumble.appyx.core.navigation.Operation
import com.bumble.appyx.core.navigation.backpresshandlerstrategies.BaseBackPressHandlerStrategy
import com.bumble.appyx.core.navigation.onscreen.OnScreenStateResolver
import com.bumble.appyx.core.navigation.operationstrategies.ExecuteImmediately
import com.bumble.appyx.core.state.SavedStateMap
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A navigation model that shows at most one screen over a flow's back stack: [show] puts a screen
 * up (replacing the one shown), [hide] and system back take it down. Empty at first.
 */
class Overlay<NavTarget : Any>(
    savedStateMap: SavedStateMap?,
    key: String = KEY_NAV_MODEL,
) : BaseNavModel<NavTarget, Overlay.State>(
    backPressHandler = HideOnBackPress(),
    operationStrategy = ExecuteImmediately(),
    screenResolver = OnScreen,
    finalState = State.DESTROYED,
    key = key,
    savedStateMap = savedStateMap,
) {
    enum class State { CREATED, ACTIVE, DESTROYED }

    override val initialElements: List<NavElement<NavTarget, State>> = emptyList()

    fun show(navTarget: NavTarget) = accept(Show(navTarget))

    fun hide() = accept(Hide())

    @Parcelize
    class Show<NavTarget : Any>(private val navTarget: @RawValue NavTarget) : Operation<NavTarget, State> {
        // Always applicable: showing while something is shown replaces it, and each call adds a
        // new element, even for an equal target.
        override fun isApplicable(elements: List<NavElement<NavTarget, State>>) = true

        override fun invoke(elements: List<NavElement<NavTarget, State>>): List<NavElement<NavTarget, State>> =
            elements.map { if (it.targetState == State.ACTIVE) it.transitionTo(State.DESTROYED, this) else it } +
                NavElement(NavKey(navTarget), State.CREATED, State.ACTIVE, this)
    }

    @Parcelize
    class Hide<NavTarget : Any> : Operation<NavTarget, State> {
        /**
         * With no active element, hide is not applied, so a second hide does nothing.
         */
        override fun isApplicable(elements: List<NavElement<NavTarget, State>>) = elements.any { it.targetState == State.ACTIVE }

        override fun invoke(elements: List<NavElement<NavTarget, State>>): List<NavElement<NavTarget, State>> =
            elements.map { if (it.targetState == State.ACTIVE) it.transitionTo(State.DESTROYED, this) else it }
    }

    private object OnScreen : OnScreenStateResolver<State> {
        /**
         * CREATED and DESTROYED count as off screen, so only the shown element is on screen.
         */
        override fun isOnScreen(state: State) = state == State.ACTIVE
    }

    private class HideOnBackPress<NavTarget : Any> : BaseBackPressHandlerStrategy<NavTarget, State>() {
        // Read once the model has set itself in (init), on the first back press check.
        override val canHandleBackPressFlow by lazy {
            // Starts Eagerly with false, so back presses go elsewhere until an element targets
            // ACTIVE.
            navModel.elements.map { elements -> elements.any { it.targetState == State.ACTIVE } }.stateIn(scope, SharingStarted.Eagerly, false)
        }

        override fun onBackPressed() {
            navModel.accept(Hide())
        }
    }

    private companion object {
        /**
         * Default key of the model in the saved state map, so two overlays in one node need
         * different keys.
         */
        const val KEY_NAV_MODEL = "Overlay"
    }
}
