/*
 * Tells which of the WednesdayKaal windows a given time falls in, or that it falls in none. Each
 * public getter clones the given Calendar and overwrites its time-of-day fields with one bound, so
 * the result keeps the argument's date, zone and milliseconds. The three private checks build both
 * bounds from the same input and test it inclusively. getCurrentKaal runs them in a fixed order
 * and returns the label of the first match, or null.
 */
package com.nm.astroclock.utils.kaal.wednesday;

import java.util.Calendar;

public class WednesdayKaalUtil {

    /**
     * The argument is cloned, so the caller's Calendar is left unchanged. Date, time zone and
     * MILLISECOND come from the copy, and only hour, minute, second and AM/PM are overwritten with
     * the Rahu start. The other five getters follow the same pattern with their own bounds.
     */
    public static Calendar getRahuKaalFrom(Calendar calendar) {
        Calendar calendarCloned = (Calendar) calendar.clone();
        calendarCloned.set(Calendar.HOUR, WednesdayKaal.Rahu.From.HOUR);
        calendarCloned.set(Calendar.HOUR_OF_DAY, WednesdayKaal.Rahu.From.HOUR_OF_DAY);
        calendarCloned.set(Calendar.MINUTE, WednesdayKaal.Rahu.From.MINUTE);
        calendarCloned.set(Calendar.SECOND, WednesdayKaal.Rahu.From.SECOND);
        calendarCloned.set(Calendar.AM_PM, WednesdayKaal.Rahu.From.AM_PM);
        return calendarCloned;
    }

    public static Calendar getRahuKaalTo(Calendar calendar) {
        Calendar calendarCloned = (Calendar) calendar.clone();
        calendarCloned.set(Calendar.HOUR, WednesdayKaal.Rahu.To.HOUR);
        calendarCloned.set(Calendar.HOUR_OF_DAY, WednesdayKaal.Rahu.To.HOUR_OF_DAY);
        calendarCloned.set(Calendar.MINUTE, WednesdayKaal.Rahu.To.MINUTE);
        calendarCloned.set(Calendar.SECOND, WednesdayKaal.Rahu.To.SECOND);
        calendarCloned.set(Calendar.AM_PM, WednesdayKaal.Rahu.To.AM_PM);
        return calendarCloned;
    }

    public static Calendar getGulikaKaalFrom(Calendar calendar) {
        Calendar calendarCloned = (Calendar) calendar.clone();
        calendarCloned.set(Calendar.HOUR, WednesdayKaal.Gulika.From.HOUR);
        calendarCloned.set(Calendar.HOUR_OF_DAY, WednesdayKaal.Gulika.From.HOUR_OF_DAY);
        calendarCloned.set(Calendar.MINUTE, WednesdayKaal.Gulika.From.MINUTE);
        calendarCloned.set(Calendar.SECOND, WednesdayKaal.Gulika.From.SECOND);
        calendarCloned.set(Calendar.AM_PM, WednesdayKaal.Gulika.From.AM_PM);
        return calendarCloned;
    }

    public static Calendar getGulikaKaalTo(Calendar calendar) {
        Calendar calendarCloned = (Calendar) calendar.clone();
        calendarCloned.set(Calendar.HOUR, WednesdayKaal.Gulika.To.HOUR);
        calendarCloned.set(Calendar.HOUR_OF_DAY, WednesdayKaal.Gulika.To.HOUR_OF_DAY);
        calendarCloned.set(Calendar.MINUTE, WednesdayKaal.Gulika.To.MINUTE);
        calendarCloned.set(Calendar.SECOND, WednesdayKaal.Gulika.To.SECOND);
        calendarCloned.set(Calendar.AM_PM, WednesdayKaal.Gulika.To.AM_PM);
        return calendarCloned;
    }

    public static Calendar getYamakandaKaalFrom(Calendar calendar) {
        Calendar calendarCloned = (Calendar) calendar.clone();
        calendarCloned.set(Calendar.HOUR, WednesdayKaal.Yamakanda.From.HOUR);
        calendarCloned.set(Calendar.HOUR_OF_DAY, WednesdayKaal.Yamakanda.From.HOUR_OF_DAY);
        calendarCloned.set(Calendar.MINUTE, WednesdayKaal.Yamakanda.From.MINUTE);
        calendarCloned.set(Calendar.SECOND, WednesdayKaal.Yamakanda.From.SECOND);
        calendarCloned.set(Calendar.AM_PM, WednesdayKaal.Yamakanda.From.AM_PM);
        return calendarCloned;
    }

    public static Calendar getYamakandaKaalTo(Calendar calendar) {
        Calendar calendarCloned = (Calendar) calendar.clone();
        calendarCloned.set(Calendar.HOUR, WednesdayKaal.Yamakanda.To.HOUR);
        calendarCloned.set(Calendar.HOUR_OF_DAY, WednesdayKaal.Yamakanda.To.HOUR_OF_DAY);
        calendarCloned.set(Calendar.MINUTE, WednesdayKaal.Yamakanda.To.MINUTE);
        calendarCloned.set(Calendar.SECOND, WednesdayKaal.Yamakanda.To.SECOND);
        calendarCloned.set(Calendar.AM_PM, WednesdayKaal.Yamakanda.To.AM_PM);
        return calendarCloned;
    }

    /**
     * Both bounds are built from the same input, so they share its date and milliseconds, and the
     * test is inclusive to the second. For example, 13:30:00.400 equals the end bound exactly and
     * counts as Rahu, while 13:30:01.400 is after it and does not.
     */
    private static boolean isRahuKaal(Calendar calendar) {
        Calendar rahuKaalFrom = getRahuKaalFrom(calendar);
        Calendar rahuKaalTo = getRahuKaalTo(calendar);
        return calendar.equals(rahuKaalFrom) || calendar.equals(rahuKaalTo) || (calendar.after(rahuKaalFrom) && calendar.before(rahuKaalTo));
    }

    private static boolean isGulikaKaal(Calendar calendar) {
        Calendar gulikaKaalFrom = getGulikaKaalFrom(calendar);
        Calendar gulikaKaalTo = getGulikaKaalTo(calendar);
        // Both ends inclusive: 12:00:00 is still Gulika, Rahu starts at 12:00:01.
        return calendar.equals(gulikaKaalFrom) || calendar.equals(gulikaKaalTo) || (calendar.after(gulikaKaalFrom) && calendar.before(gulikaKaalTo));
    }

    private static boolean isYamakandaKaal(Calendar calendar) {
        Calendar yamakandaKaalFrom = getYamakandaKaalFrom(calendar);
        Calendar yamakandaKaalTo = getYamakandaKaalTo(calendar);
        return calendar.equals(yamakandaKaalFrom) || calendar.equals(yamakandaKaalTo) || (calendar.after(yamakandaKaalFrom) && calendar.before(yamakandaKaalTo));
    }

    /**
     * The checks run Rahu, then Gulika, then Yamakanda, and the first match wins. At 12:00:00 the
     * Rahu check fails because its start is 12:00:01, so Gulika Kaal is returned. At 09:30, or any
     * time outside the three windows, the result is null. The third label returned is Yamaganda
     * Kaal.
     */
    public static String getCurrentKaal(Calendar calendar) {
        if (isRahuKaal(calendar)) {
            return "Rahu Kaal";
        } else if (isGulikaKaal(calendar)) {
            return "Gulika Kaal";
        } else if (isYamakandaKaal(calendar)) {
            return "Yamaganda Kaal";
        } else {
            return null;
        }
    }
}
