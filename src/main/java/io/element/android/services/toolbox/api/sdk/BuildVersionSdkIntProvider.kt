/*
 * Interface with no members; DefaultBuildVersionSdkIntProvider is the implementation shown.
 */
package io.element.android.services.toolbox.api.sdk

interface BuildVersionSdkIntProvider
