/*
 * Defines four stateless action types that all share one marker interface. Each type has a shared
 * INSTANCE and compares by type alone, so callers can match an action with instanceof or equals
 * without caring which object they hold.
 */
package io.element.android.libraries.musicplayer.impl.ui;

public interface NowPlayingBarAction {

    final class PlayPause implements NowPlayingBarAction {
        /**
         * This is the shared instance. The class keeps its default public constructor, so other
         * instances can exist, but the type-based equals below makes every one of them equal to
         * this one.
         */
        public static final PlayPause INSTANCE = new PlayPause();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any object of this class counts as equal because the class has no fields, and being
            // final it has no subclasses that could differ.
            if (!(obj instanceof PlayPause)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // A fixed value keeps the hash consistent with equals, which treats every instance
            // alike.
            return -725422205;
        }

        public final String toString() {
            return "PlayPause";
        }
    }

    final class Open implements NowPlayingBarAction {
        public static final Open INSTANCE = new Open();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Open)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 159762761;
        }

        public final String toString() {
            return "Open";
        }
    }

    final class CycleSpeed implements NowPlayingBarAction {
        public static final CycleSpeed INSTANCE = new CycleSpeed();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CycleSpeed)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 645480128;
        }

        public final String toString() {
            return "CycleSpeed";
        }
    }

    final class Close implements NowPlayingBarAction {
        public static final Close INSTANCE = new Close();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Close)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 646486745;
        }

        public final String toString() {
            return "Close";
        }
    }
}
