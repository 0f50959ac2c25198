package io.element.android.libraries.push.api.push

class FetchPushForegroundServiceManager
