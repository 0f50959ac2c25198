package io.element.android.libraries.architecture

import com.bumble.appyx.core.plugin.Plugin

/** The inputs that a parent hands to a node, as one of its plugins. */
interface NodeInputs : Plugin
