/*
 * Holds the push data store as its only dependency and declares no other members.
 */
package io.element.android.libraries.push.impl.store

class DefaultMutableBatteryOptimizationStore(
    private val pushDataStore: DefaultPushDataStore,
)
