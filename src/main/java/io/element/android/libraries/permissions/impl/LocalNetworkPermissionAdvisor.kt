package io.element.android.libraries.permissions.impl

/**
 * Advises on the local network permission; the logged-in presenter takes it. Its body is not in
 * the tree.
 */
class LocalNetworkPermissionAdvisor
