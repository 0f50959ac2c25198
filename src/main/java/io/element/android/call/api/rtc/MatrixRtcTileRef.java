/*
 * Immutable reference to a tile: its id, the owning user's id and the hero flag, which together
 * define equality, hash and text form.
 */
package io.element.android.call.api.rtc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MatrixRtcTileRef {

	@NotNull
	public final MatrixRtcTileId id;

	@NotNull
	public final String userId;

	public final boolean isHero;

	public MatrixRtcTileRef(
		@NotNull
		MatrixRtcTileId id,
		@NotNull
		String userId,
		boolean isHero
	) {
		this.id = id;
		this.userId = userId;
		this.isHero = isHero;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof MatrixRtcTileRef)) return false;
		MatrixRtcTileRef ref = (MatrixRtcTileRef) other;
		// All three must match, so the same tile id for the same user with a different hero flag
		// is a different reference.
		return this.id.equals(ref.id)
			&& this.userId.equals(ref.userId)
			&& this.isHero == ref.isHero;
	}

	@Override
	public final int hashCode() {
		int result = id.hashCode();
		result = 31 * result + userId.hashCode();
		return 31 * result + Boolean.hashCode(isHero);
	}

	@Override
	public final @NotNull String toString() {
		return "MatrixRtcTileRef(id=" + this.id + ", userId=" + this.userId + ", isHero=" + this.isHero + ")";
	}
}
