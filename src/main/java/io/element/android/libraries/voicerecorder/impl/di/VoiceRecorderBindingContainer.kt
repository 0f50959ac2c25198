package io.element.android.libraries.voicerecorder.impl.di

class VoiceRecorderBindingContainer
