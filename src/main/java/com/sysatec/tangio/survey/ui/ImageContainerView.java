/*
 * Vertical image list that keeps, beside its children, a list of the SurveyImageView rows among
 * them, updated by the overridden add and remove methods. It also recolors an optional label to
 * flag or clear an error.
 */
package com.sysatec.tangio.survey.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatec.tangio.R;

import java.util.ArrayList;
import java.util.List;

public class ImageContainerView extends LinearLayout {
    private final List<SurveyImageView> surveyImageView = new ArrayList<>();
    private TextView label;

    public ImageContainerView(Context context) {
        super(context);
    }

    public int getViewCount(){
        return this.surveyImageView.size();
    }

    public List<SurveyImageView> getSurveyImageView() {
        return this.surveyImageView;
    }

    public TextView getLabelView() {
        return label;
    }

    public void setLabelView(TextView label) {
        this.label = label;
    }

    public void notifyError(){
        if(this.label != null){
            this.label.setTextColor(getResources().getColor(R.color.status_expired_color));
        }
    }

    public void removeError(){
        if(this.label != null){
            this.label.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
    }

    /**
     * Only this one-argument overload records the row; children added through other addView
     * overloads are not tracked.
     */
    @Override
    public void addView(View view) {
        super.addView(view);
        if(view instanceof SurveyImageView){
            surveyImageView.add((SurveyImageView)view);
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if(view instanceof SurveyImageView){
            // Removal matches by equals, and a view that was never tracked leaves the list
            // unchanged.
            surveyImageView.remove(view);
        }
    }

    @Override
    public void removeAllViews() {
        // Clearing the list as well keeps getViewCount equal to the rows still shown.
        super.removeAllViews();
        surveyImageView.clear();
    }
}
