/*
 * Feeds a list with one exam result per row, taken from six parallel string arrays in which index
 * n of each array describes result n. getCount uses the length of rank, so the other five arrays
 * must be at least that long. getView reuses a recycled row when it is given one, fills the row's
 * six text views from the arrays at that position, and slides the row up into place.
 */
package com.lorbemex.omclasses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbemex.omclasses.R;

public class ExamResultAdapter extends BaseAdapter
{
    Context context;
    /**
     * Parallel arrays: entry n of each belongs to the same result row.
     */
    String rank[],marks[],total[],testName[],topicName[],date[];

    private LayoutInflater inflater;
    private TextView textRank,textMarks,textTotal,textTestName,textTopicName,textDate;
    public ExamResultAdapter(Context context, String rank[], String marks[], String total[], String testName[], String topicName[], String date[])
    {
        this.context = context;
        this.rank = rank;
        this.marks = marks;
        this.total = total;
        this.testName = testName;
        this.topicName = topicName;
        this.date = date;
    }

    @Override
    public int getCount() {
        return rank.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // The inflater is created on the first getView and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused; a new one is inflated only when none is passed in.
        if (view == null)
            view = inflater.inflate(R.layout.exam_result_adapter,null);

        // casting

        textRank = (TextView)view.findViewById(R.id.textRank);
        textMarks = (TextView)view.findViewById(R.id.textMarks);
        textTotal = (TextView)view.findViewById(R.id.textTotal);
        textTestName = (TextView)view.findViewById(R.id.textTestName);
        textTopicName = (TextView)view.findViewById(R.id.textTopicName);
        textDate = (TextView)view.findViewById(R.id.textDate);

        // set text

        textRank.setText(rank[position]);
        textMarks.setText(marks[position]);
        textTotal.setText(total[position]);
        textTestName.setText(testName[position]);
        textTopicName.setText(topicName[position]);
        textDate.setText(date[position]);

        // The row starts a quarter of the parent's height below its place and moves up to it over
        // 600 ms; with an 800 px parent it starts 200 px down. This runs on every getView, so rows
        // scrolled back into view animate again.
        Animation animationY = new TranslateAnimation(0, 0, parent.getHeight()/4, 0);
        animationY.setDuration(600);
        view.startAnimation(animationY);

        return view;
    }
}
