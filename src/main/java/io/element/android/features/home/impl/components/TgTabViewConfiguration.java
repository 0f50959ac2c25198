/*
 * Wraps another Compose ViewConfiguration and forwards each overridden property to it, except the
 * long-press timeout, which is fixed at 400 ms.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.ui.platform.ViewConfiguration;

public final class TgTabViewConfiguration implements ViewConfiguration {
    public final ViewConfiguration delegate;

    public TgTabViewConfiguration(ViewConfiguration viewConfiguration) {
        // There is no null check, so a null delegate makes each forwarding getter throw
        // NullPointerException when it is called.
        this.delegate = viewConfiguration;
    }

    @Override
    public long getDoubleTapMinTimeMillis() {
        return this.delegate.getDoubleTapMinTimeMillis();
    }

    @Override
    public long getDoubleTapTimeoutMillis() {
        return this.delegate.getDoubleTapTimeoutMillis();
    }

    @Override
    public float getHandwritingGestureLineMargin() {
        return this.delegate.getHandwritingGestureLineMargin();
    }

    @Override
    public float getHandwritingSlop() {
        return this.delegate.getHandwritingSlop();
    }

    @Override
    public long getLongPressTimeoutMillis() {
        // Ignores the delegate. If the delegate reports 500 ms, a press held for 450 ms still
        // counts as a long press here.
        return 400L;
    }

    @Override
    public float getMaximumFlingVelocity() {
        return this.delegate.getMaximumFlingVelocity();
    }

    @Override
    public long getMinimumTouchTargetSize_MYxV2XQ() {
        return this.delegate.getMinimumTouchTargetSize_MYxV2XQ();
    }

    @Override
    public float getTouchSlop() {
        return this.delegate.getTouchSlop();
    }
}
