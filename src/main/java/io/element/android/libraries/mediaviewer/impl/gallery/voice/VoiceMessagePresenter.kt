package io.element.android.libraries.mediaviewer.impl.gallery.voice

class VoiceMessagePresenter
