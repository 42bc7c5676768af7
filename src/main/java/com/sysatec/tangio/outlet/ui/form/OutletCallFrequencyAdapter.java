/*
 * Declares an empty class with no fields or methods.
 */
package com.sysatec.tangio.outlet.ui.form;

public class OutletCallFrequencyAdapter {
}
