/*
 * Stand-in for AChartEngine, which no package registry serves: only the pie chart members that
 * OMExamResultGraphActivity calls. It draws the background and the slices, nothing else.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
