package com.nm.astroclock;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The weekly kaal table written out on its own for the tests, and time zones that put the wall
 * clock where a test needs it: the app reads Calendar.getInstance(), which follows the default zone.
 */
final class Kaals {

    static final int RAHU = 0;
    static final int GULIKA = 1;
    static final int YAMAGANDA = 2;
    static final String[] NAMES = {"Rahu Kaal", "Gulika Kaal", "Yamaganda Kaal"};

    /**
     * Start minute of each kaal, Sunday to Saturday. Every kaal lasts 90 minutes.
     */
    private static final int[][] START = {
            {990, 450, 900, 720, 810, 630, 540},
            {900, 810, 720, 630, 540, 450, 360},
            {720, 630, 540, 450, 360, 900, 810},
    };

    private Kaals() {
    }

    static String from(int kaal, Calendar day) {
        return time(start(kaal, day));
    }

    static String to(int kaal, Calendar day) {
        return time(start(kaal, day) + 90);
    }

    static int start(int kaal, Calendar day) {
        return START[kaal][day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    private static String time(int minutes) {
        int hour = minutes / 60 % 12;
        return String.format(Locale.US, "%02d:%02d %s", hour == 0 ? 12 : hour, minutes % 60, minutes < 720 ? "AM" : "PM");
    }

    /**
     * A zone whose local time now lies 20 to 70 minutes into the given kaal of its local weekday.
     */
    static TimeZone zoneIn(int kaal) {
        return zoneWhere(local -> {
            int minutes = minuteOfDay(local) - start(kaal, local);
            return minutes >= 20 && minutes <= 70;
        });
    }

    /**
     * A zone whose local time now lies between 21:00 and 22:00: night, outside every kaal.
     */
    static TimeZone zoneAtNight() {
        return zoneWhere(local -> local.get(Calendar.HOUR_OF_DAY) == 21);
    }

    private static int minuteOfDay(Calendar local) {
        return local.get(Calendar.HOUR_OF_DAY) * 60 + local.get(Calendar.MINUTE);
    }

    /**
     * Offsets stay within the +-18:00 that java.time, and so TextClock, accepts.
     */
    private static TimeZone zoneWhere(Predicate<Calendar> wanted) {
        for (int offset = -18 * 60; offset <= 18 * 60; offset += 15) {
            TimeZone zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                    offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60));
            if (wanted.test(Calendar.getInstance(zone))) {
                return zone;
            }
        }
        throw new AssertionError("no zone found");
    }
}
