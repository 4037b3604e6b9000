/*
 * Application subclass that sets up the image loader once when the process starts, before any
 * activity loads images.
 */
package com.stock.talk;

import android.app.Application;

import com.elnetia.alchemy.AlchemyConfig;

public class TalkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AlchemyConfig.ImageLoaderInit(this);
    }
}
