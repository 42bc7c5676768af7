/*
 * One image row holding references to its ImageView and delete ImageButton; they can be passed to
 * the constructor, set directly, or captured as children are added.
 */
package com.sysatec.tangio.survey.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SurveyImageView extends LinearLayout {
    private ImageView surveyImageView;
    private ImageButton deleteButton;

    public SurveyImageView(Context context) {
        super(context);
    }

    /**
     * Stores the two references without adding them as children, so they are not shown until
     * added.
     */
    public SurveyImageView(Context context, ImageView image, ImageButton deleteButton) {
        super(context);
        this.surveyImageView = image;
        this.deleteButton = deleteButton;
    }

    public ImageView getSurveyImageView() {
        return this.surveyImageView;
    }

    public void setSurveyImageView(ImageView imageView) {
        this.surveyImageView = imageView;
    }

    public ImageButton getDeleteButton() {
        return this.deleteButton;
    }

    public void setDeleteButton(ImageButton imageButton) {
        this.deleteButton = imageButton;
    }

    @Override
    public void addView(View view) {
        // Each later add of the same kind overwrites the stored reference, so with two images
        // added only the last is kept.
        super.addView(view);
        // ImageButton extends ImageView, so it must be checked first
        if(view instanceof ImageButton){
            this.deleteButton = (ImageButton)view;
        }else if(view instanceof ImageView){
            this.surveyImageView = (ImageView)view;
        }
    }
}
