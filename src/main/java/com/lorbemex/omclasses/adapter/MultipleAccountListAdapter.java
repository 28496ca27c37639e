/*
 * Backs a list of accounts, one row per entry in names, with the photo at the same index of urls.
 * Position i shows names[i] and urls[i], so the two arrays run in parallel. The count comes from
 * names, which means urls must be at least as long.
 */
package com.lorbemex.omclasses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbemex.omclasses.R;
import com.squareup.picasso.Picasso;

/**
 * One row per account sharing a mobile number: the student's photo and name. A url of "default"
 * shows the profile placeholder.
 */
public class MultipleAccountListAdapter extends BaseAdapter
{
    Context context;
    /**
     * Parallel arrays: index i of each describes the same account.
     */
    String names[], urls[];
    LayoutInflater inflater;

    public MultipleAccountListAdapter(Context context, String names[], String urls[])
    {
        this.context = context;
        this.names = names;
        this.urls = urls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name, not the url, for the given position.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so no view state carries over from convertView.
        View row = inflater.inflate(R.layout.multiple_account_list_adapter, null);
        ImageView image = (ImageView) row.findViewById(R.id.image);
        TextView name = (TextView) row.findViewById(R.id.name);
        name.setText(names[position]);
        // The exact string "default" skips the network load. Any other value is loaded by Picasso,
        // with the profile drawable shown until the image arrives.
        if (urls[position].equals("default")) {
            image.setImageResource(R.drawable.profile);
        } else {
            Picasso.with(context)
                    .load(urls[position])
                    .placeholder(R.drawable.profile)
                    .into(image);
        }
        return row;
    }
}
