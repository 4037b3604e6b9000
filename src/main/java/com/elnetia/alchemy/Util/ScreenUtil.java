package com.elnetia.alchemy.Util;

import android.content.Context;

/**
 * Converts between dp and pixels with the context's display density.
 */
public class ScreenUtil {
    public static int dp2px(Context mContext, float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
