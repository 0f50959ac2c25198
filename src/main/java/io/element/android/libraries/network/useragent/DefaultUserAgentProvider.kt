package io.element.android.libraries.network.useragent

class DefaultUserAgentProvider
