/*
 * Static helpers and shared fields for the ad and more-apps screens. A connectivity check gates
 * both AdMob start-up and a popup dialog, and a toast helper reports the offline case. The public
 * static fields are process-wide state; the tab fragments write pos just before they open
 * MoreAppActivity.
 */
package com.health.adsFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.health.AppDataLoaded;

public class exitpage_Utils {


    public static   int lock=0;
    public static   int adload_counter=0;
    public static String GCM_ID;
    /**
     * Holds 1, 2 or 3 for the row last tapped in a tab fragment. Each tap overwrites it, and
     * nothing here resets it.
     */
    public  static  int pos;


    /**
     * True only when the mobile or Wi-Fi network reports CONNECTED; a network the device lacks,
     * such as mobile on a Wi-Fi-only tablet, counts as not connected.
     */
    public static boolean checkInternet(Context context)
    {
        try {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                    || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
        } catch (Exception e) {
            // Any failure, such as a missing connectivity service, counts as offline instead of
            // being thrown.
            e.printStackTrace();
            return false;
        }
    }



    public static void toast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }




    // intialize Admob App id
    public static void app_id(Context context)
    {
        if (checkInternet(context)) {
            // Initialization is skipped entirely while offline, so another call is needed once a
            // network appears.
            MobileAds.initialize(context, AppDataLoaded.prefs_Ad.getString("admob_app_id", ""));
        }
    }




    // show dialog with a close button
    public static void showDialog(final Activity activity, int dilogbox, int btn_no, int btn_yes, int apps_btn) {
        if (checkInternet(activity)) {

            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps do not close the dialog, so the image view found by
            // btn_yes is the only way out.
            dialog.setCancelable(false);
            dialog.setContentView(dilogbox);
            Window window = dialog.getWindow();
            // The transparent window background lets the inflated layout's own shape show. The
            // width then fills the screen, and the height follows the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView cancle = (ImageView) dialog.findViewById(btn_yes);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });



            dialog.show();

        } else {
            toast(activity, "Internet Check...");
        }
    }


}
