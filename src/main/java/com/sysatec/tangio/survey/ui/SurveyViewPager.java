package com.sysatec.tangio.survey.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the survey editor, one page per question group.
 */
public class SurveyViewPager extends ViewPager {

    public SurveyViewPager(Context context) {
        super(context);
    }

    public SurveyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
