package io.element.android.libraries.designsystem.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] in this composer's current group. A body in compiled form (an explicit composer,
 * as the decompiled files have it) calls a source-form composable through this, which Kotlin
 * can't call with a composer argument; a composable lambda is a (Composer, Int) function at run time.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.call(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 1)

/**
 * Gives the value of [content] computed in this composer's current group: a value-returning call
 * in compiled form (a resource lookup with an explicit composer) becomes a source-form call through this.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.value(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 1)
