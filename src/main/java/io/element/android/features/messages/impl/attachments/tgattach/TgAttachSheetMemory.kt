package io.element.android.features.messages.impl.attachments.tgattach

class TgAttachSheetMemory
