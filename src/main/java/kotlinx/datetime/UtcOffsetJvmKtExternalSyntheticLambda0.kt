/*
 * Serves as one zero-argument factory whose constructor id picks the value that invoke returns, so
 * the offset formatters and various state holders, serializers and services share a single class.
 * Ids 0 and 29 feed the lazy formatters in UtcOffsetJvm.kt. Id 29 has no branch of its own and
 * lands in the else arm, as does any id above 28 or below 0. Branches 11–18, 20, 21 and 28 yield
 * Unit and 26 yields null, so each caller must cast the Any? result to the type its id produces.
 */
package kotlinx.datetime

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`

import coil3.memory.RealStrongMemoryCache

import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzw
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.`FirebaseMessaging$AutoInit$$ExternalSyntheticLambda0`

import io.element.android.libraries.push.impl.pushgateway.PushGatewayDevice
import io.element.android.libraries.slashcommands.impl.Command
import io.element.android.libraries.textcomposer.RecordMode
import io.element.android.libraries.textcomposer.mentions.NoOpMentionSpanUpdater
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.wysiwyg.compose.RichTextEditorDefaults
import io.element.android.wysiwyg.compose.RichTextEditorState

import java.time.format.DateTimeFormatterBuilder
import java.util.concurrent.Executors

import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.StringSerializer

import livekit.org.webrtc.`EglRenderer$$ExternalSyntheticLambda2`

import uniffi.wysiwyg_composer.newComposerModel

import zxingcpp.BarcodeReader

class UtcOffsetJvmKtExternalSyntheticLambda0(private val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
      return when (classId) {
        0 -> {
    // Accepts offset ids regardless of letter case, so both z and +02:00 parse.
    DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
}
1 -> {
    mutableStateOf(false)
}
2 -> {
    "STANDARD"
}
3 -> {
    HashSetSerializer(PushGatewayDevice.serializer())
}
4 -> {
    HashSetSerializer(StringSerializer)
}
5 -> {
    HashMapSerializer(StringSerializer, StringSerializer)
}
6 -> {
    // The lock on the class guards the lookup of the shared messaging instance for the default
    // app.
    val instance = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance(FirebaseApp.getInstance())
    }
    val task: zzw<Any?>
    // With registration disabled, callers get a task that has already failed rather than an
    // exception thrown here.
    if (!instance.gmsRegistrationClient.isV1RegistrationEnabled()) {
        task = Data.Companion.forException(IllegalStateException("API disabled. Please enable it by adding {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} to your app's manifest."))
    } else {
        val source = TaskCompletionSource<Any?>()
        // The work runs on the instance's init executor and completes source, whose task is
        // returned.
        instance.initExecutor.execute(`Processor$$ExternalSyntheticLambda2`(instance, source, 18))
        task = source.zza
    }
    task
}
7 -> {
    val instance = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance(FirebaseApp.getInstance())
    }
    val task: zzw<Any?>
    if (!instance.gmsRegistrationClient.isV1RegistrationEnabled()) {
        task = Data.Companion.forException(IllegalStateException("API disabled. Please enable it by adding {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} to your app's manifest."))
    } else {
        val tokenWithoutTriggeringSync: RealStrongMemoryCache? = instance.getTokenWithoutTriggeringSync()
        // With no cached token there is nothing to act on, so the task completes at once with
        // null.
        if (tokenWithoutTriggeringSync == null) {
            task = Data.Companion.forResult(null)
        } else {
            val source = TaskCompletionSource<Any?>()
            // Each call creates its own single-thread executor for this network job.
            Executors.newSingleThreadExecutor(NamedThreadFactory("Firebase-Messaging-Network-Io"))
                .execute(`EglRenderer$$ExternalSyntheticLambda2`(instance, source, tokenWithoutTriggeringSync, 2))
            task = source.zza
        }
    }
    // The continuation runs on the main thread, whichever branch produced the task.
    task.continueWithTask(TaskExecutors.MAIN_THREAD, `FirebaseMessaging$AutoInit$$ExternalSyntheticLambda0`(19))
}
8 -> {
    BarcodeReader()
}
9 -> {
    // Keeps only the commands that are not allowed inside a thread.
    Command.entries.filter { !it.isAllowedInThread }
}
10 -> {
    mutableStateOf(RecordMode.Voice)
}
11 -> Unit
12 -> Unit
13 -> Unit
14 -> Unit
15 -> Unit
16 -> Unit
17 -> Unit
18 -> Unit
19 -> {
    NoOpMentionSpanUpdater
}
20 -> Unit
21 -> Unit
22 -> {
    DefaultBuildVersionSdkIntProvider()
}
23 -> {
    NoopAnalyticsService()
}
24 -> {
    ProcessLifecycleOwner.newInstance.lifecycle
}
25 -> {
    newComposerModel()
}
26 -> {
    null
}
27 -> {
    RichTextEditorState("", null, false, RichTextEditorDefaults.initialSelection)
}
28 -> Unit
else -> {
    // Prints the offset as +HH, adding minutes and seconds only when they are non-zero, and prints
    // Z for a zero offset. For example, 2 hours 30 minutes formats as +0230.
    DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter()
}
      }
    }
  }
