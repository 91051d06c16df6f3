/*
 * Binds each entry of the given list to an inflated pager_item view, loads the icon with Picasso,
 * and opens the app's store page on tap. The item count is the count passed in, not the list size.
 * The caller must keep count no larger than the list, or binding a position past its end throws
 * IndexOutOfBoundsException. Pages are recycled, so every bind sets the name, the icon request and
 * the click listener again.
 */
package com.synolia.boarderlight.Recycl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.synolia.boarderlight.Adds.Adds;
import com.synolia.boarderlight.R;

import java.util.List;

/**
 * One page for each of the publisher's apps: its icon and name. Tapping a page opens the app's
 * store page.
 */
public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.Page> {
    public Context context;
    public List<Adds.Cars> apps;
    /**
     * Number of pages reported to the RecyclerView; binding reads apps at each position below it.
     */
    public int count;

    public PagerAdapter(Context context, List<Adds.Cars> apps, int count) {
        this.context = context;
        this.apps = apps;
        this.count = count;
    }

    @Override
    public Page onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Page(LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Page page, int position) {
        // Final so the click listener can capture the app of this binding; a recycled page gets a
        // new listener when it is bound again, so a tap always follows the item it currently
        // shows.
        final Adds.Cars app = apps.get(position);
        page.name.setText(app.getName());
        // Picasso loads the icon in the background and cancels any earlier request for the same
        // ImageView, so a recycled page does not end up with a stale icon.
        Picasso.with(context).load(app.getIcon()).into(page.icon);
        page.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme opens the store app; when no activity handles it,
                // startActivity throws ActivityNotFoundException and the store's web page for the
                // same package is opened instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getAppurl())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getAppurl())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Finds the icon and name views once per inflated view, so binding does not search the
     * hierarchy again.
     */
    public static class Page extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public Page(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
        }
    }
}
