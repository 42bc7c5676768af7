// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): a View that draws the bars of
// its data with Canvas, with value texts over them, a left/right value axis with grid lines, the x axis
// below, a legend and a description. It does not zoom, drag or animate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    /** Share of one x unit that a bar takes. */
    private static final float BAR_WIDTH = 0.85f;
    private static final float AXIS_TEXT_SIZE_DP = 10f;
    private static final float LEGEND_TEXT_SIZE_DP = 11f;
    private static final float LEGEND_FORM_SIZE_DP = 8f;
    private static final float LEGEND_FORM_TO_TEXT_DP = 5f;
    private static final float GAP_DP = 4f;

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();

    private BarData data;
    private String description;
    private boolean touchEnabled = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A text drawn at the chart's bottom right; null draws none. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** This chart never zooms, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart never scrolls, so there is nothing to switch. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Without touch the chart lets every touch pass through. */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go only to View's own handling, so no bar is highlighted, dragged or zoomed.
        // MPAndroidChart instead passes touches to its chart touch listener.
        return touchEnabled && super.onTouchEvent(event);
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    /** Widens the x range by half a bar on each side, so that the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, unlike MPAndroidChart, which writes its no-data text in
        // the middle of the chart.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        boolean drawValues = false;
        float valueTextSize = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
            if (set.isDrawValuesEnabled() && !set.getEntries().isEmpty()) {
                drawValues = true;
                valueTextSize = Math.max(valueTextSize, set.getValueTextSize());
            }
        }
        if (xMin > xMax) {
            return;
        }

        final float dp = getResources().getDisplayMetrics().density;
        final float gap = GAP_DP * dp;
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();

        // the legend and the description take the bottom rows
        List<LegendEntry> legendEntries = legendEntries();
        List<List<LegendEntry>> legendRows = new ArrayList<>();
        float legendLineHeight = 0f, legendHeight = 0f;
        if (legend.isEnabled() && !legendEntries.isEmpty()) {
            paint.setTextSize(LEGEND_TEXT_SIZE_DP * dp);
            legendLineHeight = Math.max(textHeight(), LEGEND_FORM_SIZE_DP * dp);
            legendRows = legendRows(legendEntries, (right - left) * legend.getMaxSizePercent(), dp);
            legendHeight = gap + legendRows.size() * legendLineHeight
                    + (legendRows.size() - 1) * legend.getYEntrySpace() * dp;
            if (!legend.isDrawInsideEnabled()) {
                bottom -= legendHeight;
            }
        }
        paint.setTextSize(AXIS_TEXT_SIZE_DP * dp);
        float axisTextHeight = textHeight();
        if (description != null) {
            bottom -= axisTextHeight + gap;
        }
        // The x labels always take a row below the bars, unlike MPAndroidChart, whose x axis
        // stands at the top by default.
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom -= axisTextHeight + gap;
        }
        if (drawValues) {
            paint.setTextSize(valueTextSize * dp);
            top += textHeight() + gap;
        }

        // value range and label step of the (left) value axis the bars are drawn against
        float min = axisLeft.getAxisMinimum(yMin);
        float max = axisLeft.getAxisMaximum(yMax);
        if (max <= min) {
            max = min + 1f;
        }
        float step = Math.max(niceStep((max - min) / 5f), axisLeft.getGranularity());
        List<Float> ticks = new ArrayList<>();
        for (float v = (float) Math.ceil(min / step) * step; v <= max + step / 1000f; v += step) {
            ticks.add(v);
        }

        paint.setTextSize(AXIS_TEXT_SIZE_DP * dp);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += labelsWidth(axisLeft, ticks) + 2 * gap;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right -= labelsWidth(axisRight, ticks) + 2 * gap;
        }
        contentRect.set(left, top, right, bottom);
        if (contentRect.width() <= 0 || contentRect.height() <= 0) {
            return;
        }

        float xLo = xMin - (fitBars ? BAR_WIDTH / 2f : 0f);
        float xHi = xMax + (fitBars ? BAR_WIDTH / 2f : 0f);
        if (xHi - xLo < BAR_WIDTH) {
            xLo -= BAR_WIDTH / 2f;
            xHi += BAR_WIDTH / 2f;
        }

        drawValueAxis(canvas, axisLeft, ticks, min, max, dp);
        // The right axis is drawn with the left axis's range and ticks, so its own minimum,
        // maximum and granularity are ignored. In MPAndroidChart each axis works out its own
        // range.
        drawValueAxis(canvas, axisRight, ticks, min, max, dp);
        drawXAxis(canvas, xLo, xHi, dp);

        // bars, from the zero line (or the range's edge) to their value
        float base = Math.max(min, Math.min(max, 0f));
        canvas.save();
        canvas.clipRect(contentRect);
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                paint.setColor(set.getColor(i));
                float barTop = yPx(Math.max(entry.getY(), base), min, max);
                float barBottom = yPx(Math.min(entry.getY(), base), min, max);
                canvas.drawRect(xPx(entry.getX() - BAR_WIDTH / 2f, xLo, xHi), barTop,
                        xPx(entry.getX() + BAR_WIDTH / 2f, xLo, xHi), barBottom, paint);
            }
        }
        canvas.restore();

        // value texts over the bars
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        List<BarDataSet> sets = data.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            BarDataSet set = sets.get(d);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            paint.setTextSize(set.getValueTextSize() * dp);
            for (BarEntry entry : set.getEntries()) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, d, contentRect)
                        : axisLeft.getFormattedLabel(entry.getY());
                float y = Math.max(entry.getY(), base);
                canvas.drawText(text == null ? "" : text, xPx(entry.getX(), xLo, xHi),
                        yPx(Math.min(y, max), min, max) - gap / 2f - paint.getFontMetrics().descent, paint);
            }
        }

        if (description != null) {
            paint.setTextSize(AXIS_TEXT_SIZE_DP * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom() - (legend.isDrawInsideEnabled() ? 0f : legendHeight)
                            - paint.getFontMetrics().descent, paint);
        }

        if (!legendRows.isEmpty()) {
            float rowTop = legend.isDrawInsideEnabled()
                    ? contentRect.bottom - legendHeight + gap
                    : getHeight() - getPaddingBottom() - legendHeight + gap;
            drawLegend(canvas, legendRows, getPaddingLeft(), getWidth() - getPaddingRight(), rowTop, legendLineHeight, dp);
        }
    }

    private void drawValueAxis(Canvas canvas, YAxis axis, List<Float> ticks, float min, float max, float dp) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float axisX = isLeft ? contentRect.left : contentRect.right;
        paint.setStrokeWidth(dp);
        paint.setTextSize(AXIS_TEXT_SIZE_DP * dp);
        paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textOffset = (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
        for (float v : ticks) {
            float y = yPx(v, min, max);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(contentRect.left, y, contentRect.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axis.getFormattedLabel(v), isLeft ? axisX - GAP_DP * dp : axisX + GAP_DP * dp,
                        y - textOffset, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        if (axis.isDrawZeroLineEnabled() && min <= 0f && max >= 0f) {
            float y = yPx(0f, min, max);
            canvas.drawLine(contentRect.left, y, contentRect.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(axisX, contentRect.top, axisX, contentRect.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float xLo, float xHi, float dp) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp);
        paint.setTextSize(AXIS_TEXT_SIZE_DP * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                float x = xPx(entry.getX(), xLo, xHi);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, contentRect.top, x, contentRect.bottom, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(xAxis.getFormattedLabel(entry.getX()), x,
                            contentRect.bottom + GAP_DP * dp - paint.getFontMetrics().ascent, paint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(contentRect.left, contentRect.bottom, contentRect.right, contentRect.bottom, paint);
        }
    }

    /** The legend's own entries, or else one per data set: its label in its first colour. */
    private List<LegendEntry> legendEntries() {
        if (!legend.getEntries().isEmpty() || data == null) {
            return legend.getEntries();
        }
        List<LegendEntry> entries = new ArrayList<>();
        for (BarDataSet set : data.getDataSets()) {
            entries.add(new LegendEntry(set.getLabel(), legend.getForm(), Float.NaN, Float.NaN, null, set.getColor(0)));
        }
        return entries;
    }

    private List<List<LegendEntry>> legendRows(List<LegendEntry> entries, float maxWidth, float dp) {
        List<List<LegendEntry>> rows = new ArrayList<>();
        List<LegendEntry> row = new ArrayList<>();
        float rowWidth = 0f;
        for (LegendEntry entry : entries) {
            float width = legendEntryWidth(entry, dp);
            float added = row.isEmpty() ? width : legend.getXEntrySpace() * dp + width;
            if (legend.isWordWrapEnabled() && !row.isEmpty() && rowWidth + added > maxWidth) {
                rows.add(row);
                row = new ArrayList<>();
                rowWidth = 0f;
                added = width;
            }
            row.add(entry);
            rowWidth += added;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    private void drawLegend(Canvas canvas, List<List<LegendEntry>> rows, float left, float right, float top,
                            float lineHeight, float dp) {
        paint.setTextSize(LEGEND_TEXT_SIZE_DP * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float textOffset = (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
        float y = top;
        for (List<LegendEntry> row : rows) {
            float rowWidth = 0f;
            for (LegendEntry entry : row) {
                rowWidth += legendEntryWidth(entry, dp);
            }
            rowWidth += (row.size() - 1) * legend.getXEntrySpace() * dp;
            // Each legend row is centred, unlike MPAndroidChart, whose legend sits at the bottom
            // left by default.
            float x = left + (right - left - rowWidth) / 2f;
            float centerY = y + lineHeight / 2f;
            for (LegendEntry entry : row) {
                float formSize = formSize(entry, dp);
                paint.setColor(entry.formColor);
                // The form is always a filled square, whatever form the entry or legend names,
                // unlike MPAndroidChart, which also draws circles and lines.
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(label(entry), x + formSize + LEGEND_FORM_TO_TEXT_DP * dp, centerY - textOffset, paint);
                x += legendEntryWidth(entry, dp) + legend.getXEntrySpace() * dp;
            }
            y += lineHeight + legend.getYEntrySpace() * dp;
        }
    }

    private float legendEntryWidth(LegendEntry entry, float dp) {
        paint.setTextSize(LEGEND_TEXT_SIZE_DP * dp);
        return formSize(entry, dp) + LEGEND_FORM_TO_TEXT_DP * dp + paint.measureText(label(entry));
    }

    private static float formSize(LegendEntry entry, float dp) {
        return (Float.isNaN(entry.formSize) ? LEGEND_FORM_SIZE_DP : entry.formSize) * dp;
    }

    private static String label(LegendEntry entry) {
        return entry.label == null ? "" : entry.label;
    }

    private float labelsWidth(YAxis axis, List<Float> ticks) {
        float width = 0f;
        for (float v : ticks) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private float textHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private float xPx(float x, float xLo, float xHi) {
        return contentRect.left + (x - xLo) / (xHi - xLo) * contentRect.width();
    }

    private float yPx(float y, float min, float max) {
        return contentRect.bottom - (y - min) / (max - min) * contentRect.height();
    }

    /** A step of 1, 2 or 5 times a power of ten, near the given one. */
    private static float niceStep(float rough) {
        if (!(rough > 0f)) {
            return 1f;
        }
        double base = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / base;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) (nice * base);
    }
}
