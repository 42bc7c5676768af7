/*
 * Callback that receives an InputField, its View and an extra object.
 */
package com.sysatec.tangio.survey.field.type;

import android.view.View;

public interface InputFieldOnClickCallback {
    void OnInputFieldClicked(InputField field, View view, Object object);
}
