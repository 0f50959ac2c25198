package io.element.android.features.messages.impl.link

/**
 * The presenter of a link tapped in a message. Its one dependency is the product of the graph's
 * DefaultLogoutEntryPoint.MetroFactory id 26, whose class the graph does not name.
 */
class LinkPresenter(
    private val dependency: Any,
)
