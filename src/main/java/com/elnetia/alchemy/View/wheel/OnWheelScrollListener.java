/*
 * Notified when a WheelView starts scrolling and when it finishes.
 */
package com.elnetia.alchemy.View.wheel;

public interface OnWheelScrollListener
{

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
