/*
 * A presenter class whose only state is the given PipSupportProvider.
 */
package io.element.android.features.call.impl.pip

class PictureInPicturePresenter(
    private val pipSupportProvider: PipSupportProvider,
)
