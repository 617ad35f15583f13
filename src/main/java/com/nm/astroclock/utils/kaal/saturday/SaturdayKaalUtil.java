/*
 * Maps a Calendar to Saturday's window bounds and reports which window holds its time. Each getter
 * clones the input and overwrites just the time-of-day fields with SaturdayKaal constants, so
 * date, zone and milliseconds carry over while the input stays unchanged. The private checks
 * compare the input against those bounds inclusively, and getCurrentKaal runs them in turn and
 * returns the first label or null. No check here looks at the Calendar's weekday.
 */
package com.nm.astroclock.utils.kaal.saturday;

import java.util.Calendar;

public class SaturdayKaalUtil {

    public static Calendar getRahuKaalFrom(Calendar current) {
        // MILLISECOND is not set, so each bound keeps the input's milliseconds, and because of the
        // clone the caller's Calendar is not modified.
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.HOUR, SaturdayKaal.Rahu.From.HOUR);
        c.set(Calendar.HOUR_OF_DAY, SaturdayKaal.Rahu.From.HOUR_OF_DAY);
        c.set(Calendar.MINUTE, SaturdayKaal.Rahu.From.MINUTE);
        c.set(Calendar.SECOND, SaturdayKaal.Rahu.From.SECOND);
        c.set(Calendar.AM_PM, SaturdayKaal.Rahu.From.AM_PM);

        return c;
    }

    public static Calendar getRahuKaalTo(Calendar current) {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.HOUR, SaturdayKaal.Rahu.To.HOUR);
        c.set(Calendar.HOUR_OF_DAY, SaturdayKaal.Rahu.To.HOUR_OF_DAY);
        c.set(Calendar.MINUTE, SaturdayKaal.Rahu.To.MINUTE);
        c.set(Calendar.SECOND, SaturdayKaal.Rahu.To.SECOND);
        c.set(Calendar.AM_PM, SaturdayKaal.Rahu.To.AM_PM);

        return c;
    }

    public static Calendar getGulikaKaalFrom(Calendar current) {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.HOUR, SaturdayKaal.Gulika.From.HOUR);
        c.set(Calendar.HOUR_OF_DAY, SaturdayKaal.Gulika.From.HOUR_OF_DAY);
        c.set(Calendar.MINUTE, SaturdayKaal.Gulika.From.MINUTE);
        c.set(Calendar.SECOND, SaturdayKaal.Gulika.From.SECOND);
        c.set(Calendar.AM_PM, SaturdayKaal.Gulika.From.AM_PM);

        return c;
    }

    public static Calendar getGulikaKaalTo(Calendar current) {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.HOUR, SaturdayKaal.Gulika.To.HOUR);
        c.set(Calendar.HOUR_OF_DAY, SaturdayKaal.Gulika.To.HOUR_OF_DAY);
        c.set(Calendar.MINUTE, SaturdayKaal.Gulika.To.MINUTE);
        c.set(Calendar.SECOND, SaturdayKaal.Gulika.To.SECOND);
        c.set(Calendar.AM_PM, SaturdayKaal.Gulika.To.AM_PM);

        return c;
    }

    public static Calendar getYamakandaKaalFrom(Calendar current) {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.HOUR, SaturdayKaal.Yamakanda.From.HOUR);
        c.set(Calendar.HOUR_OF_DAY, SaturdayKaal.Yamakanda.From.HOUR_OF_DAY);
        c.set(Calendar.MINUTE, SaturdayKaal.Yamakanda.From.MINUTE);
        c.set(Calendar.SECOND, SaturdayKaal.Yamakanda.From.SECOND);
        // Calendar gives priority to fields set more recently, and AM_PM comes last, so HOUR with
        // AM_PM settles the hour: HOUR 1 with PM gives 13:30.
        c.set(Calendar.AM_PM, SaturdayKaal.Yamakanda.From.AM_PM);

        return c;
    }

    public static Calendar getYamakandaKaalTo(Calendar current) {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.HOUR, SaturdayKaal.Yamakanda.To.HOUR);
        c.set(Calendar.HOUR_OF_DAY, SaturdayKaal.Yamakanda.To.HOUR_OF_DAY);
        c.set(Calendar.MINUTE, SaturdayKaal.Yamakanda.To.MINUTE);
        c.set(Calendar.SECOND, SaturdayKaal.Yamakanda.To.SECOND);
        c.set(Calendar.AM_PM, SaturdayKaal.Yamakanda.To.AM_PM);

        return c;
    }

    /**
     * Closed range: equals covers the bounds, which after and before exclude; 10:30:00 counts,
     * 10:30:01 does not.
     */
    private static boolean isRahuKaal(Calendar current) {
        Calendar rahuKaalFrom = getRahuKaalFrom(current);
        Calendar rahuKaalTo = getRahuKaalTo(current);

        return current.equals(rahuKaalFrom) || current.equals(rahuKaalTo)
                || (current.after(rahuKaalFrom) && current.before(rahuKaalTo));
    }

    /**
     * Inclusive test of the earliest Saturday window, 06:00–07:30: 05:59 is before the start and
     * gives false, while 06:00:00.400 equals the start, whose milliseconds come from current, and
     * gives true.
     */
    private static boolean isGulikaKaal(Calendar current) {
        Calendar gulikaKaalFrom = getGulikaKaalFrom(current);
        Calendar gulikaKaalTo = getGulikaKaalTo(current);

        return current.equals(gulikaKaalFrom) || current.equals(gulikaKaalTo)
                || (current.after(gulikaKaalFrom) && current.before(gulikaKaalTo));
    }

    private static boolean isYamakandaKaal(Calendar current) {
        Calendar yamakandaKaalFrom = getYamakandaKaalFrom(current);
        Calendar yamakandaKaalTo = getYamakandaKaalTo(current);

        return current.equals(yamakandaKaalFrom) || current.equals(yamakandaKaalTo)
                || (current.after(yamakandaKaalFrom) && current.before(yamakandaKaalTo));
    }

    /**
     * Saturday's windows, 06:00–07:30, 09:00–10:30 and 13:30–15:00, neither overlap nor touch, so
     * at most one check succeeds and the order does not affect the outcome; 09:15 gives "Rahu
     * Kaal", 08:00 gives null.
     */
    public static String getCurrentKaal(Calendar current) {
        if (isYamakandaKaal(current)) {
            return "Yamaganda Kaal";
        } else if (isRahuKaal(current)) {
            return "Rahu Kaal";
        } else if (isGulikaKaal(current)) {
            return "Gulika Kaal";
        }

        // outside every kaal
        return null;
    }
}
