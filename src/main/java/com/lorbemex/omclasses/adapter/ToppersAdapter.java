/*
 * Lists the tests that have a toppers list, one TopTenParentModel per row showing its test name,
 * topic and date. Each getView inflates a fresh row and fills its three text views from the model
 * at that position.
 */
package com.lorbemex.omclasses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbemex.omclasses.R;
import com.lorbemex.omclasses.model.TopTenParentModel;

import java.util.ArrayList;

public class ToppersAdapter extends BaseAdapter
{
    Context context;
    ArrayList<TopTenParentModel> toppersData;
    /**
     * Static, so it is shared by all instances; each constructor overwrites it with an inflater
     * from the newest context.
     */
    private static LayoutInflater inflater = null;
    /**
     * Overwritten on every getView, so these fields hold only the views of the last row built.
     */
    TextView testName,topicName,testDate;
    public ToppersAdapter(Context context, ArrayList<TopTenParentModel> toppersData)
    {
        this.context = context;
        this.toppersData = toppersData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return toppersData.size();
    }

    @Override
    public Object getItem(int position) {
        return toppersData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(R.layout.top_ten_parent_adapter, null);
        testName = (TextView)row.findViewById(R.id.testName);
        topicName = (TextView)row.findViewById(R.id.topicName);
        testDate = (TextView)row.findViewById(R.id.testDate);

        TopTenParentModel topTenParentModel = toppersData.get(position);
        testName.setText(topTenParentModel.getTestName());
        topicName.setText(topTenParentModel.getTopicName());
        testDate.setText(topTenParentModel.getTestDate());

        return row;
    }
}
