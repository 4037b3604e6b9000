/*
 * Sets up the shared image loader; call once with a Context before any image is loaded.
 */
package com.elnetia.alchemy;

import android.content.Context;

import com.elnetia.alchemy.Util.ImageLoaderUtil;

public class AlchemyConfig {
    public static void ImageLoaderInit(Context mContext) {
        ImageLoaderUtil.getInstance();
        ImageLoaderUtil.init(mContext);
    }
}
