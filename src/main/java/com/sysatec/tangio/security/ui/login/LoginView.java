/*
 * Screen callbacks the login presenter invokes: settings or login form, progress messages,
 * success, permission prompt, prefilled email.
 */
package com.sysatec.tangio.security.ui.login;

import com.sysatec.tangio.common.ui.BaseView;

public interface LoginView extends BaseView {

    void showSettings();

    void showLoginform();

    void showLoadingMessage();

    void showInitializingMessage();

    void loginSuccessful();

    void showPermissionRequestDialog();



    void loadUsername(String lastLoggedInUserEmail);
}
