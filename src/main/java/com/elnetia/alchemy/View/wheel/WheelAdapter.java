/*
 * Supplies a WheelView's item count, each item by index, and the maximum length.
 */
package com.elnetia.alchemy.View.wheel;

public interface WheelAdapter
{

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
