/*
 * Stand-in for AChartEngine, which no package registry serves: only the pie chart members that
 * OMExamResultGraphActivity calls. It draws the background and the slices, nothing else.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    // Slice i takes its share of the values' total and the colour of series renderer i.
    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        float angle = renderer.getStartAngle();
        for (int i = 0; i < series.getItemCount() && total > 0; i++) {
            float sweep = (float) (360 * series.getValue(i) / total);
            paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
    }
}
