/*
 * Application subclass set up once per process. attachBaseContext installs MultiDex before other
 * code runs. onCreate then stores the application context, starts Crashlytics, the Facebook SDK
 * and app-event logging, and creates the shared InterstitialManager, which begins loading ads.
 * getContext returns null until onCreate has run.
 */
package com.jaltevik.alsalam.english;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;

public class PushApp extends Application {
    private static Context context;
    private static PushApp instance = new PushApp();
    public static InterstitialManager mInterstitialManager;

    public PushApp() {
        instance = this;
    }

    public static Context getContext() {
        return PushApp.context;
    }

    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        Fabric.with(this, new Crashlytics());

        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        // Uses the context stored at the top of onCreate, so this line must stay after that
        // assignment.
        mInterstitialManager = new InterstitialManager(this.getContext());
        mInterstitialManager.loadInterstitials();
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
