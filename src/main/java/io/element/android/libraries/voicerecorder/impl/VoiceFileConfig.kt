package io.element.android.libraries.voicerecorder.impl

/** How the voice recorder names and stores its files; the graph provides one per room graph. */
class VoiceFileConfig
