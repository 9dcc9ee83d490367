/*
 * Draws five horizontal grid lines inside padded margins, then scales the points so the largest
 * value reaches the top line and zero sits on the bottom line, spacing them evenly across the
 * width. The filled area and the line are drawn first, then each point's dot, value and label, and
 * last an extra ring on the final point. The view keeps its own copy of the points, so only
 * another setDataTotal call changes what is drawn.
 */
package com.quanovio.app.merchants.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quanovio.app.merchants.beans.PageViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation report's line chart: one point per PageViewData, labelled below, its value
 * above, over horizontal grid lines, with the area under the line filled. setPaints gives the
 * colours, setDataTotal the points; each redraws the chart.
 */
public class LineChartView extends View {
    /**
     * Counts the gaps between grid lines: the loop in onDraw runs from 0 to GRID_LINES inclusive,
     * so 4 gives five lines, the first on top and the last on bottom.
     */
    private static final int GRID_LINES = 4;

    private final List<PageViewData> mData = new ArrayList<>();
    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLastPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One density-independent pixel in screen pixels; every size in this view is a multiple of it,
     * so the chart looks the same across screen densities.
     */
    private final float mDp;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mGridPaint.setStrokeWidth(mDp);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDp);
        mLabelPaint.setTextSize(10 * mDp);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(10 * mDp);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mLastPaint.setStyle(Paint.Style.STROKE);
        mLastPaint.setStrokeWidth(2 * mDp);
    }

    /**
     * The colours of the area under the line, the grid, the line, the points, the labels, the
     * points' centres, the values, and the ring around the last point.
     */
    public void setPaints(int areaColor, int gridColor, int lineColor, int pointColor, int labelColor,
                          int holeColor, int valueColor, int lastColor) {
        mAreaPaint.setColor(areaColor);
        mGridPaint.setColor(gridColor);
        mLinePaint.setColor(lineColor);
        mPointPaint.setColor(pointColor);
        mLabelPaint.setColor(labelColor);
        mHolePaint.setColor(holeColor);
        mValuePaint.setColor(valueColor);
        mLastPaint.setColor(lastColor);
        invalidate();
    }

    /**
     * Copies the points into mData, so later changes to the caller's list don't show until the
     * next call; null just clears the chart.
     */
    public void setDataTotal(List<PageViewData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets of 16dp on the sides and 20dp above and below leave room for the value text over
        // the top point and the labels under the bottom line.
        float left = getPaddingLeft() + 16 * mDp;
        float right = getWidth() - getPaddingRight() - 16 * mDp;
        float top = getPaddingTop() + 20 * mDp;
        float bottom = getHeight() - getPaddingBottom() - 20 * mDp;
        // A view too small for these insets draws nothing, which also keeps the later divisions by
        // the plot height from misbehaving.
        if (right <= left || bottom <= top) {
            return;
        }
        for (int i = 0; i <= GRID_LINES; i++) {
            float y = top + (bottom - top) * i / GRID_LINES;
            canvas.drawLine(left, y, right, y, mGridPaint);
        }
        int n = mData.size();
        if (n == 0) {
            return;
        }
        // max starts at 0, so with only zero values every point stays on the bottom line instead
        // of dividing by zero.
        float max = 0;
        for (PageViewData d : mData) {
            max = Math.max(max, d.getValue());
        }
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            // Spreads points evenly from left to right: with left 0, right 200 and three points, x
            // is 0, 100 and 200; a single point is centred instead, avoiding division by n - 1 =
            // 0.
            xs[i] = n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
            // Scales against the largest value: with top 20, bottom 220 and max 50, a value of 25
            // lands at y = 220 - 200 * 25 / 50 = 120.
            ys[i] = max <= 0 ? bottom : bottom - (bottom - top) * mData.get(i).getValue() / max;
        }
        Path line = new Path();
        Path area = new Path();
        line.moveTo(xs[0], ys[0]);
        // The area path starts on the bottom line under the first point, climbs to it, follows the
        // line, then drops to the bottom under the last point before closing, so the fill covers
        // exactly the region under the line.
        area.moveTo(xs[0], bottom);
        area.lineTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            line.lineTo(xs[i], ys[i]);
            area.lineTo(xs[i], ys[i]);
        }
        area.lineTo(xs[n - 1], bottom);
        area.close();
        // The area is drawn before the line, so the line stays visible on top of the fill.
        canvas.drawPath(area, mAreaPaint);
        canvas.drawPath(line, mLinePaint);
        for (int i = 0; i < n; i++) {
            // The point colour at 4dp, then the hole colour at 2dp on top, leave a ring with a
            // differently coloured centre.
            canvas.drawCircle(xs[i], ys[i], 4 * mDp, mPointPaint);
            canvas.drawCircle(xs[i], ys[i], 2 * mDp, mHolePaint);
            // The value sits 8dp above its point, inside the 20dp top inset for the highest point.
            canvas.drawText(format(mData.get(i).getValue()), xs[i], ys[i] - 8 * mDp, mValuePaint);
            String label = mData.get(i).getLabel();
            if (label != null) {
                canvas.drawText(label, xs[i], bottom + 14 * mDp, mLabelPaint);
            }
        }
        // Drawn after all other points so the 7dp ring around the last point isn't covered by
        // them.
        canvas.drawCircle(xs[n - 1], ys[n - 1], 7 * mDp, mLastPaint);
    }

    private static String format(float value) {
        // Whole numbers drop their decimal part: 3.0 prints as "3", while 2.5 prints as "2.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
