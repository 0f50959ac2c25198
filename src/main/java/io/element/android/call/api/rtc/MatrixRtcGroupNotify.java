/*
 * Ring metadata for a group call that stores only the call intent; the mention list is always
 * empty, and the room mention and lifetime are fixed, so they appear only in the hash and text
 * form.
 */
package io.element.android.call.api.rtc;

import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Group-call ringing metadata. The ring always mentions the room and no
 * individual users, and carries no lifetime.
 */
public final class MatrixRtcGroupNotify {

	@NotNull
	public final MatrixRtcCallIntent intent;

	@NotNull
	public final List mentionUserIds;

	public MatrixRtcGroupNotify(
		@NotNull
		MatrixRtcCallIntent intent
	) {
		this.intent = intent;
		this.mentionUserIds = EmptyList.INSTANCE;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof MatrixRtcGroupNotify)) return false;
		MatrixRtcGroupNotify notify = (MatrixRtcGroupNotify) other;
		// Intent enums compare by identity; the fixed fields need no comparison because every
		// instance has the same values.
		return this.intent == notify.intent
			&& this.mentionUserIds.equals(notify.mentionUserIds);
	}

	@Override
	public final int hashCode() {
		// 961 is 31 squared: the hash starts from intent, folds in 0 for the null lifetime, then
		// 1231 for the true room mention, then the list hash.
		int result = (intent.hashCode() * 961 + Boolean.hashCode(true)) * 31;
		return result + mentionUserIds.hashCode();
	}

	@Override
	public final @NotNull String toString() {
		return "MatrixRtcGroupNotify(intent=" + this.intent + ", lifetimeMs=null, mentionRoom=true, mentionUserIds=" + this.mentionUserIds + ")";
	}
}
