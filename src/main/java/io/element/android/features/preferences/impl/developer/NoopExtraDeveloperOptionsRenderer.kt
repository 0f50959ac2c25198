/*
 * An empty, memberless class that both developer settings nodes require.
 */
package io.element.android.features.preferences.impl.developer

class NoopExtraDeveloperOptionsRenderer
