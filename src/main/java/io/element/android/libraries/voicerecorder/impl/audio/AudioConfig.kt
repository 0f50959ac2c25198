package io.element.android.libraries.voicerecorder.impl.audio

/** How the voice recorder records audio; the graph provides one per room graph. */
class AudioConfig
