/*
 * Tests that the messaging service turns the '#'-separated "message" extra into one posted
 * notification, and that a payload with only four fields posts nothing. Each test builds its
 * payload with png, which writes real PNG files into a temporary folder and passes their file URIs
 * as the image fields. deliver then starts the service through Robolectric, waits until the
 * service stops itself, drains the main looper and returns every notification held by the shadow
 * NotificationManager.
 */
package com.health.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.health.mylibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * TemporaryFolder gives each test a fresh folder for the PNG files and deletes it when the
     * test ends.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void fiveFieldMessagePostsNotificationOpeningAppUrl() throws Exception {
        // Field order, as the assertions below read it: body text, title, URL opened on tap,
        // large-icon image URI, then big-picture image URI.
        String payload = "Try today's plan#New workout#market://details?id=com.example.fit#"
                + png("icon.png", 8, 8) + "#" + png("banner.png", 32, 16);
        List<Notification> posted = deliver(payload);

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New workout", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try today's plan", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.bell, notification.getSmallIcon().getResId());
        // The icon PNG is 8 px wide and the banner 32 px, so the two widths show which image
        // became the large icon and which the expanded picture.
        assertEquals(8, notification.getLargeIcon().getBitmap().getWidth());
        assertEquals(32, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // getSavedIntent returns the Intent wrapped in the content PendingIntent, so a tap is
        // expected to open the third field's URL with ACTION_VIEW.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.fit"), opened.getData());
    }

    @Test
    public void messageWithFewerFieldsPostsNothing() throws Exception {
        // The first four fields match the test above but the banner field is absent, and this must
        // yield no notification at all.
        String payload = "Try today's plan#New workout#market://details?id=com.example.fit#"
                + png("icon.png", 8, 8);
        assertTrue(deliver(payload).isEmpty());
    }

    /**
     * Writes a width x height bitmap of one solid colour as PNG and returns its file: URI string,
     * so the service reads a real image from disk; the stream is closed first so the file is
     * complete.
     */
    private String png(String name, int width, int height) throws Exception {
        File file = new File(mFolder.getRoot(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.toURI().toString();
    }

    private List<Notification> deliver(String payload) throws Exception {
        // Resolving the service through the MESSAGING_EVENT action checks that the manifest
        // registers exactly one service for it in this package, and that resolved class is the one
        // started.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(mContext.getPackageName());
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        intent.setClassName(mContext, services.get(0).serviceInfo.name);
        intent.putExtra("message", payload);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, intent)
                .create().startCommand(0, 1).get();
        // Polls up to 250 times at 20 ms, about five seconds, because the service finishes off the
        // main thread and signals completion by stopping itself; the loop exits as soon as
        // isStoppedBySelf turns true.
        for (int i = 0; i < 250 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        // Work posted back to the paused main looper runs only when it is idled, so notifications
        // are read after this; the next assertion fails if the service never stopped within the
        // window.
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
