/*
 * Declares an empty entry point class with no members or parameters.
 */
package io.element.android.features.rageshake.impl.bugreport

class DefaultBugReportEntryPoint
