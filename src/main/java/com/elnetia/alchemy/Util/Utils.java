/*
 * Reads the default display's width and height in pixels through the window manager. It uses the
 * deprecated Display getters, which is why the warnings are suppressed. The values follow the
 * current orientation, so width and height swap when the screen rotates.
 */
package com.elnetia.alchemy.Util;

import android.content.Context;
import android.view.WindowManager;

public class Utils {
    /**
     * 获取屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 获取屏幕高度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
