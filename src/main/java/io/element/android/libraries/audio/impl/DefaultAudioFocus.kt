package io.element.android.libraries.audio.impl

class DefaultAudioFocus
