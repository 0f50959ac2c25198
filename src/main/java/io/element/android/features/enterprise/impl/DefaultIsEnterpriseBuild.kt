package io.element.android.features.enterprise.impl

/** Whether this is an enterprise build; the build meta reads it. This build is not one. */
class DefaultIsEnterpriseBuild {
    val isEnterpriseBuild: Boolean = false
}
