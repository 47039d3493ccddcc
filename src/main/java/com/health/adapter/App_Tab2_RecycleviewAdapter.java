/*
 * Adapter for a fixed six-row list of suggested apps, read by position from the home_tab3 lists on
 * ExitActivity. Each row shows a name, a Glide-loaded icon, and a size and rating made up at
 * random for every bind. A tap opens the row's link through an ACTION_VIEW intent.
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

public class App_Tab2_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    /**
     * Used for Glide and for starting the link intent; that intent adds no new-task flag, so an
     * Activity context is expected.
     */
    private Context context;

    public App_Tab2_RecycleviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lib_app_tab2_recycle_adapter, null);
        return new RecyclerViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders recyclerViewHolder, final int i) {
        Random random = new Random();

        //App_Size
        int appSize = random.nextInt(20);
        // nextInt(20) yields 0 to 19, so 12 shows "12M"; a 0 leaves whatever text the recycled
        // view already holds.
        if (appSize != 0) {
            recyclerViewHolder.app_size.setText(String.valueOf(appSize) + "M");
        }


        //Rate
        int appRate1 = random.nextInt(5);
        int appRate2 = random.nextInt(9);
        // Only an appRate1 of 3 or 4 is shown, so 3 and 0 give " 3.0 | "; a new Random per bind
        // means the values change whenever the row is rebound.
        if (appRate1 != 0 && appRate1 != 1 && appRate1 != 2) {
            recyclerViewHolder.rate.setText(" " + String.valueOf(appRate1) + "." + appRate2 + " | ");
        }

        // All three home_tab3 lists are read at the same index and need entries for positions 0 to
        // 5.
        recyclerViewHolder.app_name.setText(ExitActivity.home_tab3_appname.get(i));
        Glide.with(context)
                .load(ExitActivity.home_tab3_iconlink.get(i))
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
                // i is fixed when the row is bound, and rebinding installs a new listener with the
                // new position.
                playstore.setData(Uri.parse(ExitActivity.home_tab3_launchurl.get(i)));
                context.startActivity(playstore);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Always six rows, independent of the list sizes.
        return 6;
    }

}
