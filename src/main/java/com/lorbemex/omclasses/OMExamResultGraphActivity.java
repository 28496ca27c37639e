/*
 * Shows an exam result as a pie chart built with AChartEngine from three counts passed in the
 * launching intent: correct, incorrect and unattempted. onCreate reads the counts, sets up the
 * shared DefaultRenderer and attaches the chart view to the chart layout. It then runs at most one
 * fill method, chosen by which counts are nonzero. Each fill method appends slices to the shared
 * CategorySeries and a SimpleSeriesRenderer per drawn slice to the shared renderer, then repaints
 * the view onCreate already attached. Because the view exists before any slice does, that repaint
 * is what makes the data appear.
 */
package com.lorbemex.omclasses;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class OMExamResultGraphActivity extends AppCompatActivity {
    private GraphicalView mChartView;
    /**
     * Counts read from the intent extras; each is 0 when its extra is absent, and which of the
     * three are nonzero decides the fill method.
     */
    int correct = 0, incorrect = 0, unattempted = 0;
    /**
     * pieChartValues holds slice values in the order the running fill method uses, and the
     * two-slice methods replace it with a new two-element array; COLORS is reset by each fill
     * method to its slice colors in that same order.
     */
    int[] pieChartValues, COLORS;
    /**
     * Slice labels used only by fillPieChart, index-aligned with the three-element pieChartValues:
     * 0 correct, 1 incorrect, 2 unattempted.
     */
    String names[] = {"Correct", "Incorrect", "Unattempted"};
    public static final String TYPE = "type";
    /**
     * Series and renderer are shared by onCreate and every fill method; the color index
     * getItemCount() - 1, taken right after each add, matches each new renderer's color to the
     * slice just added.
     */
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omexam_result_graph);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.activity_result_analysis_action_bar_layout);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();

        // Missing extras fall back to 0, so an intent carrying none of them leaves all three at 0,
        // which matches none of the branches below and draws no slices.
        unattempted = intent.getIntExtra("final_unattempted", 0);
        correct = intent.getIntExtra("final_currect", 0);
        incorrect = intent.getIntExtra("final_wrong", 0);
        if (correct == 0) {
        }
        Log.e("correct", String.valueOf(correct));
        Log.e("incorrect", String.valueOf(incorrect));
        Log.e("unattempe", String.valueOf(unattempted));
        pieChartValues = new int[3];
        try {
            pieChartValues[0] = correct;
            pieChartValues[1] = incorrect;
            pieChartValues[2] = unattempted;
        } catch (Exception e) {
        }

        mRenderer.setApplyBackgroundColor(true);
        // Alpha 100 out of 255 makes the dark grey background partly transparent.
        mRenderer.setBackgroundColor(Color.argb(100, 50, 50, 50));
        mRenderer.setChartTitleTextSize(20);
        mRenderer.setLabelsTextSize(15);
        mRenderer.setLegendTextSize(15);
        // AChartEngine reads the margins as top, left, bottom, right.
        mRenderer.setMargins(new int[]{20, 30, 15, 0});
        mRenderer.setZoomButtonsVisible(true);
        // The first slice starts at 90 degrees.
        mRenderer.setStartAngle(90);

        // On a new activity instance mChartView is still null here, so this branch builds the
        // chart view around mSeries and mRenderer and adds it to the chart layout, sized to fill
        // it.
        if (mChartView == null) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.chart);

            mChartView = ChartFactory.getPieChartView(this, mSeries, mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);

            layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            mChartView.repaint();
        }
        // The seven conditions below are mutually exclusive, one per pattern of nonzero counts, so
        // at most one fill method runs. Example: correct 7, incorrect 0, unattempted 3 matches
        // only the correct-and-unattempted branch, giving a green slice of 7 and a yellow slice of
        // 3.
        if ((correct != 0) && (incorrect != 0) && (unattempted != 0)) {

            fillPieChart();
        }
        if ((correct == 0) && (incorrect == 0) && (unattempted != 0)) {

            fillPieChartWithUnattempt();
        }
        if ((correct == 0) && (incorrect != 0) && (unattempted != 0)) {

            fillPieChartWithIncorrectAndUnAttempt();
        }
        if ((correct != 0) && (incorrect == 0) && (unattempted != 0)) {

            fillPieChartWithCorrectAndUnAttempt();
        }
        if ((correct != 0) && (incorrect == 0) && (unattempted == 0)) {
            fillPieChartWithCorrect();

        }
        if ((correct == 0) && (incorrect != 0) && (unattempted == 0)) {

            fillPieChartWithInorrect();
        }
        if ((correct != 0) && (incorrect != 0) && (unattempted == 0)) {

            fillPieChartWithCOrrectAndInCOrrect();
        }


    }


    /**
     * Single red slice from pieChartValues[1]; right after the add getItemCount() is 1, so the
     * color index is (1 - 1) % 1 = 0.
     */
    private void fillPieChartWithInorrect() {
        COLORS = new int[]{Color.RED};
        mSeries.add("Incorrect", pieChartValues[1]);
        SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
        renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

        mRenderer.addSeriesRenderer(renderer);
        if (mChartView != null) {
            mChartView.repaint();
        }
    }

    /**
     * Single green slice from pieChartValues[0], colored by the same index arithmetic, which again
     * gives 0.
     */
    private void fillPieChartWithCorrect() {
        mSeries.add("Correct", pieChartValues[0]);
        COLORS = new int[]{Color.GREEN};
        SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
        renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

        mRenderer.addSeriesRenderer(renderer);
        if (mChartView != null) {
            mChartView.repaint();
        }

    }

    private void fillPieChartWithCorrectAndUnAttempt() {
        // Rebuilds pieChartValues with just the two counts to draw, so indices 0 and 1 line up
        // with the local names and COLORS.
        pieChartValues = new int[2];
        pieChartValues[0] = correct;
        pieChartValues[1] = unattempted;
        COLORS = new int[]{Color.GREEN, Color.YELLOW};
        String names[] = {"Correct", "Unattempted"};
        COLORS = new int[]{Color.GREEN, Color.YELLOW};
        for (int i = 0; i < pieChartValues.length; i++) {

            mSeries.add(names[i], pieChartValues[i]);


            // Only a nonzero value gets a renderer; onCreate calls this only when both counts are
            // nonzero, so both slices get one. getItemCount() is 1 and then 2, giving COLORS[0]
            // green for correct and COLORS[1] yellow for unattempted.
            if (pieChartValues[i] != 0) {
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();

                renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

                mRenderer.addSeriesRenderer(renderer);


            }


            // Repaints after each slice so the attached view reflects the series as it grows.
            if (mChartView != null) {
                mChartView.repaint();
            }


        }
    }

    private void fillPieChartWithIncorrectAndUnAttempt() {
        // Same two-slice scheme as fillPieChartWithCorrectAndUnAttempt, with incorrect first in
        // red and unattempted second in yellow.
        pieChartValues = new int[2];
        pieChartValues[0] = incorrect;
        pieChartValues[1] = unattempted;

        String names[] = {"Incorrect", "Unattempted"};

        COLORS = new int[]{Color.RED, Color.YELLOW};
        for (int i = 0; i < pieChartValues.length; i++) {

            mSeries.add(names[i], pieChartValues[i]);


            if (pieChartValues[i] != 0) {
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();

                renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

                mRenderer.addSeriesRenderer(renderer);


            }


            if (mChartView != null) {
                mChartView.repaint();
            }


        }
    }

    private void fillPieChartWithCOrrectAndInCOrrect() {
        // Same two-slice scheme, with correct first in green and incorrect second in red; onCreate
        // calls it only when unattempted is 0.
        pieChartValues = new int[2];
        pieChartValues[0] = correct;
        pieChartValues[1] = incorrect;
        String names[] = {"Correct", "Incorrect"};

        COLORS = new int[]{Color.GREEN, Color.RED};
        for (int i = 0; i < pieChartValues.length; i++) {

            mSeries.add(names[i], pieChartValues[i]);


            if (pieChartValues[i] != 0) {
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();

                renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

                mRenderer.addSeriesRenderer(renderer);


            }


            if (mChartView != null) {
                mChartView.repaint();
            }


        }
    }


    /**
     * Single yellow slice from pieChartValues[2], the unattempted count, still at its index in the
     * three-element array filled in onCreate.
     */
    private void fillPieChartWithUnattempt() {
        COLORS = new int[]{Color.YELLOW};
        mSeries.add("Unattempt", pieChartValues[2]);
        SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
        renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

        mRenderer.addSeriesRenderer(renderer);
        if (mChartView != null) {
            mChartView.repaint();
        }
    }

    /**
     * Sets a few of the series renderers and fills the PieChart
     */

    public void fillPieChart() {
        // Reached only when all three counts are nonzero; getItemCount() is 1, 2 and 3 after each
        // add, so the slices come out green, red, yellow, matching names.
        COLORS = new int[]{Color.GREEN, Color.RED, Color.YELLOW};
        for (int i = 0; i < pieChartValues.length; i++) {

            mSeries.add(names[i], pieChartValues[i]);

            if (pieChartValues[i] != 0) {
                SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();

                renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);

                mRenderer.addSeriesRenderer(renderer);


            }


            if (mChartView != null) {
                mChartView.repaint();
            }


        }
    }

    /**
     * The Up arrow closes this screen with finish(), returning to the activity beneath it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


}
