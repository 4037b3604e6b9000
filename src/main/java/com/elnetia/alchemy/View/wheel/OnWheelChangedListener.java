/*
 * Notified with the old and new values when a WheelView's value changes.
 */
package com.elnetia.alchemy.View.wheel;

public interface OnWheelChangedListener
{
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
