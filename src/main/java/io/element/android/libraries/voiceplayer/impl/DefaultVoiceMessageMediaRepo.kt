package io.element.android.libraries.voiceplayer.impl

class DefaultVoiceMessageMediaRepo
