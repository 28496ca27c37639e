/*
 * Stand-in for AChartEngine, which no package registry serves: only the pie chart members that
 * OMExamResultGraphActivity calls. It draws the background and the slices, nothing else.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
