/*
 * Application subclass that runs GameApplication's setup, then initialises KyzhSdk with itself.
 */
package com.pelmetia.sdkDemo;

import com.elbeto.h5game.GameApplication;
import com.kyzh.sdk2.init.KyzhSdk;

public class App extends GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        KyzhSdk.init(this);
    }
}
