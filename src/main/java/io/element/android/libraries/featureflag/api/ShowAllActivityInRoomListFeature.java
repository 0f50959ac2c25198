/*
 * Describes one feature flag as a singleton implementing Feature. It has fixed key, title and
 * description strings, reports itself as neither finished nor in labs, and hands out a shared
 * default-value function.
 */
package io.element.android.libraries.featureflag.api;

import kotlin.jvm.functions.Function1;

public final class ShowAllActivityInRoomListFeature implements Feature {
    public static final ShowAllActivityInRoomListFeature INSTANCE = new ShowAllActivityInRoomListFeature();

    /**
     * Built once with the argument 6 and returned by getDefaultValue, so every caller gets this
     * same object, typed there only as a raw Function1.
     */
    public static final FeatureFlagDefaultLambda defaultValue = new FeatureFlagDefaultLambda(6);

    @Override // io.element.android.libraries.featureflag.api.Feature
    public String getKey() {
        // Returned as a constant, so the key is the same for every call and every caller.
        return "feature.show_all_activity_in_room_list";
    }

    @Override // io.element.android.libraries.featureflag.api.Feature
    public String getTitle() {
        return "Show all activity in room list";
    }

    @Override // io.element.android.libraries.featureflag.api.Feature
    public String getDescription() {
        return "Show all activity indicators in the room list, using unread messages instead of notifications.";
    }

    @Override // io.element.android.libraries.featureflag.api.Feature
    public boolean isFinished() {
        return false;
    }

    @Override // io.element.android.libraries.featureflag.api.Feature
    public Function1 getDefaultValue() {
        return defaultValue;
    }

    @Override // io.element.android.libraries.featureflag.api.Feature
    public boolean isInLabs() {
        return false;
    }
}
