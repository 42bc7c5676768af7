/*
 * Callbacks through which the presenter delivers outlet survey data, deletion refreshes and the
 * outlet itself to the screen.
 */
package com.sysatec.tangio.outlet.ui.survey;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.Outlet;

import java.util.List;

public interface OutletSurveyView extends BaseView {

    void loadRecentSurvey(List<OutletSurveyResultDTO> recentSurvey);

    void loadSurveysList(List<OutletSurveyDTO> surveys);

    void refreshData();

    void loadOutlet(Outlet outlet);
}
