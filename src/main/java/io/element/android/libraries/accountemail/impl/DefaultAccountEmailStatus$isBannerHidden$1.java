/*
 * Carries the suspended state of DefaultAccountEmailStatus.isBannerHidden: label records where it
 * paused and result receives the value it resumes with.
 */
package io.element.android.libraries.accountemail.impl;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DefaultAccountEmailStatus$isBannerHidden$1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final DefaultAccountEmailStatus this$0;

    public DefaultAccountEmailStatus$isBannerHidden$1(DefaultAccountEmailStatus this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that this continuation is being resumed.
        label |= 0x80000000;
        // Re-enters isBannerHidden with this same object, so it continues from the step in label
        // rather than starting over.
        return this$0.isBannerHidden(this);
    }
}
