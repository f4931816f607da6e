/*
 * Handles two broadcast actions named in Utilities. Stop halts and resets the shared player
 * Utilities.mp and cancels notification 111. Home launches MainActivity in a new task and then
 * collapses the status bar through reflection. Every broadcast also registers the phone-state
 * listener for call-state changes.
 */
package com.jaltevik.alsalam.english;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyReceiver extends BroadcastReceiver {
    TelephonyManager telManager;
    private SharedPreferences.Editor editor;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registration happens on every broadcast received and always passes the same listener
        // object.
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        if (intent.getAction().equalsIgnoreCase(Utilities.Stop)) {
            // stop music and notification
            if (Utilities.mp != null) {
                Utilities.mp.stop();
                Utilities.mp.reset();
            }
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(111);

        } else if (intent.getAction().equalsIgnoreCase(Utilities.Home)) {
            //start Main Activity
            final Intent mainIntent = new Intent();
            mainIntent.setClassName("com.jaltevik.alsalam.english", "com.jaltevik.alsalam.english.MainActivity");
            // NEW_TASK is required to start an activity from a receiver's non-activity context.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
            // StatusBarManager.collapse is not part of the public API, so it is looked up and
            // invoked by reflection. Each possible failure is printed with printStackTrace and
            // otherwise ignored, so the launch of MainActivity above still stands.
            Object statusBarService = context.getSystemService("statusbar");
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                Method collapseStatusBar = statusbarManager.getMethod("collapse");
                collapseStatusBar.invoke(statusBarService);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is final, so every registration in onReceive passes this same listener instance.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {

                }
            }
        }
    };
}
