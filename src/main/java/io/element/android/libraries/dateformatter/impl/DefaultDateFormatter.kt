package io.element.android.libraries.dateformatter.impl

class DefaultDateFormatter
