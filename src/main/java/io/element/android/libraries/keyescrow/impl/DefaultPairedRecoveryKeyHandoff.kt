/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package io.element.android.libraries.keyescrow.impl

class DefaultPairedRecoveryKeyHandoff
