/*
 * Butter Knife binding that, after the base activity's bindings, looks up the survey form's next
 * and previous buttons on the activity; unbind clears them before unbinding the base.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity_ViewBinding;

public class SurveyEditorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyEditorActivity target;

  @UiThread
  public SurveyEditorActivity_ViewBinding(SurveyEditorActivity target) {
    // With no explicit source, the views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyEditorActivity_ViewBinding(SurveyEditorActivity target, View source) {
    super(target, source);

    this.target = target;

    // These are required lookups: a missing view, or one that is not an ImageButton, throws when
    // binding.
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.survey_form_button_next, "field 'nextButton'", ImageButton.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.survey_form_button_previous, "field 'prevButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SurveyEditorActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.prevButton = null;

    super.unbind();
  }
}
