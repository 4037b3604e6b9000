/*
 * Callbacks from CarouselAdapter: one after each pager update, and one for item clicks with the
 * real index.
 */
package com.elnetia.alchemy.View.carousel;

public interface CarouselListener {
    void finishUpdate();

    void onItemClickListener(int index);
}
