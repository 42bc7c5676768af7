// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.IValueFormatter): turns a bar's value
// into the text drawn over it; contentRect is the chart's drawing area.
package com.github.mikephil.charting.formatter;

import android.graphics.RectF;

import com.github.mikephil.charting.data.BarEntry;

public interface IValueFormatter {
    String getFormattedValue(float value, BarEntry entry, int dataSetIndex, RectF contentRect);
}
