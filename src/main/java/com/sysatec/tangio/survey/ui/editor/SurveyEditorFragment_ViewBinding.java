/*
 * Binds and unbinds the fragment's form container. The constructor looks up the required
 * LinearLayout by its ID in the given view and assigns it to the fragment. unbind clears that
 * field and this binder's target.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class SurveyEditorFragment_ViewBinding implements Unbinder {
  private SurveyEditorFragment target;

  @UiThread
  public SurveyEditorFragment_ViewBinding(SurveyEditorFragment target, View source) {
    this.target = target;

    target.formContainerLayout = Utils.findRequiredViewAsType(source, R.id.survey_editor_form_container, "field 'formContainerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyEditorFragment target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formContainerLayout = null;
  }
}
