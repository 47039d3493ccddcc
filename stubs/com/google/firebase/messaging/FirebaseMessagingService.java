// Stand-in for com.google.firebase:firebase-messaging (FirebaseMessagingService), which no
// registry here serves.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starting the service with an Intent delivers that Intent's extras as one data message to
 * onMessageReceived. As with the real service, delivery runs on a worker thread (one message at a
 * time, in order), so the handler may do network work; the service stops itself when the latest
 * message has been handled.
 */
public class FirebaseMessagingService extends Service {

    private ExecutorService mExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Any Intent becomes a message here, whatever its action; the SDK acts only on its own
        // messaging actions.
        mExecutor.execute(new DeliverMessageRunnable(new RemoteMessage(intent.getExtras()), startId));
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Messages already queued are still delivered; no new ones are accepted.
        mExecutor.shutdown();
        super.onDestroy();
    }

    class DeliverMessageRunnable implements Runnable {
        RemoteMessage mRemoteMessage;
        int mStartId;

        DeliverMessageRunnable(RemoteMessage remoteMessage, int startId) {
            mRemoteMessage = remoteMessage;
            mStartId = startId;
        }

        @Override
        public void run() {
            try {
                onMessageReceived(mRemoteMessage);
            } finally {
                stopSelf(mStartId);
            }
        }
    }
}
