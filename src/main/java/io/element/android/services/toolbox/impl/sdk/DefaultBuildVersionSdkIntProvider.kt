/*
 * Memberless implementation of the SDK-int provider interface, built without arguments.
 */
package io.element.android.services.toolbox.impl.sdk

import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

class DefaultBuildVersionSdkIntProvider : BuildVersionSdkIntProvider
