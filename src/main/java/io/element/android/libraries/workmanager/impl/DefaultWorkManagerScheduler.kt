package io.element.android.libraries.workmanager.impl

class DefaultWorkManagerScheduler
