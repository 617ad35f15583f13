/*
 * Works out Rahu, Gulika and Yamaganda Kaal for a given moment and turns them into display text.
 * Each public method reads the weekday from CalendarUtil.getDayValue and calls the matching helper
 * class, Sunday through Saturday, for that day's start and end Calendars. getCurrentKaal names the
 * period the moment falls in, and getKaalsOfToday formats all three ranges of the day.
 * getNextKaalOfToday picks whichever period starts soonest after the moment. The class keeps no
 * mutable state, so calls can come in any order; times are formatted by
 * CalendarUtil.getTimeStringhhmma.
 */
package com.nm.astroclock.utils.kaal;

import com.nm.astroclock.utils.CalendarUtil;
import com.nm.astroclock.utils.kaal.friday.FridayKaalUtil;
import com.nm.astroclock.utils.kaal.monday.MondayKaalUtil;
import com.nm.astroclock.utils.kaal.saturday.SaturdayKaalUtil;
import com.nm.astroclock.utils.kaal.sunday.SundayKaalUtil;
import com.nm.astroclock.utils.kaal.thursday.ThursdayKaalUtil;
import com.nm.astroclock.utils.kaal.tuesday.TuesdayKaalUtil;
import com.nm.astroclock.utils.kaal.wednesday.WednesdayKaalUtil;

import java.util.Calendar;

/**
 * Every member is static and the class keeps no instance state, so callers use it without creating
 * an object.
 */
public class AstroCalendarUtil {

    /**
     * Public text pieces for callers that assemble notification lines; none of the methods here
     * concatenates them.
     */
    public static final String NOTIFICATION_PREFIX = "It's now ";
    public static final String NOTIFICATION_LAST_UPDATED_TIME_PREFIX = "Last updated: ";

    /**
     * Full next-kaal messages are built as NEXT_KAAL_PREFIX + label + NEXT_KAAL_SPACER +
     * "from-to", giving "Next: Rahu Kaal: " followed by the range. The short form stops after the
     * label.
     */
    private static final String NEXT_KAAL_PREFIX = "Next: ";
    private static final String NEXT_KAAL_SPACER = ": ";

    /**
     * Display labels used in every message built here. GOOD_TIME is what getCurrentKaal returns
     * when no kaal applies, and isRahuKaal matches only text exactly equal to RAHU_KAAL.
     */
    public static final String RAHU_KAAL = "Rahu Kaal";
    public static final String GULIKA_KAAL = "Gulika Kaal";
    public static final String GOOD_TIME = "Good Time";
    /**
     * The constant's name and its displayed text are spelled differently; the text shown to users
     * is the string value.
     */
    public static final String YAMAKANDA_KAAL = "Yamaganda Kaal";

    // day values from CalendarUtil.getDayValue: 0 = Sunday ... 6 = Saturday
    public static String getCurrentKaal(Calendar now) {
        // Starting at null means a day value outside 0..6 hits the empty default branch and ends
        // up as GOOD_TIME, not as an exception.
        String currentKaal = null;
        switch (CalendarUtil.getDayValue(now)) {
            case 0:
                currentKaal = SundayKaalUtil.getCurrentKaal(now);
                break;
            case 1:
                currentKaal = MondayKaalUtil.getCurrentKaal(now);
                break;
            case 2:
                currentKaal = TuesdayKaalUtil.getCurrentKaal(now);
                break;
            case 3:
                currentKaal = WednesdayKaalUtil.getCurrentKaal(now);
                break;
            case 4:
                currentKaal = ThursdayKaalUtil.getCurrentKaal(now);
                break;
            case 5:
                currentKaal = FridayKaalUtil.getCurrentKaal(now);
                break;
            case 6:
                currentKaal = SaturdayKaalUtil.getCurrentKaal(now);
                break;
            default:
                break;
        }

        // A null from the day helper means no kaal covers the moment. For example, if the day is
        // Monday and MondayKaalUtil returns null, the method returns "Good Time".
        if (currentKaal == null) {
            return GOOD_TIME;
        }
        return currentKaal;

    }

    /**
     * Uses String.equals on the argument, so a null kaal throws NullPointerException. Output from
     * getCurrentKaal is never null and is always valid input here.
     */
    public static boolean isRahuKaal(String kaal) {
        return kaal.equals(RAHU_KAAL);
    }


    /**
     * Modifies the passed array in place and returns the same reference, not a copy. replaceAll
     * takes a regex, but "-" matches only a literal hyphen, so "A-B" becomes "A - B". Every
     * element must be non-null; getKaalsOfToday leaves all three slots null for an unmatched day
     * value.
     */
    public static String[] replaceHyphen(String[] tempKaals) {
        for (int i = 0; i < tempKaals.length; i++) {
            tempKaals[i] = tempKaals[i].replaceAll("-", " - ");
        }
        return tempKaals;
    }

    // returns kaals as hyphenated strings
    public static String[] getKaalsOfToday(Calendar now) {
        // The default branch assigns nothing, so an unmatched day value returns three null entries
        // rather than throwing.
        String[] tempKaals = new String[3];

        switch (CalendarUtil.getDayValue(now)) {
            case 0:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(SundayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(SundayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(SundayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(SundayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(SundayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(SundayKaalUtil.getYamakandaKaalTo(now));
                break;
            case 1:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(MondayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(MondayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(MondayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(MondayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(MondayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(MondayKaalUtil.getYamakandaKaalTo(now));
                break;
            case 2:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(TuesdayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(TuesdayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(TuesdayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(TuesdayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(TuesdayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(TuesdayKaalUtil.getYamakandaKaalTo(now));
                break;
            case 3:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(WednesdayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(WednesdayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(WednesdayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(WednesdayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(WednesdayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(WednesdayKaalUtil.getYamakandaKaalTo(now));
                break;
            case 4:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(ThursdayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(ThursdayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(ThursdayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(ThursdayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(ThursdayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(ThursdayKaalUtil.getYamakandaKaalTo(now));
                break;
            case 5:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(FridayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(FridayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(FridayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(FridayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(FridayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(FridayKaalUtil.getYamakandaKaalTo(now));
                break;
            case 6:
                tempKaals[0] = CalendarUtil.getTimeStringhhmma(SaturdayKaalUtil.getRahuKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(SaturdayKaalUtil.getRahuKaalTo(now));
                tempKaals[1] = CalendarUtil.getTimeStringhhmma(SaturdayKaalUtil.getGulikaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(SaturdayKaalUtil.getGulikaKaalTo(now));
                tempKaals[2] = CalendarUtil.getTimeStringhhmma(SaturdayKaalUtil.getYamakandaKaalFrom(now)) + "-" + CalendarUtil.getTimeStringhhmma(SaturdayKaalUtil.getYamakandaKaalTo(now));
                break;
            default:
                break;
        }
        return tempKaals;
    }

    /**
     * Returns only the label of the next kaal, such as "Next: Gulika Kaal", or null under the same
     * conditions as the full form.
     */
    public static String getNextKaalOfTodayShort(Calendar now) {
        return getNextKaalOfToday(now, true);
    }

    /**
     * Returns "Next: <label>: from-to" for the next kaal to start today, or null when none is
     * left.
     */
    public static String getNextKaalOfToday(Calendar now) {
        return getNextKaalOfToday(now, false);
    }

    /**
     * Shared body of both public variants; isShort only chooses which message builder each branch
     * returns. Both variants therefore agree on which kaal is next.
     */
    private static String getNextKaalOfToday(Calendar now, boolean isShort) {
        // All six bounds start null so an unmatched day value leaves them unset, and the check
        // below returns null.
        Calendar rahuKaalFrom = null, rahuKaalTo = null, gulikaKaalFrom = null, gulikaKaalTo = null, yamakandaKaalFrom = null, yamakandaKaalTo = null;
        switch (CalendarUtil.getDayValue(now)) {
            case 0:
                rahuKaalFrom = SundayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = SundayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = SundayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = SundayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = SundayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = SundayKaalUtil.getYamakandaKaalTo(now);
                break;
            case 1:
                rahuKaalFrom = MondayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = MondayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = MondayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = MondayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = MondayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = MondayKaalUtil.getYamakandaKaalTo(now);
                break;
            case 2:
                rahuKaalFrom = TuesdayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = TuesdayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = TuesdayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = TuesdayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = TuesdayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = TuesdayKaalUtil.getYamakandaKaalTo(now);
                break;
            case 3:
                rahuKaalFrom = WednesdayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = WednesdayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = WednesdayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = WednesdayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = WednesdayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = WednesdayKaalUtil.getYamakandaKaalTo(now);
                break;
            case 4:
                rahuKaalFrom = ThursdayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = ThursdayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = ThursdayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = ThursdayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = ThursdayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = ThursdayKaalUtil.getYamakandaKaalTo(now);
                break;
            case 5:
                rahuKaalFrom = FridayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = FridayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = FridayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = FridayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = FridayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = FridayKaalUtil.getYamakandaKaalTo(now);
                break;
            case 6:
                rahuKaalFrom = SaturdayKaalUtil.getRahuKaalFrom(now);
                rahuKaalTo = SaturdayKaalUtil.getRahuKaalTo(now);
                gulikaKaalFrom = SaturdayKaalUtil.getGulikaKaalFrom(now);
                gulikaKaalTo = SaturdayKaalUtil.getGulikaKaalTo(now);
                yamakandaKaalFrom = SaturdayKaalUtil.getYamakandaKaalFrom(now);
                yamakandaKaalTo = SaturdayKaalUtil.getYamakandaKaalTo(now);
                break;
            default:
                break;
        }

        // If any one bound is missing, the method returns null without comparing anything; callers
        // of both public variants must handle null.
        if (rahuKaalFrom == null || rahuKaalTo == null || gulikaKaalFrom == null || gulikaKaalTo == null || yamakandaKaalFrom == null || yamakandaKaalTo == null) {
            return null;
        }

        // all three kaals are after current time, which one happens first ?
        if (gulikaKaalFrom.after(now) && rahuKaalFrom.after(now) && yamakandaKaalFrom.after(now)) {
            // Every test here uses strict before. If the two earliest starts are equal, none of
            // the three conditions holds, and control falls through to the final return null.
            if (gulikaKaalFrom.before(rahuKaalFrom) && gulikaKaalFrom.before(yamakandaKaalFrom)) {
                if (!isShort) {
                    return getNextGulikaKaalMessage(gulikaKaalFrom, gulikaKaalTo);
                } else { // isShort
                    return getNextGulikaKaalShortMessage();
                }
            } else if (rahuKaalFrom.before(gulikaKaalFrom) && rahuKaalFrom.before(yamakandaKaalFrom)) {
                if (!isShort) {
                    return getNextRahuKaalMessage(rahuKaalFrom, rahuKaalTo);
                } else { // isShort
                    return getNextRahuKaalShortMessage();
                }
            } else if (yamakandaKaalFrom.before(gulikaKaalFrom) && yamakandaKaalFrom.before(rahuKaalFrom)) {
                if (!isShort) {
                    return getNextYamakandaKaalMessage(yamakandaKaalFrom, yamakandaKaalTo);
                } else { // isShort
                    return getNextYamakandaKaalShortMessage();
                }
            }
        } else if (gulikaKaalFrom.after(now) && rahuKaalFrom.after(now)) { // both gul and rahu are later, which one happens first ?
            // If Gulika and Rahu start at the same instant, the else branch picks Rahu.
            if (gulikaKaalFrom.before(rahuKaalFrom)) {
                if (!isShort) {
                    return getNextGulikaKaalMessage(gulikaKaalFrom, gulikaKaalTo);
                } else { // isShort
                    return getNextGulikaKaalShortMessage();
                }
            } else { // rahuKaal happens first
                if (!isShort) {
                    return getNextRahuKaalMessage(rahuKaalFrom, rahuKaalTo);
                } else { // isShort
                    return getNextRahuKaalShortMessage();
                }
            }
        } else if (gulikaKaalFrom.after(now) && yamakandaKaalFrom.after(now)) { // both gul and yamg are later, which one happens first ?
            // If both start at the same instant, Yamaganda is picked.
            if (gulikaKaalFrom.before(yamakandaKaalFrom)) {
                if (!isShort) {
                    return getNextGulikaKaalMessage(gulikaKaalFrom, gulikaKaalTo);
                } else { // isShort
                    return getNextGulikaKaalShortMessage();
                }
            } else { // yamakandaKaal happens first
                if (!isShort) {
                    return getNextYamakandaKaalMessage(yamakandaKaalFrom, yamakandaKaalTo);
                } else { // isShort
                    return getNextYamakandaKaalShortMessage();
                }
            }
        } else if (rahuKaalFrom.after(now) && yamakandaKaalFrom.after(now)) { // both rahu and yamg are later, which one happens first ?
            // If both start at the same instant, Yamaganda is picked.
            if (rahuKaalFrom.before(yamakandaKaalFrom)) {
                if (!isShort) {
                    return getNextRahuKaalMessage(rahuKaalFrom, rahuKaalTo);
                } else { // isShort
                    return getNextRahuKaalShortMessage();
                }
            } else { // yamakandaKaal happens first
                if (!isShort) {
                    return getNextYamakandaKaalMessage(yamakandaKaalFrom, yamakandaKaalTo);
                } else { // isShort
                    return getNextYamakandaKaalShortMessage();
                }
            }
        } else if (gulikaKaalFrom.after(now)) {
            if (!isShort) {
                return getNextGulikaKaalMessage(gulikaKaalFrom, gulikaKaalTo);
            } else { // isShort
                return getNextGulikaKaalShortMessage();
            }
        } else if (rahuKaalFrom.after(now)) {
            if (!isShort) {
                return getNextRahuKaalMessage(rahuKaalFrom, rahuKaalTo);
            } else {
                return getNextRahuKaalShortMessage();
            }
        } else if (yamakandaKaalFrom.after(now)) {
            if (!isShort) {
                return getNextYamakandaKaalMessage(yamakandaKaalFrom, yamakandaKaalTo);
            } else {
                return getNextYamakandaKaalShortMessage();
            }
        }

        // Reached when no start is strictly after now, meaning all three have begun or one begins
        // exactly now. It is also reached when two earliest starts tie in the three-way branch.
        return null;
    }

    /**
     * Both ends are formatted the same way and joined with a bare hyphen, so the output matches
     * the format of getKaalsOfToday entries.
     */
    private static String getNextGulikaKaalMessage(Calendar gulikaKaalFrom, Calendar gulikaKaalTo) {
        return NEXT_KAAL_PREFIX + GULIKA_KAAL + NEXT_KAAL_SPACER + CalendarUtil.getTimeStringhhmma(gulikaKaalFrom) + "-" + CalendarUtil.getTimeStringhhmma(gulikaKaalTo);
    }

    private static String getNextRahuKaalMessage(Calendar rahuKaalFrom, Calendar rahuKaalTo) {
        return NEXT_KAAL_PREFIX + RAHU_KAAL + NEXT_KAAL_SPACER + CalendarUtil.getTimeStringhhmma(rahuKaalFrom) + "-" + CalendarUtil.getTimeStringhhmma(rahuKaalTo);
    }

    private static String getNextYamakandaKaalMessage(Calendar yamakandaKaalFrom, Calendar yamakandaKaalTo) {
        return NEXT_KAAL_PREFIX + YAMAKANDA_KAAL + NEXT_KAAL_SPACER + CalendarUtil.getTimeStringhhmma(yamakandaKaalFrom) + "-" + CalendarUtil.getTimeStringhhmma(yamakandaKaalTo);
    }

    /**
     * Short forms leave out the times, so they do not depend on the Calendar values at all.
     */
    private static String getNextGulikaKaalShortMessage() {
        return NEXT_KAAL_PREFIX + GULIKA_KAAL;
    }

    private static String getNextRahuKaalShortMessage() {
        return NEXT_KAAL_PREFIX + RAHU_KAAL;
    }

    private static String getNextYamakandaKaalShortMessage() {
        return NEXT_KAAL_PREFIX + YAMAKANDA_KAAL;
    }


}
