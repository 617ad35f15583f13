/*
 * Captures the current date and time once at construction and serves that moment unchanged;
 * getToday returns the held instance itself.
 */
package com.nm.astroclock.models;

import java.util.Calendar;

public class CalendarModel {

    private final Calendar calendarNow;

    public CalendarModel() {
        calendarNow = Calendar.getInstance();
    }

    public Calendar getToday() {
        return calendarNow;
    }

    public int get24Hour() {
        return calendarNow.get(Calendar.HOUR_OF_DAY);
    }
}
