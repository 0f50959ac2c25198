package io.element.android.libraries.designsystem.components.avatar

/** What an avatar shows: the picture at [url], else the first letter of [name] (or of [id]). */
data class AvatarData(
    val id: String,
    val name: String?,
    val url: String? = null,
    val size: AvatarSize,
) {
    /** The letter drawn when there is no picture. */
    val initial: String
        get() = (name?.takeIf { it.isNotBlank() } ?: id.removePrefix("@")).take(1).uppercase()
}
