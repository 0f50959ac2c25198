package io.element.android.features.enterprise.impl

class DefaultIsEnterpriseBuild
