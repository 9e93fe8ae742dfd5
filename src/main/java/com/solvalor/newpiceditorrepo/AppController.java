/*
 * Sets up application-wide state once in onCreate: a static application context and a single
 * ReceiverRegistration held by the application object.
 */
package com.solvalor.newpiceditorrepo;

import android.app.Application;
import android.content.Context;

import app.pic.editor.features.beauty.callback.ReceiverRegistration;

/**
 * The application. It keeps the application context for screens that have none at hand, and the
 * receiver that the beauty screen registers while it is resumed.
 */
public class AppController extends Application {

    public static Context context;

    public ReceiverRegistration receiverRegistration;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static field stays null until this runs.
        context = getApplicationContext();
        receiverRegistration = new ReceiverRegistration();
    }
}
