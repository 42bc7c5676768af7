/*
 * Holds the fragment from construction until unbind; recyclerView is set by this class only during
 * that window.
 */
package com.sysatec.tangio.survey.ui.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

/**
 * Binds the fragment's recycler view from its layout, and clears it on unbind.
 */
public class SurveyListFragment_ViewBinding implements Unbinder {
  private SurveyListFragment target;

  @UiThread
  public SurveyListFragment_ViewBinding(SurveyListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.survey_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the view means a second unbind finds null and throws
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
  }
}
