/*
 * Exposes one fixed set holding two call membership state event type strings, built once when the
 * class loads.
 */
package io.element.android.call.api.rtc;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** MatrixRTC membership event types. */
public abstract class MatrixRtcEventTypes {

	/** Call membership state event types. */
	public static final Set MEMBER_ELEMENT_CALL_STATE_TYPES;

	static {
		ArraysKt.toSet(new String[]{"m.rtc.member", "org.gallarel.msc4143.rtc.member"});
		MEMBER_ELEMENT_CALL_STATE_TYPES = ArraysKt.toSet(new String[]{"m.call.member", "org.gallarel.msc3401.call.member"});
	}
}
