package io.element.android.libraries.dateformatter.impl.di

class DateFormatterBindingContainer
