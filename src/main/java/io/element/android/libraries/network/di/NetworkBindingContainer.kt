package io.element.android.libraries.network.di

class NetworkBindingContainer
