package io.element.android.libraries.slashcommands.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

/** Runs parsed slash commands; its body is not in the tree. */
class CommandExecutor {
    /**
     * Factory of [CommandExecutor] from the client, the joined room, the product of
     * NoopScreenTracker.MetroFactory(3) and the string provider. That third input has no known
     * class, so the executor can't be built yet and [invoke] throws.
     */
    class MetroFactory(
        val matrixClient: InstanceFactory<*>,
        val room: InstanceFactory<*>,
        val screenTracker: Provider<*>,
        val stringProvider: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = error("CommandExecutor.MetroFactory: the executor's inputs are not all known")
    }
}
