/*
 * Holds a check-box group's selection rule, quantity, label and the CheckBoxes that belong to it,
 * and draws nothing itself. notifyError and removeError recolor the label to flag or clear a
 * group-level error.
 */
package com.sysatec.tangio.survey.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupSelectionEnum;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroupView extends View {

    /**
     * Not final: setCheckBoxes replaces the list, and later addChild calls then add to the new
     * one.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private final CheckBoxGroupSelectionEnum groupSelectionEnum;
    private final int selectionQuantity;
    private final TextView label;

    public CheckBoxGroupView(Context context, CheckBoxGroupSelectionEnum groupSelectionEnum, TextView label, int selectionQuantity) {
        super(context);
        this.groupSelectionEnum = groupSelectionEnum;
        this.label = label;
        this.selectionQuantity = selectionQuantity;
    }

    public List<CheckBox> getCheckBoxes() {
        return checkBoxes;
    }

    public void setCheckBoxes(List<CheckBox> checkBoxes) {
        this.checkBoxes = checkBoxes;
    }

    /**
     * Only records the box in the list; a plain View has no children, so the box must be placed in
     * a layout elsewhere.
     */
    public void addChild(CheckBox checkBox){
        checkBoxes.add(checkBox);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    public CheckBoxGroupSelectionEnum getGroupSelectionEnum() {
        return groupSelectionEnum;
    }

    public int getSelectionQuantity() {
        return selectionQuantity;
    }

    public TextView getLabel() {
        return label;
    }

    public void notifyError(){
        // With a null label there is nothing to recolor, so both error methods then do nothing.
        if(this.label != null){
            this.label.setTextColor(getResources().getColor(R.color.status_expired_color));
        }
    }

    public void removeError(){
        if(this.label != null){
            this.label.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
    }
}
