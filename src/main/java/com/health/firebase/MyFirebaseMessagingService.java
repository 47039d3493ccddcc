/*
 * Turns Firebase data messages into rich notifications. onMessageReceived pulls the "message"
 * value and hands it to handleDataMessage, which splits it into five '#'-separated fields and
 * downloads the icon and banner images. It then builds a big-picture notification that opens the
 * app URL, posts it and plays the bundled sound. Any failure in parsing or downloading is caught
 * and logged, and then no notification appears.
 */
package com.health.firebase;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.health.mylibrary.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

@SuppressLint("Registered")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData() != null) {
            Map<String, String> data = remoteMessage.getData();
            Log.w("sbg1", "" + data.get("message"));
            Log.w("sbg1", "MessagingService :" + data.get("message"));
            // A missing "message" key passes null on. The split then throws inside
            // handleDataMessage's try, so the message is dropped without a notification.
            handleDataMessage(data.get("message"));
        }
    }

    // payload format: message#title#appURL#iconURL#bannerURL
    private void handleDataMessage(String payload) {
        try {
            // Field order is message, title, app URL, icon URL, banner URL: for "Hi#News#a#b#c"
            // the title is "News" and the message is "Hi". Fewer than five parts throw
            // ArrayIndexOutOfBoundsException, which the catch below absorbs.
            String[] parts = payload.split("#");
            String title = parts[1];
            String message = parts[0];
            String appUrl = parts[2];
            String iconUrl = parts[3];
            String bannerUrl = parts[4];
            Log.w("sagar", "title  :  " + title);
            Log.w("sagar", "message  :  " + message);
            Log.w("sagar", "appURL  :  " + appUrl);
            Log.w("sagar", "iconURL  :  " + iconUrl);
            Log.w("sagar", "bannerURL  :  " + bannerUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            intent.putExtra("message", message);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only
            // the newest URL stays live.
            PendingIntent activity = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification");
            // Both images are fetched synchronously. This works because Firebase delivers
            // onMessageReceived off the main thread. A failed download aborts the whole
            // notification.
            InputStream iconStream = new URL(iconUrl).openConnection().getInputStream();
            Bitmap largeIcon = BitmapFactory.decodeStream(iconStream);
            iconStream.close();
            InputStream bannerStream = new URL(bannerUrl).openConnection().getInputStream();
            Bitmap bannerImage = BitmapFactory.decodeStream(bannerStream);
            bannerStream.close();
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bannerImage);
            bigPictureStyle.setBigContentTitle(title);
            // The notification is then posted under the fixed id 101, so each new message replaces
            // the previous one instead of stacking.
            bigPictureStyle.setSummaryText(fromHtml(message).toString());
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(101, builder.setSmallIcon(R.drawable.bell).setTicker(title).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(title).setSound(soundUri).setStyle(bigPictureStyle).setLargeIcon(largeIcon).setContentText(message).setContentIntent(activity).build());
            playNotificationSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the flags overload on API 24 and later, where the single-argument form is
     * deprecated.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(str);
    }

    /**
     * Plays the raw "notification" resource directly, in addition to it being set as the
     * notification sound. Errors are only logged.
     */
    private void playNotificationSound() {
        try {
            RingtoneManager.getRingtone(getApplicationContext(), Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification")).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
