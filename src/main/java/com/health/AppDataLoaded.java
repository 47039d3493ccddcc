/*
 * Application subclass that turns on multidex, opens a private preferences file and shares it
 * through two static fields. It also offers a static call that POSTs the app's package name to a
 * given URL through Volley. On a "success" status, the ad unit ids, links and counters in the JSON
 * "data" object are copied into those preferences. Any other status shows a toast and, when the
 * reply has a non-empty "package_name", an update dialog the user cannot dismiss. onCreate must
 * run before getAdData, because the response listener and getParams both read the static
 * preference fields.
 */
package com.health;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.health.voly_data.MySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppDataLoaded extends MultiDexApplication {

    /**
     * Static so any screen can read the stored ad settings without a reference to the Application;
     * it stays null until onCreate assigns it.
     */
    public static  SharedPreferences prefs_Ad;
    /**
     * One editor is shared by the whole process, so the puts from getAdData collect on it until
     * the commit after the last key.
     */
    public static SharedPreferences.Editor editor_Ad;


    @Override
    public void onCreate() {
        super.onCreate();
        // MODE_PRIVATE makes the file readable only by this app; every key written in getAdData
        // lands in this one file.
        prefs_Ad = getSharedPreferences("admanager_healthfitness", MODE_PRIVATE);
        editor_Ad = prefs_Ad.edit();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files on older platforms before onCreate or any class inside
        // them is used.
        MultiDex.install(this);
    }

    /**
     * requestUrl is the endpoint to POST to, and activity supplies the package name, the request
     * queue and the host for toasts and the dialog. Volley calls the listeners on the main thread,
     * so those UI calls are allowed there. A failed request is only logged and is not retried.
     */
    public static void getAdData(final String requestUrl, final Activity activity) {

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.w("MRC", "Try");
                            Log.d("Response", response);

                            // A reply that is not JSON, or that has no "status", throws into the
                            // outer catch, so nothing is stored and no dialog is shown.
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.d("sbg", status);
                            if (status.equals("success")) {
                                // getString also returns a nested object as its JSON text, so
                                // parsing it again below works whether the server sends "data" as
                                // an object or as a quoted string.
                                String data = jsonObject.getString("data");



                                JSONObject data_json = new JSONObject(data);

                                // Each key has its own try, so a missing or mistyped field skips
                                // only that key. Any value stored earlier under that preference
                                // name stays in place, and the keys after it are still read.
                                try {
                                    String app_id = data_json.getString("app_id");
                                    editor_Ad.putString("admob_app_id", app_id);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String interstitial_ad = data_json.getString("interstitial");
                                    Log.w("msg123456", "Interstial :-" + interstitial_ad);
                                    // Stored names differ from the JSON keys: "interstitial" is
                                    // saved as "admob_intrestial", and readers must use the stored
                                    // spelling.
                                    editor_Ad.putString("admob_intrestial", interstitial_ad);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {

                                    String reward_video = data_json.getString("reward_video");
                                    Log.w("msg123456", "Interstial :-" + reward_video);
                                    // "reward_video" is saved under "admob_revoded_video".
                                    editor_Ad.putString("admob_revoded_video", reward_video);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String banner_ad = data_json.getString("banner");
                                    Log.w("msg123456", "Interstial :-" + banner_ad);
                                    editor_Ad.putString("admob_banner", banner_ad);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String native_advanced = data_json.getString("native");
                                    // "native" is saved under "admob_nativeadvanced".
                                    editor_Ad.putString("admob_nativeadvanced", native_advanced);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    String facebook_interstitial = data_json.getString("facebook_interstitial");
                                    editor_Ad.putString("facebook_interstitial", facebook_interstitial);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    String reward_vedio = data_json.getString("facebook_reward_video");
                                    editor_Ad.putString("facebook_reward_video", reward_vedio);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    String facebook_banner = data_json.getString("facebook_banner");
                                    editor_Ad.putString("facebook_banner", facebook_banner);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    String facebook_nativeads = data_json.getString("facebook_native");
                                    editor_Ad.putString("facebook_native", facebook_nativeads);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String termsoption = data_json.getString("terms");
                                    // "terms" is saved under "terms_1", not under its JSON name.
                                    editor_Ad.putString("terms_1", termsoption);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String privacy_policy = data_json.getString("privacy_policy");
                                    editor_Ad.putString("privacy_policy", privacy_policy);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String more_app = data_json.getString("more_app");
                                    editor_Ad.putString("more_app", more_app);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // getInt accepts a JSON number or a numeric string, such as
                                    // "3". Any other value throws and keeps the count that was
                                    // stored before.
                                    int ad_counter = data_json.getInt("ad_counter");
                                    editor_Ad.putInt("ad_counter", ad_counter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Integer day_counter = data_json.getInt("day_counter");
                                    editor_Ad.putInt("day_counter", day_counter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String exitpageads = data_json.getString("exit_page");
                                    editor_Ad.putString("exit_page", exitpageads);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // commit writes every pending key to disk before it returns, so
                                // code that reads the preferences after this point sees the new
                                // values.
                                editor_Ad.commit();
                                editor_Ad.apply();
                                Log.w("MRC","Intrestial");
                            } else {
                                // Every status other than "success" comes here, whatever its text.
                                Toast.makeText(activity, "NO Error Occure", Toast.LENGTH_SHORT).show();
                                // The reply must carry "package_name" in this branch; if it is
                                // absent, getString throws and the outer catch ends the handling
                                // with no dialog.
                                String myupdate = jsonObject.getString("package_name");
                                Log.w("Respo", "update : " + myupdate);
                                // A non-empty value is used as the link for the update button; an
                                // empty one shows the server-problem toast instead.
                                if (!myupdate.equals("")) {

                                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                    alertDialog.setTitle("Update App");
                                    alertDialog.setMessage("Are You Sure Update this Application So Click On Update");
                                    // Back presses and taps outside cannot close the dialog, so
                                    // the user must choose update or cancel.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // The server string is parsed as a URI, and the system
                                            // picks the app that opens it from its scheme.
                                            intent.setData(Uri.parse(myupdate));
                                            activity.startActivity(intent);

                                        }
                                    });

                                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancel ends the whole process at once, without
                                            // finishing the open activities.
                                            System.exit(0);
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    Toast.makeText(activity, "Something Server Problems.....", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            // Only a fixed tag is logged here; the exception itself is dropped.
                            Log.w("MRC", "Exce");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network, timeout and HTTP failures land here. They are only logged, and
                        // the stored preferences keep their earlier values.
                        Log.d("Error.Response", String.valueOf(error));
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as a form-encoded POST body; package_name is the only
                // entry put in.
                Map<String, String> params = new HashMap<String, String>();

                String PackageName = activity.getPackageName();
                params.put("package_name", PackageName);
                String checkversioncode = prefs_Ad.getString("virsioncode", "");
                return params;
            }
        };
        // The request runs asynchronously on the shared queue, so fresh values are in the
        // preferences only after onResponse has run, not when this method returns.
        MySingleton.getInstance(activity).addToRequestQueue(stringRequest);
    }
}
