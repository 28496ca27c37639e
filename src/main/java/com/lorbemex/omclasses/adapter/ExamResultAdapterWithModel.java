/*
 * Uses the same row layout and slide-in as ExamResultAdapter, but takes each row's data from one
 * ExamResultModel in a list instead of from parallel arrays. getView reuses a recycled row when it
 * is given one, copies the model's rank, marks, total, test name, description and date into the
 * row's text views, and animates it. The constructor keeps the list reference, so the count and
 * the rows follow whatever the list holds each time the view asks.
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
import com.lorbemex.omclasses.model.ExamResultModel;

import java.util.List;

public class ExamResultAdapterWithModel extends BaseAdapter
{
    private Context context;
    private List<ExamResultModel> resultModelList;
    private LayoutInflater inflater;
    private TextView textRank,textMarks,textTotal,textTestName,textTopicName,textDate;

    public ExamResultAdapterWithModel(Context context, List<ExamResultModel> resultModelList)
    {
        this.context = context;
        this.resultModelList = resultModelList;
    }

    @Override
    public int getCount() {
        // An empty list gives a list with no rows.
        return resultModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return resultModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater is created lazily on the first row and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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

        ExamResultModel examResultModel = resultModelList.get(i);

        textRank.setText(examResultModel.getStrRank());
        textMarks.setText(examResultModel.getStrMarks());
        textTotal.setText(examResultModel.getStrTotalMarks());
        textTestName.setText(examResultModel.getStrTestName());
        // The topic column shows the model's description.
        textTopicName.setText(examResultModel.getStrDescription());
        textDate.setText(examResultModel.getStrTestDate());


        // The row starts a quarter of the parent's height lower and slides up over 600 ms; a 600
        // px parent gives a 150 px start offset.
        Animation animationY = new TranslateAnimation(0, 0, viewGroup.getHeight()/4, 0);
        animationY.setDuration(600);
        view.startAnimation(animationY);

        return view;
    }
}
