package io.element.android.libraries.pushproviders.firebase

import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore

/** The Firebase service's handler of a new installation id. */
class FirebaseNewInstallationIdHandler(
    private val pusherSubscriber: DefaultPusherSubscriber,
    private val sessionStore: DatabaseSessionStore,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val matrixClientProvider: MatrixClientProvider,
    private val firebaseStore: SharedPreferencesFirebaseStore,
    private val firebaseGatewayProvider: DefaultFirebaseGatewayProvider,
)
