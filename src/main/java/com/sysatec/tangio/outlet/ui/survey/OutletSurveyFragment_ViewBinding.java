/*
 * Binds the fragment's six view fields to views looked up by id in the inflated layout, and clears
 * them on unbind. After unbinding, the fragment holds no view references from the destroyed
 * layout.
 */
package com.sysatec.tangio.outlet.ui.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSurveyFragment_ViewBinding implements Unbinder {
    private OutletSurveyFragment target;

    @UiThread
    public OutletSurveyFragment_ViewBinding(OutletSurveyFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist in the layout and to match the stated type. The
        // quoted field name identifies which binding failed when it does not.
        target.recentCard = Utils.findRequiredViewAsType(source, R.id.outlet_survey_recent_cardview, "field 'recentCard'", CardView.class);
        target.availableCard = Utils.findRequiredViewAsType(source, R.id.outlet_survey_available_cardview, "field 'availableCard'", CardView.class);
        target.recentTextView = Utils.findRequiredViewAsType(source, R.id.outlet_survey_recent_text, "field 'recentTextView'", TextView.class);
        target.surveysTextView = Utils.findRequiredViewAsType(source, R.id.outlet_survey_available_text, "field 'surveysTextView'", TextView.class);
        target.availableHolder = Utils.findRequiredViewAsType(source, R.id.outlet_survey_available_holder, "field 'availableHolder'", LinearLayout.class);
        target.recentHolder = Utils.findRequiredViewAsType(source, R.id.outlet_survey_recent_holder, "field 'recentHolder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutletSurveyFragment target = this.target;
        // A second unbind call throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment does not keep views alive after its layout is gone.
        target.recentCard = null;
        target.availableCard = null;
        target.recentTextView = null;
        target.surveysTextView = null;
        target.availableHolder = null;
        target.recentHolder = null;
    }
}
