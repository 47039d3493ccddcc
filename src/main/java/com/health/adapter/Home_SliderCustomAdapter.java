/*
 * Builds the pages of a ViewPager banner carousel, one page for each entry in
 * ExitActivity.all_bannerlink. For each page, the app name comes from all_appname, and Picasso
 * loads the icon and banner images from all_iconlink and all_bannerlink at the same index. The
 * pager calls instantiateItem to create and attach a page and destroyItem to detach it, and
 * isViewFromObject pairs them because the page view itself serves as the key object. The count
 * comes only from all_bannerlink, so all_appname and all_iconlink must be at least as long, or get
 * throws for the later pages.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.R;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;

public class Home_SliderCustomAdapter extends PagerAdapter {

    private Uri uri;
    private Activity activity;

    public Home_SliderCustomAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when the system reports an active network that is also connected; a null
     * active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public int getCount() {
        return ExitActivity.all_bannerlink.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the inflated page view
        // itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the container only supplies layout parameters here; the view is
        // attached explicitly further down.
        View view = activity.getLayoutInflater().inflate(R.layout.lib_home_slider_adapter, container, false);
        ImageView banner = view.findViewById(R.id.banner);
        ImageView icon = view.findViewById(R.id.icon);

        TextView app_name = view.findViewById(R.id.slider_title);
        app_name.setText(ExitActivity.all_appname.get(position));


        Log.w("adapter", "Robin");
        // Picasso loads asynchronously, so the bundled placeholder is shown until the download
        // finishes.
        Picasso.with(activity.getApplicationContext()).load(ExitActivity.all_iconlink.get(position)).placeholder(R.drawable.appicon).into(icon);
        Picasso.with(activity.getApplicationContext()).load(ExitActivity.all_bannerlink.get(position)).placeholder(R.drawable.banner).into(banner);


        // The page must be attached before it is returned, or the pager has nothing to display for
        // this position.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position, so removing it
        // undoes that method's addView.
        container.removeView((View) object);
    }

    /**
     * Downloads the URL's content synchronously on the calling thread and decodes it into a
     * Drawable. Any exception, including a malformed URL or a network failure, yields null. On
     * Android's main thread, network access raises NetworkOnMainThreadException, which this catch
     * also turns into null.
     */
    public static Drawable LoadImageFromWebURL(String URL) {
        try {
            InputStream iStream = (InputStream) new URL(URL).getContent();
            Drawable drawable = Drawable.createFromStream(iStream, "src name");
            iStream.close();
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

}
