package io.element.android.libraries.matrix.api

/**
 * A signed-in Matrix account's client.
 */
interface MatrixClient
