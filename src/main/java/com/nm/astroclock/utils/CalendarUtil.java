/*
 * Static helpers that turn Calendar fields into display text: dates in three layouts, 12-hour
 * times, and English weekday and month names. getDayValue maps Calendar's weekday constants to 0
 * for Sunday through 6 for Saturday, and getDay maps those same numbers back to names. isNight
 * classifies an hour from 0 to 23.
 */
package com.nm.astroclock.utils;

import java.util.Calendar;

public class CalendarUtil {
    /**
     * Builds text such as "August 14, 2016" by prepending the day and then the month to the year.
     * The day is not zero-padded.
     */
    public static String getDateStringMMMMDDYYYY(Calendar calendar) {
        String dateString = calendar.get(Calendar.YEAR) + "";

        String month = getMonth(calendar.get(Calendar.MONTH));
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        dateString = day + ", " + dateString;
        dateString = month + " " + dateString;
        return dateString;
    }

    static String getDateStringDDMMM(Calendar calendar) {
        String dateString = calendar.get(Calendar.DAY_OF_MONTH) + "";
        // Every name getMonth returns has at least three letters, so the first three form the
        // abbreviation: month 7 gives "Aug", and the result is "14 Aug".
        String month = getMonth(calendar.get(Calendar.MONTH)).substring(0, 3);
        return dateString + " " + month;
    }

    /**
     * Uses the same pieces as getDateStringDDMMM in the other order, for example "Aug 14".
     */
    public static String getDateStringMMMDD(Calendar calendar) {
        String dateString = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String month = getMonth(calendar.get(Calendar.MONTH)).substring(0, 3);
        return month + " " + dateString;
    }

    /**
     * Calendar numbers weekdays from SUNDAY=1 to SATURDAY=7; this shifts them to 0 to 6, the index
     * used by getDay and the kaal dispatch. Any value outside those cases leaves 0.
     */
    public static int getDayValue(Calendar cal) {
        int value = 0;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                value = 0;
                break;
            case Calendar.MONDAY:
                value = 1;
                break;
            case Calendar.TUESDAY:
                value = 2;
                break;
            case Calendar.WEDNESDAY:

                value = 3;
                break;
            case Calendar.THURSDAY:

                value = 4;

                break;
            case Calendar.FRIDAY:

                value = 5;
                break;
            case Calendar.SATURDAY:
                value = 6;
                break;
        }
        return value;
    }

    /**
     * Expects Calendar.MONTH, which is 0-based (0 is January, 11 is December). Any other value,
     * such as 12, falls back to "January".
     */
    private static String getMonth(int value) {
        String month = "";
        switch (value) {
            case 0:
                month = month + "January";
                break;
            case 1:
                month = month + "February";
                break;
            case 2:
                month = month + "March";
                break;
            case 3:
                month = month + "April";
                break;
            case 4:
                month = month + "May";
                break;
            case 5:
                month = month + "June";
                break;
            case 6:
                month = month + "July";
                break;
            case 7:
                month = month + "August";
                break;
            case 8:
                month = month + "September";
                break;
            case 9:
                month = month + "October";
                break;
            case 10:
                month = month + "November";
                break;
            case 11:
                month = month + "December";
                break;
            default:
                month = month + "January";
                break;
        }
        return month;
    }

    /**
     * Formats a zero-padded 12-hour time with AM or PM. For example, 13:05 has HOUR 1 and gives
     * "01:05 PM", and midnight has HOUR 0 and gives "12:00 AM". A null calendar gives an empty
     * string.
     */
    public static String getTimeStringhhmma(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        String timeString = "";
        if (calendar.get(Calendar.HOUR) == 0) {
            timeString = "12:";
        } else if (calendar.get(Calendar.HOUR) < 10) {
            timeString = "0" + calendar.get(Calendar.HOUR) + ":";
        } else {
            timeString = calendar.get(Calendar.HOUR) + ":";
        }

        if (calendar.get(Calendar.MINUTE) < 10) {
            timeString = timeString + "0" + calendar.get(Calendar.MINUTE) + " ";
        } else {
            timeString = timeString + calendar.get(Calendar.MINUTE) + " ";
        }
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            timeString = timeString + "AM";
        } else {
            timeString = timeString + "PM";
        }
        return timeString;
    }

    /**
     * Inverse of getDayValue; numbers outside 0 to 6 give "--".
     */
    public static String getDay(int day) {
        switch (day) {
            case 0:
                return "Sunday";
            case 1:
                return "Monday";
            case 2:
                return "Tuesday";
            case 3:
                return "Wednesday";
            case 4:
                return "Thursday";
            case 5:
                return "Friday";
            case 6:
                return "Saturday";
            default:
                return "--";
        }
    }

    /**
     * Night runs from 19:00 through 03:59: hours 19 and 3 count as night, while 4 and 18 do not.
     */
    public static boolean isNight(int hour) {
        return (hour >= 19 || hour < 4);
    }
}
