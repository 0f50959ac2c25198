/*
 * Binds an event and its sticker content into a no-argument function that passes two strings to
 * openStickerPack each time it runs. The event's debug info provider is invoked on every call, not
 * at construction, so each run asks it afresh for the original JSON.
 */
package io.element.android.features.messages.impl.timeline.components;

import io.element.android.features.messages.impl.timeline.model.TimelineItem;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemStickerContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OpenStickerPackLambda implements Function0 {
    /**
     * Both switch branches do identical work, so the value stored here does not change the
     * outcome.
     */
    public final int classId;
    public final Function2 openStickerPack;
    public final TimelineItem.Event event;
    public final TimelineItemStickerContent stickerContent;

    public OpenStickerPackLambda(Function2 openStickerPack, TimelineItem.Event event,
            TimelineItemStickerContent stickerContent, int classId) {
        this.classId = classId;
        this.openStickerPack = openStickerPack;
        this.event = event;
        this.stickerContent = stickerContent;
    }

    @Override
    public final Object invoke() {
        int variant = classId;
        Unit unit = Unit.INSTANCE;
        TimelineItemStickerContent content = stickerContent;
        TimelineItem.Event timelineEvent = event;
        Function2 function = openStickerPack;
        // Opens the sticker pack with the event's original JSON and the sticker's media URL
        switch (variant) {
            case 0:
                {
                    // The JSON goes first and the media URL second. A null provider result or
                    // media source throws NullPointerException here, before openStickerPack is
                    // called.
                    function.invoke(timelineEvent.getTimelineItemDebugInfoProvider().invoke().getOriginalJson(),
                            content.getMediaSource().getSafeUrl());
                    return unit;
                }
            default:
                {
                    function.invoke(timelineEvent.getTimelineItemDebugInfoProvider().invoke().getOriginalJson(),
                            content.getMediaSource().getSafeUrl());
                    return unit;
                }
        }
    }
}
