/*
 * Click action for one strip thumbnail: invoking it passes the stored index to onClick, whatever
 * kind holds.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

// Every kind performs the same click.
class TgMediaViewerThumbStripItemClick : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(index)
    }

    constructor(onClick: Function1<Int, Unit>, index: Int, kind: Int) {
        this.kind = kind
        this.onClick = onClick
        this.index = index
    }

    private val onClick: Function1<Int, Unit>
    private val index: Int
    private val kind: Int
}
