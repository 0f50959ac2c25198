package io.element.android.libraries.pushstore.impl.clientsecret

/**
 * The push client secret of each session: made by the generator the graph gives (the
 * NoopScreenTracker.MetroFactory id 1 product, whose class is not named) and kept in the store.
 */
class DefaultPushClientSecret(
    private val pushClientSecretFactory: Any,
    private val pushClientSecretStore: DataStorePushClientSecretStore,
)
