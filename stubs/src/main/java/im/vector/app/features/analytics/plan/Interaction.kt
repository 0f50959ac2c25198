// Stand-in for the analytics plan library (im.vector.app.features.analytics.plan, generated from
// the analytics events schema; not served here): the Interaction event with the names the app passes.
package im.vector.app.features.analytics.plan

/** The user touched the UI element [name]. */
data class Interaction(val name: Name) {
    enum class Name {
        PinnedMessageBannerClick,
        PinnedMessageBannerViewAllButton,
    }
}
