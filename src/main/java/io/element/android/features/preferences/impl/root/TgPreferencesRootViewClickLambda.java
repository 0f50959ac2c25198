/*
 * Turns a one-argument click handler into a no-argument callback. When invoked, it reads the
 * current user from the captured state, passes that user to onClick and returns Unit.
 */
package io.element.android.features.preferences.impl.root;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes the current user of the state to the captured click handler.
public final class TgPreferencesRootViewClickLambda implements Function0 {
    public final int classId;
    public final Function1 onClick;
    public final PreferencesRootState state;

    public TgPreferencesRootViewClickLambda(Function1 onClick, PreferencesRootState state, int classId) {
        this.classId = classId;
        this.onClick = onClick;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PreferencesRootState preferencesRootState = this.state;
        Function1 function1 = this.onClick;
        // Both branches make the same call, so every classId value gives the same result. The user
        // is read each time a click fires, not when this object is built, so a newer user in the
        // state is picked up.
        switch (this.classId) {
            case 0:
                function1.invoke(preferencesRootState.getMyUser());
                return unit;
            default:
                function1.invoke(preferencesRootState.getMyUser());
                return unit;
        }
    }
}
