/*
 * Fills a fixed three-row RecyclerView whose data source is chosen at bind time by the shared
 * value exitpage_Utils.pos: 1 selects the home_tab1 lists, 2 the home_tab2 lists and 3 the
 * home_tab3 lists of ExitActivity. Each row gets a size label and a rating label built from random
 * numbers, then the chosen list's name and icon, and a tap listener that opens the same list's
 * launch URL with an ACTION_VIEW intent. For any other pos value, the name, icon and listener are
 * left untouched. pos is read on every bind rather than once, so changing it affects rows bound
 * afterwards but not rows already on screen until they are rebound. Each selected list needs at
 * least three entries.
 */
package com.health.adapter;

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
import com.health.adsFragments.exitpage_Utils;
import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.R;

import java.util.Random;

public class More_Tab1_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private Context context;

    public More_Tab1_RecycleviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // This adapter reuses the home tab 4 row layout, so RecyclerViewHolders finds the same
        // views here as in that adapter. A null parent means the root's layout_* attributes are
        // not applied during inflation.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_home_tab4_recycle_adapter, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {


        // A new Random on each bind makes the size and rating differ every time a row is rebound.
        Random r = new Random();
        // A draw of 9 shows "9M"; on 0 the recycled holder's previous text stays.
        int ran = r.nextInt(20);
        if (ran != 0) {
            holder.app_size.setText(String.valueOf(ran) + "M");
        }

        int ran1 = r.nextInt(5);
        int ran2 = r.nextInt(9);
        // A rating appears only for ran1 of 3 or 4, such as " 4.2 | " with ran2 = 2; otherwise the
        // earlier text remains.
        if (ran1 != 0 && ran1 != 1 && ran1 != 2) {
            holder.rate.setText(" " + String.valueOf(ran1) + "." + ran2 + " | ");
        }


        // For example, pos = 2 takes the second branch, and row 1 then shows home_tab2_appname[1]
        // and opens home_tab2_launchurl[1]. A pos of 0 or 4 matches no branch, so a recycled
        // holder keeps the name, icon and click target of the row it showed last.
        if (exitpage_Utils.pos == 1) {
            holder.app_name.setText(ExitActivity.home_tab1_appname.get(position));
            // Glide caches the decoded image on disk, shows the default icon while loading and on
            // failure, centre-crops and cross-fades.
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
                    // The bind-time position and the branch taken are fixed into this listener; a
                    // rebind installs a new one.
                    intent.setData(Uri.parse(ExitActivity.home_tab1_launchurl.get(position)));
                    context.startActivity(intent);
                }
            });
        } else if (exitpage_Utils.pos == 2) {
            holder.app_name.setText(ExitActivity.home_tab2_appname.get(position));
            // Same request settings as the first branch, applied to the tab2 icon list.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.lib_exit_app_default_icon)
                    .centerCrop()
                    .placeholder(R.drawable.lib_exit_app_default_icon);
            Glide.with(context).load(ExitActivity.home_tab2_iconlink.get(position)).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);
            holder.tab1_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ExitActivity.home_tab2_launchurl.get(position)));
                    context.startActivity(intent);
                }
            });
        } else if (exitpage_Utils.pos == 3) {
            holder.app_name.setText(ExitActivity.home_tab3_appname.get(position));
            // Same request settings again, applied to the tab3 icon list.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.lib_exit_app_default_icon)
                    .centerCrop()
                    .placeholder(R.drawable.lib_exit_app_default_icon);
            Glide.with(context).load(ExitActivity.home_tab3_iconlink.get(position)).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);
            holder.tab1_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ExitActivity.home_tab3_launchurl.get(position)));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows for every pos value, so each selected list must have at least three
        // entries.
        return 3;
    }
}
