package io.element.android.libraries.androidutils.toast

class AndroidToastHelper
