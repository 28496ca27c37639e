/*
 * Builds one grid cell per question of a finished exam from three parallel arrays: question
 * number, chosen answer and correct answer. getCount follows correctAnswers, so the other two
 * arrays need at least as many entries. Each getView inflates a new cell, fills in the three
 * texts, and picks a mark image by comparing the chosen answer with the correct one.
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

public class OMExamDetailsAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater;
    String questionNumbers[],selectedAnswers[],correctAnswers[];
    public OMExamDetailsAdapter(Context context, String questionNumbers[], String selectedAnswers[], String correctAnswers[])
    {
        this.context = context;
        this.questionNumbers = questionNumbers;
        this.selectedAnswers = selectedAnswers;
        this.correctAnswers = correctAnswers;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return correctAnswers.length;
    }

    @Override
    public Object getItem(int i) {
        return correctAnswers[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View gridView;
        TextView textQuestionNumber,textSelectedAns,textCorrectAnss;
        ImageView ansImage;
        // A new cell is inflated on each call; the recycled view passed in is not used.
        gridView = inflater.inflate(R.layout.exam_details_adapter,null);
        textQuestionNumber = (TextView)gridView.findViewById(R.id.textQuestionNumber);
        textSelectedAns = (TextView)gridView.findViewById(R.id.textSelected);
        textCorrectAnss = (TextView)gridView.findViewById(R.id.textCorrect);
        ansImage = (ImageView)gridView.findViewById(R.id.ansImage);

        textQuestionNumber.setText(questionNumbers[position]);
        textSelectedAns.setText(selectedAnswers[position]);
        textCorrectAnss.setText(correctAnswers[position]);

        // A case-insensitive match counts as correct, so "b" against "B" shows the correct icon.
        // This check runs first, ahead of the "@" test below.
        if(textSelectedAns.getText().toString().equalsIgnoreCase(textCorrectAnss.getText().toString()))
        {
            ansImage.setImageResource(R.drawable.correct);
        }
        else if(textSelectedAns.getText().toString().equals("@"))
        {
            ansImage.setImageResource(R.drawable.unattempt);
        }
        else
        {
            // Any other mismatch is shown as wrong.
            ansImage.setImageResource(R.drawable.wrong);
        }

        return gridView;
    }
}
