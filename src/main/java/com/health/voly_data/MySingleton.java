package com.health.voly_data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue of the application; every request of the library goes
 * through it.
 */
public class MySingleton {

    private static MySingleton mInstance;
    private final Context mAppContext;
    private final RequestQueue mRequestQueue;

    private MySingleton(Context appContext) {
        mAppContext = appContext;
        mRequestQueue = Volley.newRequestQueue(appContext);
    }

    /**
     * The queue is tied to the application context; a new application (a new process, or a new
     * test run in the same JVM) gets a fresh queue and the old one is stopped.
     */
    public static synchronized MySingleton getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mAppContext != appContext) {
            if (mInstance != null) {
                mInstance.mRequestQueue.stop();
            }
            mInstance = new MySingleton(appContext);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
