/*
 * Lists exam schedule entries from three parallel arrays of test names, topic names and dates,
 * with the dates array deciding how many rows there are. Each getView inflates a fresh row, sets
 * its three texts from the same index, and gives the first row its own background colour.
 */
package com.lorbemex.omclasses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbemex.omclasses.R;

public class OMExamScheduleAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater;
    String testNames[],topicNames[],dates[];
    public OMExamScheduleAdapter(Context context, String testNames[], String topicNames[], String dates[])
    {
        this.context = context;
        this.testNames = testNames;
        this.topicNames = topicNames;
        this.dates = dates;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public Object getItem(int position) {
        // The item at a position is its date string.
        return dates[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View gridView;
        TextView textTestName,textTopicName,textDate;
        LinearLayout ll;
        // A new row is inflated on every call, so rows never carry state over from earlier
        // positions.
        gridView = inflater.inflate(R.layout.exam_schedule_adapter,null);
        textTestName = (TextView)gridView.findViewById(R.id.textTestName);
        textTopicName = (TextView)gridView.findViewById(R.id.textTopicName);
        textDate = (TextView)gridView.findViewById(R.id.textDate);
        ll = (LinearLayout)gridView.findViewById(R.id.ll);
        // Only position 0 gets the grid_eleven colour; the other rows keep the layout's default
        // background.
        if(position == 0)
        {
            ll.setBackgroundResource(R.color.grid_eleven);
        }
        textTestName.setText(testNames[position]);
        textTopicName.setText(topicNames[position]);
        textDate.setText(dates[position]);
        return gridView;
    }
}
