package io.element.android.features.messages.impl.voicemessages.composer

class DefaultVoiceMessageComposerPresenter
