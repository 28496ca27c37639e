/*
 * Stand-in for AChartEngine, which no package registry serves: only the pie chart members that
 * OMExamResultGraphActivity calls. It draws the background and the slices, nothing else.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private float startAngle;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    // Titles, labels, legend, margins, zoom buttons and clicks are not drawn by this stand-in.
    public void setChartTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setMargins(int[] margins) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setSelectableBuffer(int buffer) {
    }
}
