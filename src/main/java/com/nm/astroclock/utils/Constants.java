/*
 * Holds shared strings: a suffix appended to shared text that points to the app's store listing,
 * and the argument key under which KaalDetailFragment reads its kaal name.
 */
package com.nm.astroclock.utils;

public class Constants {

    private static final String GOOGLE_PLAY_APP_URL = "https://play.google.com/store/apps/details?id=com.nm.astroclock";
    public static final String SHARE_MESSAGE_POSTFIX = "  " +
            "(Shared from AstroClock " +
            GOOGLE_PLAY_APP_URL +
            " which denotes on the current status of the time, it might be an entry to Rahu/Gulika/Yamakanda-Kaal)";
    public static final String INTENT_EXTRA_KAAL = "intent_extra_kaal";
}
