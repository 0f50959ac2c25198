package io.element.android.libraries.push.impl.impl

class PushDatabaseImpl
