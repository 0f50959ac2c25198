package io.element.android.features.messages.impl.voicemessages.timeline

class VoiceMessagePresenter
