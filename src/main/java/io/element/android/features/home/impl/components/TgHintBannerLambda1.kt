/*
 * Stores the arguments of one call to TgHintBanner, FlowStepPage or PreferenceDropdown, so that a
 * later call can run that same composable again. Each secondary constructor fixes the variant and
 * puts its own arguments into the shared generic slots. When invoke is called with a composer and
 * an Int, it reads those slots back as the types that variant needs. It then calls the chosen
 * composable with the stored values, a new changed mask and the stored defaults.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.libraries.designsystem.atomic.pages.FlowStepPage
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.components.preferences.DropdownOption
import io.element.android.libraries.designsystem.components.preferences.PreferenceDropdown
import kotlinx.collections.immutable.ImmutableList

/**
 * Recompose callback shared by three composables; [variant] selects which one is re-invoked:
 * 0 = TgHintBanner, 1 = FlowStepPage, otherwise PreferenceDropdown.
 */
@Suppress("UNCHECKED_CAST")
class TgHintBannerLambda1 private constructor(
    val variant: Int,
    val text: String,
    val secondText: String,
    val actionOrOption: Any?,
    val closeOrStyleOrOptions: Any?,
    val modifier: Modifier,
    val flag: Boolean,
    val iconOrContent: Any?,
    val trailingValue: Any?,
    val changed: Int,
    val defaults: Int,
) : (Any?, Any?) -> Any? {

    /**
     * FlowStepPage arguments: onClick goes in actionOrOption, style in closeOrStyleOrOptions,
     * content in iconOrContent and footer in trailingValue.
     */
    constructor(
        style: BigIcon.Style,
        text: String,
        modifier: Modifier,
        flag: Boolean,
        onClick: Function0<*>,
        secondText: String,
        content: Function3<*, *, *, *>,
        footer: Function2<*, *, *>,
        changed: Int,
        defaults: Int,
    ) : this(1, text, secondText, onClick, style, modifier, flag, content, footer, changed, defaults)

    /**
     * PreferenceDropdown arguments: option goes in actionOrOption, options in
     * closeOrStyleOrOptions, icon in iconOrContent and onSelect in trailingValue. Variant 2 is not
     * matched by name; invoke reaches it through the else branch.
     */
    constructor(
        text: String,
        option: DropdownOption,
        options: ImmutableList<*>,
        onSelect: Function1<*, *>,
        modifier: Modifier,
        secondText: String,
        flag: Boolean,
        icon: ImageVector?,
        changed: Int,
        defaults: Int,
    ) : this(2, text, secondText, option, options, modifier, flag, icon, onSelect, changed, defaults)

    /**
     * TgHintBanner arguments: onAction goes in actionOrOption, onClose in closeOrStyleOrOptions,
     * icon in iconOrContent and value in trailingValue.
     */
    constructor(
        text: String,
        secondText: String,
        onAction: Function0<*>,
        onClose: Function0<*>,
        modifier: Modifier,
        icon: ImageVector?,
        flag: Boolean,
        value: Float?,
        changed: Int,
        defaults: Int,
    ) : this(0, text, secondText, onAction, onClose, modifier, flag, icon, value, changed, defaults)

    /**
     * composerArg must be a GapComposer and changedArg an Int, or a cast throws
     * ClassCastException. Each branch returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                // These casts work only while the slot layout matches the variant-0 constructor.
                // If the two drift apart, a ClassCastException is thrown here.
                val onAction = actionOrOption as () -> Unit
                val onClose = closeOrStyleOrOptions as () -> Unit
                val icon = iconOrContent as ImageVector?
                val value = trailingValue as Float?
                val composer = composerArg as GapComposer
                changedArg as Int
                // Setting bit 0 of the stored mask means changed 0 becomes 1, and changed 6
                // becomes 7, before Updater.updateChangedFlags gets it.
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                TgHintBanner(
                    text, secondText, onAction, onClose, modifier, icon, flag, value, composer,
                    updateChangedFlags, defaults
                )
                return Unit
            }
            1 -> {
                // The slot meanings here come from the variant-1 constructor, so style is read
                // from closeOrStyleOrOptions and not from actionOrOption.
                val style = closeOrStyleOrOptions as BigIcon.Style
                val onClick = actionOrOption as () -> Unit
                val content = iconOrContent as Function3<*, *, *, *>
                val footer = trailingValue as Function2<*, *, *>
                val composer = composerArg as GapComposer
                changedArg as Int
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                FlowStepPage(
                    style, text, modifier, flag, onClick, secondText, content, footer, composer,
                    updateChangedFlags, defaults
                )
                return Unit
            }
            else -> {
                // Every variant other than 0 or 1 lands here and reads the slots with the
                // PreferenceDropdown layout.
                val option = actionOrOption as DropdownOption
                val options = closeOrStyleOrOptions as ImmutableList<*>
                val onSelect = trailingValue as Function1<*, *>
                val icon = iconOrContent as ImageVector?
                val composer = composerArg as GapComposer
                changedArg as Int
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                PreferenceDropdown(
                    text, option, options, onSelect, modifier, secondText, flag, icon, composer,
                    updateChangedFlags, defaults
                )
                return Unit
            }
        }
    }
}
