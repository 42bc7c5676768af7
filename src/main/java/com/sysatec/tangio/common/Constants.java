/*
 * Shared limits, picture sizes and format patterns used across the app's screens and reports.
 */
package com.sysatec.tangio.common;

public class Constants {

    public static final Integer MAX_NUMBER_RECORDS_SHOWN_ON_LIST = 999;

    public static final int DEFAULT_PICTURE_WIDTH = 250;
    public static final int DEFAULT_PICTURE_HEIGHT = 250;

    public static final String UI_DATE_FORMAT  = "yyyy/MM/dd";
    /**
     * hh is the 12-hour clock, so this pattern adds the am/pm marker while LIST_UI_DATE_FORMAT
     * shows hours without one.
     */
    public static final String SIMPLE_DATE_TIME_FORMAT  = "dd-MM-yyyy hh:mm aaa";
    public static final String REPORT_SIMPLE_DATE_FORMAT  = "dd/MM/yyyy";
    public static final String LIST_UI_DATE_FORMAT  = "dd/MM/yyyy hh:mm";

    /**
     * DecimalFormat patterns: in an English locale 1234.56 formats as "1,235" and "1,234.56".
     */
    public static final String NUMBER_FORMAT_WITH_COMMA_DELIMITER = "#,##0";
    public static final String DECIMAL_FORMAT_WITH_COMMA_DELIMITER = "#,##0.00";

    public static final String STRING_LIST_SEPARATOR = ",";
    public static final String INTENT_SOURCE = "INTENT_SOURCE_CLASS";

    public static final String PLAY_STORE_UPDATE_URL = "https://play.google.com/store/apps/details?id=com.google.android.gms";

    public static final int GPS_STATUS_CODE_UNKNOWN = 9999;
    public static final int GPS_STATUS_USER_REFUSAL = 2222;



}
