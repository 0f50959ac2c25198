package io.element.android.libraries.deeplink.impl

/**
 * The deep link creator that DefaultIntentProvider is given (DefaultMxcTools.MetroFactory id 1). No
 * member of it is called in the build yet.
 */
class DefaultDeepLinkCreator
