package io.element.android.libraries.appupdate.impl

class DefaultUpdateInstaller
