/*
 * Builds the Android views of a survey form with shared padding, margins, sizes and text style
 * read once from dimension resources, and appends them to one container. Each get method creates
 * an unattached widget; addView then picks margins by widget class and appends it, so the order of
 * addView calls is the order on screen. getSurveyImageView builds on getImageView and
 * getImageButton, and a GridFieldLayout is placed inside a horizontal scroll before being added.
 */
package com.sysatec.tangio.survey.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.field.type.EditTextField;
import com.sysatec.tangio.survey.field.type.GridField;
import com.sysatec.tangio.survey.field.type.InputFieldValueTypeEnum;
import com.sysatec.tangio.survey.ui.editor.GridFieldLayout;

public class FieldUiFactory {

    private final Context context;
    /**
     * Every view passed to addView ends up in this one layout, and the factory never removes views
     * from it.
     */
    private final LinearLayout container;
    private final int defaultPadding;
    private final int defaultMargin;
    private final int defaultTextAppearance;
    private final int answerMargin;
    private final int defaultButtonWidth;
    private final int defaultImageWidth;
    private final int defaultImageHeight;


    public FieldUiFactory (Context context, LinearLayout container){
        this.context = context;
        this.container = container;
        // Dimensions are converted to whole pixels once here and reused by every view built.
        defaultPadding = this.context.getResources().getDimensionPixelOffset(R.dimen.survey_form_default_padding);
        defaultMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.survey_form_default_margin);
        // A platform Material style, not an app resource, applied to the text-bearing views.
        defaultTextAppearance = android.R.style.TextAppearance_Material_Subhead;
        answerMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.survey_form_answer_margin);
        defaultButtonWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.default_survey_button_width);
        defaultImageHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.default_survey_image_height);
        defaultImageWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.default_survey_image_width);
    }

    public TextView getTextView(){
        TextView textView = new TextView(this.context);
        textView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        textView.setTextAppearance(this.context, defaultTextAppearance);
        return textView;
    }

    /**
     * Like getTextView but with a top margin of defaultMargin in its own layout params; addView
     * replaces those params with its TextView margins, which have no top margin.
     */
    public TextView getHeaderTextView(){
        TextView textView = new TextView(this.context);
        textView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        textView.setTextAppearance(this.context, defaultTextAppearance);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, defaultMargin, 0, 0);
        textView.setLayoutParams(params);
        textView.setTextAppearance(this.context, defaultTextAppearance);
        return textView;
    }

    /**
     * A null field gives a plain EditText with only padding and text style.
     */
    public EditText getEditText(EditTextField editTextField){
        EditText editText = new EditText(this.context);
        editText.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        editText.setTextAppearance(this.context, defaultTextAppearance);
        if(editTextField != null){
            // Only a positive max adds a limit: with max 10 the eleventh character is rejected,
            // while 0 or less leaves input unlimited. setFilters replaces any filters already set.
            if(editTextField.getMax() > 0){
                InputFilter filter = new InputFilter.LengthFilter(editTextField.getMax());
                editText.setFilters(new InputFilter[]{filter});
            }

            // Whole-number types get a digit keyboard without the sign flag, so a minus sign is
            // not offered.
            if(editTextField.getInputType() == InputFieldValueTypeEnum.LONG
                || editTextField.getInputType() == InputFieldValueTypeEnum.INTEGER){
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else if(editTextField.getInputType() == InputFieldValueTypeEnum.DOUBLE){
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }else if(editTextField.getInputType() == InputFieldValueTypeEnum.DATE){
                // DATE opens a date/time keyboard; TEXT and BOOLEAN match no branch and keep the
                // default text input.
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
            }


            if(editTextField.getHint() != null){
                editText.setHint(editTextField.getHint());
            }



        }

        return editText;
    }


    public CheckBox getCheckBox(){
        CheckBox checkBox = new CheckBox(this.context);
        checkBox.setTextAppearance(this.context, defaultTextAppearance);
        return checkBox;
    }

    public RadioGroup getRadioGroup(){
        RadioGroup radioGroup = new RadioGroup(this.context);
        return radioGroup;
    }

    public RadioButton getRadioButton(){
        RadioButton radioButton = new RadioButton(this.context);
        return radioButton;
    }

    public AppCompatSpinner getSpinnerView(){
        AppCompatSpinner appCompatSpinner = new AppCompatSpinner(this.context);
        appCompatSpinner.setPadding(defaultPadding, 0, defaultPadding, 0);
        return appCompatSpinner;
    }

    public ImageContainerView getImageContainer(){
        ImageContainerView containerView = new ImageContainerView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setLayoutParams(params);
        containerView.setPadding(defaultPadding, 0, defaultPadding, 0);
        return containerView;
    }

    /**
     * Builds one image row: the image from getImageView, then a delete ImageButton, each added
     * through SurveyImageView.addView, which stores them as the row's image and delete button.
     */
    public SurveyImageView getSurveyImageView(){
        SurveyImageView imageView = new SurveyImageView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weights split the row 3:1, both widths being set to 0: on a 400px-wide row the image
        // gets about 300px and the button about 100px, less margins.
        imageView.setWeightSum(4f);
        imageView.setOrientation(LinearLayout.HORIZONTAL);
        imageView.setLayoutParams(params);
        ImageView imageToBeSet = getImageView();
        // getImageView already set LinearLayout params, so getLayoutParams is non-null and the
        // cast below holds.
        imageToBeSet.getLayoutParams().width = 0;
        ((LinearLayout.LayoutParams)imageToBeSet.getLayoutParams()).weight = 3f;
        imageView.addView(imageToBeSet);
        ImageButton button = getImageButton();
        button.getLayoutParams().width = 0;
        ((LinearLayout.LayoutParams)button.getLayoutParams()).weight = 1f;
        ((LinearLayout.LayoutParams)button.getLayoutParams()).gravity = Gravity.CENTER;
        button.setImageResource(R.drawable.ic_action_delete);
        imageView.addView(button);
        return imageView;
    }

    public Button getButton(){
        Button button = new Button(this.context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(buttonParams);
        return button;
    }

    /**
     * Fixed width from default_survey_button_width; getSurveyImageView sets it to 0 so weights
     * decide instead.
     */
    public ImageButton getImageButton(){
        ImageButton button = new ImageButton(this.context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(defaultButtonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(buttonParams);
        return button;
    }

    public ImageView getImageView(){
        ImageView imageView = new ImageView(this.context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(defaultImageWidth, defaultImageHeight);
        imageLayoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        imageView.setLayoutParams(imageLayoutParams);
        return imageView;
    }

    /**
     * Margins set here are replaced if the grid goes through addView, which adds it with zero
     * margins.
     */
    public GridFieldLayout getGridView(GridField gridField){
        GridFieldLayout gridFieldLayout = new GridFieldLayout(this.context, gridField);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        gridFieldLayout.setPadding(0, 0, 0, defaultPadding);
        gridFieldLayout.setLayoutParams(params);
        return gridFieldLayout;
    }

    /**
     * Picks margins by the view's class, appends the view to the container and returns the
     * container. Subclasses are tested before their parents: CheckBox and EditText are TextViews,
     * so they must come before the TextView branch, and a Button or RadioButton lands in that
     * branch. Params set by the get methods are replaced by the ones built here.
     */
    public LinearLayout addView(View view){
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spinners, like radio groups below, are inset by answerMargin at the sides only.
        if(view instanceof AppCompatSpinner){
            buttonParams.setMargins(answerMargin, 0, answerMargin, 0);
        }else if(view instanceof CheckBox){
            // Check boxes get answerMargin at the sides and defaultMargin above and below, spacing
            // stacked boxes apart.
            buttonParams.setMargins(answerMargin, defaultMargin, answerMargin, defaultMargin);
        }else if(view instanceof EditText){
            buttonParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        }else if(view instanceof RadioGroup){
            buttonParams.setMargins(answerMargin, 0, answerMargin, 0);
        }else if(view instanceof TextView){
            buttonParams.setMargins(defaultMargin, 0, defaultMargin, 0);
        }else if(view instanceof GridFieldLayout){
            buttonParams.setMargins(0, 0, 0, 0);
            // grids are wrapped in a horizontal scroll so wide grids stay reachable
            HorizontalScrollView scroll = new HorizontalScrollView(this.context);
            scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Stretches the grid to the viewport's width when it is narrower than the viewport.
            scroll.setFillViewport(true);
            // The same params object is given to both the grid and the scroll, so the scroll ends
            // up MATCH_PARENT wide, WRAP_CONTENT high, with no margins.
            scroll.addView(view, buttonParams);
            this.container.addView(scroll, buttonParams);
            // Returns early because the grid is already added through its scroll; falling through
            // would add a view that already has a parent and throw IllegalStateException.
            return this.container;
        }else{
            // Views of no listed type, such as an ImageContainerView or an ImageView, get no
            // margins.
            buttonParams.setMargins(0, 0, 0, 0);
        }
        this.container.addView(view, buttonParams);
        return this.container;
    }
}
