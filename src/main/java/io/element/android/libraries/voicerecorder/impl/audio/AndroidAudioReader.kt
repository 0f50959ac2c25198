package io.element.android.libraries.voicerecorder.impl.audio

class AndroidAudioReader {
    /** The graph hands this object to the voice recorder as its audio reader factory. */
    object Factory
}
