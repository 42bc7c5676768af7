/*
 * Callback the change-PIN presenter calls after both the PIN change and the re-login succeed.
 */
package com.sysatec.tangio.security.ui.changePin;

import com.sysatec.tangio.common.ui.BaseView;

public interface ChangePinView extends BaseView {

    void pinChanged();

}
