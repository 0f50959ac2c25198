/*
 * Adapts a two-argument callback into a one-argument function by binding a timeline event captured
 * at construction. invoke casts its argument, checks it for null and calls the callback, with
 * classId choosing the argument order; it returns Unit on each path.
 */
package io.element.android.features.messages.impl.timeline.components;

import io.element.android.features.messages.impl.timeline.model.TimelineItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventCallbackLambda implements Function1 {
    /**
     * Chooses the branch in invoke: 0 selects the Integer form, and any other value selects the
     * String form.
     */
    public final int classId;
    public final Function2 callback;
    public final TimelineItem.Event event;

    public EventCallbackLambda(Function2 callback, TimelineItem.Event event, int classId) {
        this.classId = classId;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final Object invoke(Object o) {
        int variant = classId;
        Unit unit = Unit.INSTANCE;
        TimelineItem.Event timelineEvent = event;
        Function2 function = callback;
        // Variant 0 takes an Integer and passes the event first; the others take a String and pass it first
        switch (variant) {
            case 0:
                {
                    // The cast throws ClassCastException if variant 0 gets anything but an
                    // Integer, and getClass() below throws NullPointerException on null before the
                    // callback runs.
                    Integer integer = (Integer) o;
                    integer.getClass();
                    function.invoke(timelineEvent, integer);
                    return unit;
                }
            case 1:
                {
                    // Cases 1, 2, 3 and default do the same work, so any classId other than 0,
                    // including a negative one, behaves this way.
                    String s = (String) o;
                    s.getClass();
                    function.invoke(s, timelineEvent);
                    return unit;
                }
            case 2:
                {
                    String s = (String) o;
                    s.getClass();
                    function.invoke(s, timelineEvent);
                    return unit;
                }
            case 3:
                {
                    String s = (String) o;
                    s.getClass();
                    function.invoke(s, timelineEvent);
                    return unit;
                }
            default:
                {
                    String s = (String) o;
                    s.getClass();
                    function.invoke(s, timelineEvent);
                    return unit;
                }
        }
    }
}
