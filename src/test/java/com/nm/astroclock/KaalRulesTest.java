/*
 * Checks the pure time rules of AstroCalendarUtil and CalendarUtil, with no screen involved,
 * against the separate Kaals table. Every instant comes from at(), which fixes the second and
 * zeroes the milliseconds, so each edge is tested to the exact second. The main test walks every
 * kaal on every weekday, and the others pin single cases with worked times.
 */
package com.nm.astroclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nm.astroclock.utils.CalendarUtil;
import com.nm.astroclock.utils.kaal.AstroCalendarUtil;

import org.junit.Test;

import java.util.Calendar;

/**
 * The rules that the jobs rest on: which kaal runs at a window's edges, the next kaal, today's
 * ranges, and the time and date texts. The days are Sunday 13 to Saturday 19 December 2026.
 */
public class KaalRulesTest {

    /**
     * Day numbers in the month that at() uses: 13 falls on a Sunday, so SUNDAY to SUNDAY + 6
     * covers one week, and 17 is the Thursday.
     */
    private static final int SUNDAY = 13;
    private static final int THURSDAY = 17;

    @Test
    public void everyWindowHoldsBothItsEnds() {
        for (int date = SUNDAY; date < SUNDAY + 7; date++) {
            for (int kaal = Kaals.RAHU; kaal <= Kaals.YAMAGANDA; kaal++) {
                String name = Kaals.NAMES[kaal];
                String where = name + " on December " + date;
                // The start comes from the test's own table, in minutes after midnight; for
                // example, Thursday Gulika starts at 540, which is 09:00.
                int start = Kaals.start(kaal, at(date, 0, 0));
                int end = start + 90;
                // A window that starts at noon starts at 12:00:01, after the one that ends at noon.
                int startSecond = start == 720 ? 1 : 0;

                // The window is checked at its first second and at its midpoint, 45 minutes in.
                assertEquals(where, name, currentKaal(at(date, start, startSecond)));
                assertEquals(where, name, currentKaal(at(date, start + 45, 0)));
                // With startSecond 0, second -1 rolls back through the lenient Calendar to the
                // previous minute's :59; for a start of 540 that is 08:59:59. With a noon start,
                // it gives 12:00:00, which belongs to the window ending at noon or to Good Time.
                assertNotEquals(where, name, currentKaal(at(date, start, startSecond - 1)));
                // One second after the end is already outside the window.
                assertNotEquals(where, name, currentKaal(at(date, end, 1)));
                // On Sunday, Gulika runs from minute 900 to 990, and Rahu starts at 990, so their
                // shared instant, 16:30:00, reports Rahu.
                if (date == SUNDAY && kaal == Kaals.GULIKA) {
                    // Sunday's Gulika end is exclusive: Rahu Kaal starts at that instant.
                    assertEquals(where, "Rahu Kaal", currentKaal(at(date, end, 0)));
                } else {
                    assertEquals(where, name, currentKaal(at(date, end, 0)));
                }
            }
        }
    }

    @Test
    public void goodTimeOutsideEveryWindow() {
        // Thursday Yamaganda starts at 06:00, so 05:59:59 comes just before it.
        assertEquals("Good Time", currentKaal(at(THURSDAY, 5 * 60 + 59, 59)));
        // Thursday noon falls after Gulika ends at 10:30 and before Rahu starts at 13:30.
        assertEquals("Good Time", currentKaal(at(THURSDAY, 12 * 60, 0)));
        // Sunday Yamaganda starts at 12:00:01, so 12:00:00 is not yet inside it. By 21:00, Sunday
        // Rahu ended at 18:00.
        assertEquals("Good Time", currentKaal(at(SUNDAY, 12 * 60, 0)));
        assertEquals("Good Time", currentKaal(at(SUNDAY, 21 * 60, 0)));
        // isRahuKaal goes by the label that getCurrentKaal returns.
        assertTrue(AstroCalendarUtil.isRahuKaal("Rahu Kaal"));
        assertFalse(AstroCalendarUtil.isRahuKaal("Good Time"));
    }

    @Test
    public void nextKaalIsTheEarliestStartStillAhead() {
        // Thursday: Yamaganda 06:00, Gulika 09:00, Rahu 13:30.
        assertEquals("Next: Yamaganda Kaal: 06:00 AM-07:30 AM", AstroCalendarUtil.getNextKaalOfToday(at(THURSDAY, 5 * 60, 0)));
        // The short form gives the name without its times.
        assertEquals("Next: Yamaganda Kaal", AstroCalendarUtil.getNextKaalOfTodayShort(at(THURSDAY, 5 * 60, 0)));
        assertEquals("Next: Gulika Kaal: 09:00 AM-10:30 AM", AstroCalendarUtil.getNextKaalOfToday(at(THURSDAY, 8 * 60, 0)));
        // A kaal that starts at this very instant has started.
        assertEquals("Next: Rahu Kaal: 01:30 PM-03:00 PM", AstroCalendarUtil.getNextKaalOfToday(at(THURSDAY, 9 * 60, 0)));
        assertEquals("Next: Rahu Kaal", AstroCalendarUtil.getNextKaalOfTodayShort(at(THURSDAY, 11 * 60, 0)));
        // Null once nothing starts later today: Rahu starts at 13:30 and is Thursday's last kaal,
        // and by 22:00 every kaal has passed.
        assertNull(AstroCalendarUtil.getNextKaalOfToday(at(THURSDAY, 13 * 60 + 30, 0)));
        assertNull(AstroCalendarUtil.getNextKaalOfTodayShort(at(THURSDAY, 22 * 60, 0)));
        // Friday: Gulika 07:30 comes before Rahu 10:30 and Yamaganda 15:00.
        assertEquals("Next: Gulika Kaal", AstroCalendarUtil.getNextKaalOfTodayShort(at(THURSDAY + 1, 6 * 60, 0)));
        // At Friday noon, Gulika (07:30) and Rahu (10:30) have both started, so the next one is
        // Yamaganda at minute 900.
        assertEquals("Next: Yamaganda Kaal: 03:00 PM-04:30 PM", AstroCalendarUtil.getNextKaalOfToday(at(THURSDAY + 1, 12 * 60, 0)));
    }

    @Test
    public void kaalsOfTodayComeAsRahuGulikaYamaganda() {
        String[] kaals = AstroCalendarUtil.getKaalsOfToday(at(THURSDAY, 0, 0));
        // The order is always Rahu, Gulika, Yamaganda, not the order of the day: Thursday's
        // Yamaganda comes first in time but last here.
        assertArrayEquals(new String[]{"01:30 PM-03:00 PM", "09:00 AM-10:30 AM", "06:00 AM-07:30 AM"}, kaals);
        // replaceHyphen only adds a space on each side of the hyphen.
        assertArrayEquals(new String[]{"01:30 PM - 03:00 PM", "09:00 AM - 10:30 AM", "06:00 AM - 07:30 AM"}, AstroCalendarUtil.replaceHyphen(kaals));
    }

    @Test
    public void timeAndDateTexts() {
        // A 12-hour clock with leading zeros: hour 0 reads as 12 AM, and noon reads as 12 PM.
        assertEquals("12:30 AM", CalendarUtil.getTimeStringhhmma(at(THURSDAY, 30, 0)));
        assertEquals("01:05 PM", CalendarUtil.getTimeStringhhmma(at(THURSDAY, 13 * 60 + 5, 0)));
        assertEquals("12:00 PM", CalendarUtil.getTimeStringhhmma(at(THURSDAY, 12 * 60, 0)));
        assertEquals("11:59 PM", CalendarUtil.getTimeStringhhmma(at(THURSDAY, 23 * 60 + 59, 0)));
        // A null calendar gives an empty string, not an exception.
        assertEquals("", CalendarUtil.getTimeStringhhmma(null));
        assertEquals("December 17, 2026", CalendarUtil.getDateStringMMMMDDYYYY(at(THURSDAY, 0, 0)));
        assertEquals("Dec 17", CalendarUtil.getDateStringMMMDD(at(THURSDAY, 0, 0)));
        // getDayValue and getDay together turn a calendar into its English weekday name.
        assertEquals("Thursday", CalendarUtil.getDay(CalendarUtil.getDayValue(at(THURSDAY, 0, 0))));
        assertEquals("Sunday", CalendarUtil.getDay(CalendarUtil.getDayValue(at(SUNDAY, 0, 0))));
        // Around the edges, hour 3 is night, hours 4 and 18 are day, and hour 19 is night.
        assertTrue(CalendarUtil.isNight(3));
        assertFalse(CalendarUtil.isNight(4));
        assertFalse(CalendarUtil.isNight(18));
        assertTrue(CalendarUtil.isNight(19));
    }

    private static String currentKaal(Calendar now) {
        return AstroCalendarUtil.getCurrentKaal(now);
    }

    /**
     * December's day at the given minute of the day and second, with no milliseconds.
     */
    private static Calendar at(int date, int minuteOfDay, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so boundary instants are exact; the
        // zone is the default one.
        calendar.clear();
        // The minute of the day is split into hour and minute: 13 * 60 + 5 = 785 gives 13:05.
        calendar.set(2026, Calendar.DECEMBER, date, minuteOfDay / 60, minuteOfDay % 60, second);
        return calendar;
    }
}
