/*
 * Adapter for a fixed list of three suggested apps. Each row shows a name, a Glide-loaded icon,
 * and a size and rating made up at random, and a tap opens a link. All row data is read by
 * position from static lists on ExitActivity. Each row also has a badge that blinks from a handler
 * chain, started when the row is attached and ended once it is detached.
 */
package com.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.R;

import java.util.Random;

public class App_Tab1_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    /**
     * Used for Glide and for startActivity; the click intent sets no FLAG_ACTIVITY_NEW_TASK, so
     * this should be an Activity context.
     */
    private Context context;

    public App_Tab1_RecycleviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // No parent is passed, so the row's XML layout parameters are not applied and RecyclerView
        // supplies its own.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lib_app_tab1_recycle_adapter, null);
        return new RecyclerViewHolders(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders recyclerViewHolder, final int i) {

        //App_Size
        Random random = new Random();
        // nextInt(20) gives 0 to 19; 7 shows "7M". A 0 skips setText, so the view keeps its layout
        // text, or a recycled row's earlier size.
        int appSize = random.nextInt(20);
        if (appSize != 0) {
            recyclerViewHolder.app_size.setText(String.valueOf(appSize) + "M");
        }

        //Rate
        int appRate1 = random.nextInt(5);
        int appRate2 = random.nextInt(9);
        // appRate1 is 0 to 4, and only 3 or 4 pass; with 4 and appRate2 = 7 the text is " 4.7 | ".
        // Lower values leave the earlier text in place.
        if (appRate1 != 0 && appRate1 != 1 && appRate1 != 2) {
            recyclerViewHolder.rate.setText(" " + String.valueOf(appRate1) + "." + appRate2 + " | ");
        }


        // The name comes from home_tab1_appname, while the icon and link come from the home_tab2
        // lists at the same position. Each of these lists needs entries at positions 0 to 2.
        recyclerViewHolder.app_name.setText(ExitActivity.home_tab1_appname.get(i));

        // RESOURCE caching keeps the decoded, transformed image on disk, and the default icon
        // shows while loading and after a failed load.
        Glide.with(context)
                .load(ExitActivity.home_tab2_iconlink.get(i))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.lib_exit_app_default_icon)
                        .centerCrop()
                        .placeholder(R.drawable.lib_exit_app_default_icon))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(recyclerViewHolder.icon);


        recyclerViewHolder.tab1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent playstore = new Intent(Intent.ACTION_VIEW);
                // i is captured at bind time; each rebind replaces the listener, so a tap always
                // uses the row's current position.
                playstore.setData(Uri.parse(ExitActivity.home_tab2_launchurl.get(i)));
                context.startActivity(playstore);

            }
        });


    }


    /**
     * One blink chain per badge, started when it is attached; a rebind or a quick detach and
     * reattach keeps the chain it has, marked by the view's tag.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerViewHolders holder) {
        if (holder.blick_new.getTag() == null) {
            holder.blick_new.setTag(Boolean.TRUE);
            blink(holder.blick_new);
        }
    }

    /**
     * Toggles visibility every 500 ms on the handler's thread and reschedules itself while the
     * view is attached; once it is detached, as when the screen closes, the chain ends.
     */
    private void blink(final ImageView image) {
        // With no Looper argument, the Handler is bound to the calling thread: the UI thread on
        // attach, and the same thread on every later call from the posted runnable.
        final Handler handler = new Handler();
        // A new background thread does each 500 ms wait, so the UI thread never blocks; one
        // short-lived thread is made per toggle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored, and the toggle is posted early.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image.getVisibility() == View.VISIBLE) {
                            image.setVisibility(View.INVISIBLE);

                        } else {
                            image.setVisibility(View.VISIBLE);
                        }
                        if (ViewCompat.isAttachedToWindow(image)) {
                            blink(image);
                        } else {
                            // Clearing the tag lets onViewAttachedToWindow start a new chain the
                            // next time this badge is attached.
                            image.setTag(null);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the size of the ExitActivity lists.
        return 3;
    }

}
