/*
 * Stand-in for AChartEngine, which no package registry serves: only the pie chart members that
 * OMExamResultGraphActivity calls. It draws the background and the slices, nothing else.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    private final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
    }

    public void add(String category, double value) {
        values.add(value);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public int getItemCount() {
        return values.size();
    }
}
