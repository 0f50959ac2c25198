package io.element.android.libraries.pushproviders.firebase

/** Parser of the Firebase service's messages. */
class FirebasePushParser
