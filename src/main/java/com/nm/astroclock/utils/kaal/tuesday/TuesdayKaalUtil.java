/*
 * Reports which of three fixed Tuesday periods a time falls in, or null if it is in none. Each
 * getter clones the input and writes one TuesdayKaal boundary onto the clone, keeping the input's
 * date, zone and milliseconds. The private checks compare the input against such a start and end,
 * and getCurrentKaal tries Rahu, then Gulika, then Yamakanda. The windows do not overlap, so that
 * order never changes the answer.
 */
package com.nm.astroclock.utils.kaal.tuesday;

import java.util.Calendar;

public class TuesdayKaalUtil {

    /**
     * Returns the input's day at 15:00:00. A null input throws NullPointerException at clone, and
     * the input's weekday is never checked.
     */
    public static Calendar getRahuKaalFrom(Calendar input) {
        // The clone leaves the caller's calendar unchanged, and MILLISECOND is not reset, so an
        // input of 15:20:00.400 gives 15:00:00.400.
        Calendar calendarNew = (Calendar) input.clone();
        calendarNew.set(Calendar.HOUR, TuesdayKaal.Rahu.From.HOUR);
        calendarNew.set(Calendar.HOUR_OF_DAY, TuesdayKaal.Rahu.From.HOUR_OF_DAY);
        calendarNew.set(Calendar.MINUTE, TuesdayKaal.Rahu.From.MINUTE);
        calendarNew.set(Calendar.SECOND, TuesdayKaal.Rahu.From.SECOND);
        // Because AM_PM is set last, Calendar takes the hour from HOUR and AM_PM, here 3 + 12 =
        // 15.
        calendarNew.set(Calendar.AM_PM, TuesdayKaal.Rahu.From.AM_PM);
        return calendarNew;
    }

    public static Calendar getRahuKaalTo(Calendar input) {
        Calendar calendarNew = (Calendar) input.clone();
        calendarNew.set(Calendar.HOUR, TuesdayKaal.Rahu.To.HOUR);
        calendarNew.set(Calendar.HOUR_OF_DAY, TuesdayKaal.Rahu.To.HOUR_OF_DAY);
        calendarNew.set(Calendar.MINUTE, TuesdayKaal.Rahu.To.MINUTE);
        calendarNew.set(Calendar.SECOND, TuesdayKaal.Rahu.To.SECOND);
        calendarNew.set(Calendar.AM_PM, TuesdayKaal.Rahu.To.AM_PM);
        return calendarNew;
    }

    /**
     * Returns the input's day at 12:00:01, since HOUR 12 with AM gives noon. HOUR's range is 0 to
     * 11, so this relies on the calendar being lenient, which is the Calendar default.
     */
    public static Calendar getGulikaKaalFrom(Calendar input) {
        Calendar calendarNew = (Calendar) input.clone();
        calendarNew.set(Calendar.HOUR, TuesdayKaal.Gulika.From.HOUR);
        calendarNew.set(Calendar.HOUR_OF_DAY, TuesdayKaal.Gulika.From.HOUR_OF_DAY);
        calendarNew.set(Calendar.MINUTE, TuesdayKaal.Gulika.From.MINUTE);
        calendarNew.set(Calendar.SECOND, TuesdayKaal.Gulika.From.SECOND);
        calendarNew.set(Calendar.AM_PM, TuesdayKaal.Gulika.From.AM_PM);
        return calendarNew;
    }

    public static Calendar getGulikaKaalTo(Calendar input) {
        Calendar calendarNew = (Calendar) input.clone();
        calendarNew.set(Calendar.HOUR, TuesdayKaal.Gulika.To.HOUR);
        calendarNew.set(Calendar.HOUR_OF_DAY, TuesdayKaal.Gulika.To.HOUR_OF_DAY);
        calendarNew.set(Calendar.MINUTE, TuesdayKaal.Gulika.To.MINUTE);
        calendarNew.set(Calendar.SECOND, TuesdayKaal.Gulika.To.SECOND);
        calendarNew.set(Calendar.AM_PM, TuesdayKaal.Gulika.To.AM_PM);
        return calendarNew;
    }

    public static Calendar getYamakandaKaalFrom(Calendar input) {
        Calendar calendarNew = (Calendar) input.clone();
        calendarNew.set(Calendar.HOUR, TuesdayKaal.Yamakanda.From.HOUR);
        calendarNew.set(Calendar.HOUR_OF_DAY, TuesdayKaal.Yamakanda.From.HOUR_OF_DAY);
        calendarNew.set(Calendar.MINUTE, TuesdayKaal.Yamakanda.From.MINUTE);
        calendarNew.set(Calendar.SECOND, TuesdayKaal.Yamakanda.From.SECOND);
        calendarNew.set(Calendar.AM_PM, TuesdayKaal.Yamakanda.From.AM_PM);
        return calendarNew;
    }

    public static Calendar getYamakandaKaalTo(Calendar input) {
        Calendar calendarNew = (Calendar) input.clone();
        calendarNew.set(Calendar.HOUR, TuesdayKaal.Yamakanda.To.HOUR);
        calendarNew.set(Calendar.HOUR_OF_DAY, TuesdayKaal.Yamakanda.To.HOUR_OF_DAY);
        calendarNew.set(Calendar.MINUTE, TuesdayKaal.Yamakanda.To.MINUTE);
        calendarNew.set(Calendar.SECOND, TuesdayKaal.Yamakanda.To.SECOND);
        calendarNew.set(Calendar.AM_PM, TuesdayKaal.Yamakanda.To.AM_PM);
        return calendarNew;
    }

    private static boolean isRahuKaal(Calendar now) {
        Calendar fromCalendar = getRahuKaalFrom(now);
        Calendar toCalendar = getRahuKaalTo(now);
        // Both ends are inclusive to the whole second, because the bounds carry now's
        // milliseconds: 16:30:00.800 counts, while 16:30:01.000 does not.
        return now.equals(fromCalendar) || now.equals(toCalendar) || (now.after(fromCalendar) && now.before(toCalendar));
    }

    private static boolean isGulikaKaal(Calendar now) {
        Calendar fromCalendar = getGulikaKaalFrom(now);
        Calendar toCalendar = getGulikaKaalTo(now);
        // The start is 12:00:01, so 12:00:00.x is before fromCalendar and is not Gulika, while
        // 13:30:00.x equals the end and is.
        return now.equals(fromCalendar) || now.equals(toCalendar) || (now.after(fromCalendar) && now.before(toCalendar));
    }

    private static boolean isYamakandaKaal(Calendar now) {
        Calendar fromCalendar = getYamakandaKaalFrom(now);
        Calendar toCalendar = getYamakandaKaalTo(now);
        return now.equals(fromCalendar) || now.equals(toCalendar) || (now.after(fromCalendar) && now.before(toCalendar));
    }

    /**
     * Returns Rahu for 15:00–16:30, Gulika for 12:00:01–13:30 and Yamaganda for 09:00–10:30. Any
     * other time, such as 11:00, leaves the result null.
     */
    public static String getCurrentKaal(Calendar now) {
        String result = null;
        if (isRahuKaal(now))
            result = "Rahu Kaal";
        else if (isGulikaKaal(now))
            result = "Gulika Kaal";
        else if (isYamakandaKaal(now))
            result = "Yamaganda Kaal";
        // Stays null when no period matches.
        return result;
    }

}
