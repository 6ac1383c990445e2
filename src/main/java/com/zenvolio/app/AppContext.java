/*
 * Holds the first Application instance created in a static field; getInstance returns null until
 * onCreate has run.
 */
package com.zenvolio.app;

import com.zenvolio.android.BaseApplication;

public class AppContext extends BaseApplication{

    private static AppContext instance = null;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(instance == null) {
            instance = this;
        }
    }
}
