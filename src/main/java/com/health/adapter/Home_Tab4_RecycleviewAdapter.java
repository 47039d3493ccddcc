/*
 * Fills a fixed six-row RecyclerView from ExitActivity's home_other lists. Each row shows the app
 * name and icon for its index, plus a size label and a rating label built from random numbers. A
 * tap on the row opens that index's launch URL through an ACTION_VIEW intent started from the
 * stored Context. The home_other name, icon and launch URL lists must each hold at least six
 * entries, because the row count is hard-coded.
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
import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.R;

import java.util.Random;

public class Home_Tab4_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private Context context;

    public Home_Tab4_RecycleviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With a null parent, the root element's layout_* attributes are not applied during
        // inflation.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_home_tab4_recycle_adapter, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {


        // The random generator is created anew on each bind, so the labels vary from one rebind to
        // the next.
        Random r = new Random();
        // A draw of 14 shows "14M". A draw of 0 skips setText, leaving the recycled holder's
        // earlier label.
        int ran = r.nextInt(20);
        if (ran != 0) {
            holder.app_size.setText(String.valueOf(ran) + "M");
        }

        int ran1 = r.nextInt(5);
        int ran2 = r.nextInt(9);
        // Only ran1 values 3 and 4 produce a rating, for example " 3.5 | " when ran2 is 5. The
        // values 0, 1 and 2 leave the previous text.
        if (ran1 != 0 && ran1 != 1 && ran1 != 2) {
            holder.rate.setText(" " + String.valueOf(ran1) + "." + ran2 + " | ");
        }

        holder.app_name.setText(ExitActivity.home_other_appname.get(position));
        // Glide caches the decoded image on disk, uses the default icon as placeholder and on
        // error, and centre-crops with a cross-fade.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.lib_exit_app_default_icon)
                .centerCrop()
                .placeholder(R.drawable.lib_exit_app_default_icon);
        Glide.with(context).load(ExitActivity.home_other_iconlink.get(position)).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);

        holder.tab1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The listener captures this bind's position and is replaced the next time the
                // holder is bound.
                intent.setData(Uri.parse(ExitActivity.home_other_launchurl.get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Six rows are always reported, regardless of how long the home_other lists are.
        return 6;
    }
}
