package io.element.android.features.securityandprivacy.impl

import dev.zacsweers.metro.internal.Factory

class DefaultSecurityAndPrivacyEntryPoint {
    class MetroFactory : Factory<DefaultSecurityAndPrivacyEntryPoint> {
        override fun invoke(): DefaultSecurityAndPrivacyEntryPoint = DefaultSecurityAndPrivacyEntryPoint()
    }
}
