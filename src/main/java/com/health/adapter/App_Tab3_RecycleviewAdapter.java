/*
 * Adapter whose row count follows the size of ExitActivity.home_other_iconlink. Each row reads its
 * name, icon and link from the home_other lists at its position. A size and rating are drawn at
 * random each time the row is bound, and a tap opens the row's link through an ACTION_VIEW intent.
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

public class App_Tab3_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    /**
     * Used for Glide and for startActivity; the intent has no new-task flag, so an Activity
     * context is expected.
     */
    private Context context;

    public App_Tab3_RecycleviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lib_home_tab4_recycle_adapter, null);
        return new RecyclerViewHolders(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders recyclerViewHolder, final int i) {

        // home_other_appname must be at least as long as home_other_iconlink, because the row
        // count comes from the icon list.
        recyclerViewHolder.app_name.setText(ExitActivity.home_other_appname.get(i));
        //App_Size
        Random random = new Random();
        int appSize = random.nextInt(20);
        // Values run 0 to 19; 5 gives "5M", and a 0 skips the update, so a recycled row keeps its
        // old size text.
        if (appSize != 0) {
            recyclerViewHolder.app_size.setText(String.valueOf(appSize) + "M");
        }


        //Rate
        int appRate1 = random.nextInt(5);
        int appRate2 = random.nextInt(9);
        // appRate1 of 0, 1 or 2 is skipped; 4 with appRate2 = 2 shows " 4.2 | ".
        if (appRate1 != 0 && appRate1 != 1 && appRate1 != 2) {
            recyclerViewHolder.rate.setText(" " + String.valueOf(appRate1) + "." + appRate2 + " | ");
        }


        // Glide caches the transformed image on disk and shows the default icon while loading and
        // on error.
        Glide.with(context)
                .load(ExitActivity.home_other_iconlink.get(i))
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
                // home_other_launchurl also needs an entry at every icon index; the position is
                // captured when the row is bound.
                playstore.setData(Uri.parse(ExitActivity.home_other_launchurl.get(i)));
                context.startActivity(playstore);

            }
        });


    }



    @Override
    public int getItemCount() {
        // Tracks the icon list, so the row count changes if that list grows or shrinks before the
        // next layout pass.
        return ExitActivity.home_other_iconlink.size();
    }

}
