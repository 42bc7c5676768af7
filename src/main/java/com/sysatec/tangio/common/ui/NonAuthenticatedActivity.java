package com.sysatec.tangio.common.ui;

// Marker for activities that can be used without a logged-in user.
public interface NonAuthenticatedActivity {
}
