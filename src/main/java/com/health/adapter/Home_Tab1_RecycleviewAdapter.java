/*
 * Fills a fixed three-row RecyclerView from ExitActivity's home_tab1 lists. Each row shows the app
 * name and icon for its index, plus a size label and a rating label built from random numbers. A
 * tap on the row opens that index's launch URL through an ACTION_VIEW intent started from the
 * stored Activity. Rows 0, 1 and 2 also get red, blue and violet backgrounds. The home_tab1 name,
 * icon and launch URL lists must each hold at least three entries, because the row count is
 * hard-coded rather than read from them.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.R;

import java.util.Random;

public class Home_Tab1_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private Context context;
    private Activity activity;

    public Home_Tab1_RecycleviewAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With a null parent, the root element's layout_* attributes are not applied by a parent
        // during inflation; RecyclerView assigns its own layout parameters when the row is added.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_home_tab1_recycle_adapter, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {


        // A new Random is created on every bind, so the size and rating change whenever a row is
        // bound again, for example after it scrolls out and back.
        Random r = new Random();
        // nextInt(20) yields 0 to 19; for example, 7 gives "7M". On 0 the text is left untouched,
        // so a recycled holder keeps the label of the row it showed before.
        int ran = r.nextInt(20);
        if (ran != 0) {
            holder.app_size.setText(String.valueOf(ran) + "M");
        }

        int ran1 = r.nextInt(5);
        int ran2 = r.nextInt(9);
        // Only ran1 values 3 and 4 set a rating, and ran2 runs from 0 to 8. For example, ran1 = 4
        // and ran2 = 6 give " 4.6 | ". The other three ran1 values leave the previous text in
        // place.
        if (ran1 != 0 && ran1 != 1 && ran1 != 2) {
            holder.rate.setText(" " + String.valueOf(ran1) + "." + ran2 + " | ");
        }

        holder.app_name.setText(ExitActivity.home_tab1_appname.get(position));

        // Glide caches the decoded resource on disk, shows the default icon while loading and on
        // failure, and centre-crops the result.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.lib_exit_app_default_icon)
                .centerCrop()
                .placeholder(R.drawable.lib_exit_app_default_icon);
        Glide.with(context).load(ExitActivity.home_tab1_iconlink.get(position)).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);

        holder.tab1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position is captured when the row is bound. The listener is replaced on each
                // bind, so a tap opens the URL for the index this holder last showed.
                intent.setData(Uri.parse(ExitActivity.home_tab1_launchurl.get(position)));
                activity.startActivity(intent);
            }
        });

        // Only indices 0 to 2 get a background, which covers every row because getItemCount
        // returns 3.
        if (position == 0) {
            holder.tab1_background.setBackgroundResource(R.drawable.lib_exit_home_special_item_bg_red);
        } else if (position == 1) {
            holder.tab1_background.setBackgroundResource(R.drawable.lib_exit_home_special_item_bg_blue);
        } else if (position == 2) {
            holder.tab1_background.setBackgroundResource(R.drawable.lib_exit_home_special_item_bg_violet);

        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 3 and does not depend on the sizes of the ExitActivity lists.
        return 3;
    }
}
