package io.element.android.libraries.voicerecorder.impl.audio

class AndroidAudioReader
