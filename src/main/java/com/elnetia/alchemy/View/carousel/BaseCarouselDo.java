/*
 * Base carousel item; the adapter loads each page's image from getUrl.
 */
package com.elnetia.alchemy.View.carousel;

public class BaseCarouselDo {

    /**
     * 轮播图片地址
     */
    public String getUrl() {
        return null;
    }
}
