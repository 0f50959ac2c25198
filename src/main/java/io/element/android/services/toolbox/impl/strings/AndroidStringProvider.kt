package io.element.android.services.toolbox.impl.strings

import android.content.res.Resources

/**
 * Gives the app's strings from its resources.
 */
class AndroidStringProvider(
    private val resources: Resources,
)
