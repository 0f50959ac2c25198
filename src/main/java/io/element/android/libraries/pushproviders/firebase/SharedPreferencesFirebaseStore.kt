package io.element.android.libraries.pushproviders.firebase

class SharedPreferencesFirebaseStore
