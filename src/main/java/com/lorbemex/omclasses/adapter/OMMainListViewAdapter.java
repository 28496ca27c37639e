/*
 * Renders menu entries as rows, each with a floating action button icon and a title, one
 * NavigationDrawerItem per row. getView inflates a fresh row, sets the button image from the
 * item's icon resource, tints it grey and shows the item's title. The row's look does not depend
 * on its position.
 */
package com.lorbemex.omclasses.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbemex.omclasses.R;
import com.lorbemex.omclasses.model.NavigationDrawerItem;

import java.util.Collections;
import java.util.List;

public class OMMainListViewAdapter extends BaseAdapter
{
    Context context;
    /**
     * Starts as an empty list and is replaced by the list passed to the constructor.
     */
    List<NavigationDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    int color[] = {R.color.grid_one,R.color.gridOne,R.color.gridTwo,R.color.gridThree,R.color.gridFive,R.color.gridFour,R.color.gridSix,R.color.gridSeven,
            R.color.grid_three,R.color.grid_five,R.color.grid_four,R.color.grid_six,R.color.grid_ten,R.color.grid_eleven};

    public OMMainListViewAdapter(Context context, List<NavigationDrawerItem> data)
    {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.main_list_adapter,null);
        FloatingActionButton fab = (FloatingActionButton)row.findViewById(R.id.fab);
        TextView name = (TextView)row.findViewById(R.id.name);
        NavigationDrawerItem current = data.get(position);
        // getIcon supplies a drawable resource id for the button image.
        fab.setImageResource(current.getIcon());
        // Every row gets the same grey tint, parsed from a #RRGGBB string.
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#a9a9a9"));
        fab.setBackgroundTintList(colorStateList);
        name.setText(current.getTitle());
        return row;
    }
}
