/*
 * Compose helpers that apply a room's copy restriction. rememberRoomCopyAllowed re-reads
 * protection while the screen is resumed and reports whether copying is allowed.
 * ProtectedRoomWindow sets or clears FLAG_SECURE on the hosting activity's window to match.
 */
@file:JvmName("RoomCopyProtectionKt")

package io.element.android.libraries.matrix.ui.protection

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import io.element.android.libraries.matrix.api.room.BaseRoom

/**
 * Defaults to false, so content with no provider is treated as not copyable.
 */
val LocalRoomCopyAllowed = staticCompositionLocalOf { false }

/** Applies the room's copy restriction to the hosting activity window. */
@Composable
fun ProtectedRoomWindow(allow: Boolean) {
    val window = LocalContext.current.findActivity()?.window
    // When protected, disposal clears the flag it set, so leaving the screen or switching to
    // allowed lifts it.
    DisposableEffect(window, allow) {
        if (allow) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            onDispose { }
        } else {
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            onDispose { window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
        }
    }
}

@Composable
fun rememberRoomCopyAllowed(protection: RoomCopyProtection, room: BaseRoom): Boolean {
    val info by room.roomInfoFlow.collectAsState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val all by protection.allowed.collectAsState()
    // Resets to false when the room, visibility, power levels or lifecycle change, so a cached
    // value waits for a fresh read.
    val stateGot = remember(room.roomId, info.isPublic, info.roomPowerLevels, lifecycle) {
        mutableStateOf(false)
    }
    LaunchedEffect(protection, room.roomId, info.isPublic, info.roomPowerLevels, lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            protection.read(room.roomId)
            stateGot.value = true
        }
    }
    // Example: before the first read finishes this returns false even if the map holds true; a
    // missing entry also gives false.
    return stateGot.value && all[room.roomId] == true
}

private fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so it is checked before unwrapping.
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
