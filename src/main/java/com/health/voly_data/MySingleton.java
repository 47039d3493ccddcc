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
    private final RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        // The application context keeps this static queue from holding on to an activity that
        // lives shorter than the queue.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * This is synchronized so that two first calls cannot build two queues. The context passed on
     * later calls is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
