/*
 * Holds an Ethiopian day, month and year as three plain ints, apart from the time value it
 * inherits from Date. Callers read and write the ints through get and set with the field constants
 * defined here. format turns them into a day/month/year string.
 */
package com.sysatec.tangio.common.ui;

import java.util.Date;

public class EthiopianDate extends Date {

    public static final int DAY_OF_MONTH = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;

    public static final int MAXIMUM_DATE_OF_MONTH = 30;

    private int day_of_month;
    private int month;
    private int year;

    public EthiopianDate(int day_of_month, int month, int year) {
        this.day_of_month = day_of_month;
        this.month = month;
        this.year = year;
    }

    /**
     * Any field other than the three constants throws UnsupportedOperationException; the value is
     * stored with no range check.
     */
    public void set(int field, int value) {
        switch(field) {
            case DAY_OF_MONTH:
                this.day_of_month = value;
                break;
            case MONTH:
                this.month = value;
                break;
            case YEAR:
                this.year = value;
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int get(int field) {
        switch(field) {
            case DAY_OF_MONTH:
                return this.day_of_month;
            case MONTH:
                return this.month;
            case YEAR:
                return this.year;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Only the exact pattern dd/MM/yyyy is accepted. The stored month is zero-based and printed
     * plus one, and parts are not zero-padded, so day 5, month 0, year 2012 gives 5/1/2012.
     */
    public String format(String pattern) {
        StringBuilder builder = new StringBuilder();
        if(pattern == null || pattern.isEmpty() || !pattern.equals("dd/MM/yyyy"))
            throw new UnsupportedOperationException();
        else {
            return builder.append(String.valueOf(this.get(DAY_OF_MONTH))).
                    append("/").
                    append(String.valueOf(this.get(MONTH) + 1)).
                    append("/").
                    append(String.valueOf(this.get(YEAR))).
                    toString();
        }
    }
}
