package io.element.android.libraries.pushstore.impl

class DefaultUserPushStoreFactory
