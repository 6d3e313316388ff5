package com.quataro.spintowin.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The application the manifest names; PrefManager reads its context and every activity registers
 * itself here when it resumes.
 */
public class MyAPP extends Application {

    private static Context appContext;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept static so code that has no Context of its own can reach the application; it stays
        // null until this onCreate has run.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
