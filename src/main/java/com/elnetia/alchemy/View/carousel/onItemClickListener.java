/*
 * Receives the real list index of a tapped carousel image.
 */
package com.elnetia.alchemy.View.carousel;

public interface onItemClickListener {
    void onItemClick(int index);
}
