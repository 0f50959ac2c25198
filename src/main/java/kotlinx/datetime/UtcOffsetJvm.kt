/*
 * Holds lazily built java.time offset formatters and a helper that parses a string with one of
 * them into a UtcOffset.
 */
package kotlinx.datetime

import java.time.DateTimeException
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import kotlin.time.InstantFormatException

@Suppress("UNCHECKED_CAST")
val isoFormat: DateTimeFormatter by lazy(UtcOffsetJvmKtExternalSyntheticLambda0(0) as () -> DateTimeFormatter)

@Suppress("UNCHECKED_CAST")
val isoBasicFormat: DateTimeFormatter by lazy(UtcOffsetJvmKtExternalSyntheticLambda0(29) as () -> DateTimeFormatter)

@Suppress("UNCHECKED_CAST")
val fourDigitsFormat: DateTimeFormatter by lazy(UtcOffsetJvmKtExternalSyntheticLambda2(0) as () -> DateTimeFormatter)

fun parseWithFormat(s: String, formatter: DateTimeFormatter): UtcOffset {
    try {
        val result = formatter.parse(s, UtcOffsetJvmKtExternalSyntheticLambda3()) as ZoneOffset
        return UtcOffset(result)
    } catch (e: DateTimeException) {
        // A java.time parse failure is rethrown as InstantFormatException with the original as its
        // cause.
        throw InstantFormatException(e)
    }
}
