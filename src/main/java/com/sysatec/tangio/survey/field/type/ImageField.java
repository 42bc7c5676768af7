/*
 * Settings of an image field: a selection rule and how many images it counts.
 */
package com.sysatec.tangio.survey.field.type;

public class ImageField extends InputField {
    private ImageSelectionTypeEnum selectionType;
    /**
     * Boxed Integer, unlike CheckBoxGroupField's int, so it stays null until set and unboxing it
     * then throws NullPointerException.
     */
    private Integer selectionQuantity;

    public ImageSelectionTypeEnum getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(ImageSelectionTypeEnum selectionType) {
        this.selectionType = selectionType;
    }

    public Integer getSelectionQuantity() {
        return selectionQuantity;
    }

    public void setSelectionQuantity(Integer selectionQuantity) {
        this.selectionQuantity = selectionQuantity;
    }
}
