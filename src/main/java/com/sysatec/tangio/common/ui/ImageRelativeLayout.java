/*
 * A RelativeLayout whose height is always set to nine-sixteenths of the width it is given, so it
 * keeps a 16:9 shape.
 */
package com.sysatec.tangio.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ImageRelativeLayout extends RelativeLayout {

    private static final double HEIGHT_RATIO = 9;
    private static final double WIDTH_RATIO = 16;

    public ImageRelativeLayout(Context context) {
        super(context);
    }

    public ImageRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Takes the size from the width spec whatever its mode, then forces an EXACTLY height; a
        // width of 1080 gives 1080 × 0.5625 = 607.5, cut to 607.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(screenWidth * (HEIGHT_RATIO/WIDTH_RATIO)), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
