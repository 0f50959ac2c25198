/*
 * Declares the profile change formatter, whose only state is the string provider.
 */
package io.element.android.libraries.eventformatter.impl

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class ProfileChangeContentFormatter(
    private val stringProvider: AndroidStringProvider,
)
