// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarEntry): one bar, its position x, its
// value y. The caller's data for it is not needed to draw it.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
