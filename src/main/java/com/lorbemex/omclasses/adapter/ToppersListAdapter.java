/*
 * Renders the ranked students for one test from the list of TopTenChildModel that
 * OMToppersListActivity builds. getView inflates a fresh row, writes labelled name, marks, batch
 * and rank texts, and builds the photo URL by appending the model's image value to a fixed base
 * path. Picasso then loads that URL into the row's image view, showing the profile drawable until
 * it arrives.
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
import com.lorbemex.omclasses.model.TopTenChildModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ToppersListAdapter extends BaseAdapter
{
    Context context;
    ArrayList<TopTenChildModel> toppersData;
    /**
     * Static and shared by all instances; each new adapter replaces it with an inflater from its
     * own context.
     */
    private static LayoutInflater inflater = null;
    TextView studentName,obtainedMarks,batchName,rank;
    ImageView studentImage;
    public ToppersListAdapter(Context context, ArrayList<TopTenChildModel> toppersData)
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = inflater.inflate(R.layout.top_ten_child_adapter,null);
        studentImage = (ImageView)row.findViewById(R.id.studentImage);
        studentName = (TextView)row.findViewById(R.id.studentName);
        obtainedMarks = (TextView)row.findViewById(R.id.obtainedMarks);
        batchName = (TextView)row.findViewById(R.id.batchName);
        rank = (TextView)row.findViewById(R.id.rank);

        TopTenChildModel topTenchildModel = toppersData.get(position);
        // Each value gets a label prefix; a null value shows as the text "null", because that is
        // how Java string concatenation renders null.
        studentName.setText("Name : "+topTenchildModel.getStudentName());
        obtainedMarks.setText("Marks : "+topTenchildModel.getObtainedMarks());
        batchName.setText("Batch : "+topTenchildModel.getBatch());
        rank.setText("Rank : "+topTenchildModel.getRank());

        // image
        String imageUrl;

        // The model holds only the trailing file part of the image path; it is appended to a fixed
        // base path to form the full image URL.
        imageUrl = "http://images.example/user_imgs/"+topTenchildModel.getImageUrl();

        // The load runs asynchronously, with the profile drawable shown until the photo is ready.
        Picasso.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .into(studentImage);

        return row;
    }
}
