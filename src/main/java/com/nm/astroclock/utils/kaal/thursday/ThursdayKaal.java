/*
 * Holds fixed Thursday start and end clock times for Rahu, Gulika and Yamakanda as implicitly
 * static final constants nested in annotation types. ThursdayKaalUtil in this package copies each
 * of them onto a calendar. The three windows are 06:00–07:30, 09:00–10:30 and 13:30–15:00, so none
 * of them overlap.
 */
package com.nm.astroclock.utils.kaal.thursday;

import java.util.Calendar;

@SuppressWarnings("unused")
class ThursdayKaal {
    @interface Rahu {
        /**
         * HOUR_OF_DAY should match HOUR plus 12 for PM, because the util sets both and the hour is
         * resolved from HOUR and AM_PM, which are set last.
         */
        @interface From {
            // 01:30 PM
            int HOUR_OF_DAY = 13;
            int HOUR = 1;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }

        @interface To {
            // 03:00 PM
            int HOUR_OF_DAY = 15;
            int HOUR = 3;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }
    }

    @interface Gulika {
        /**
         * Morning windows use Calendar.AM, so HOUR equals HOUR_OF_DAY.
         */
        @interface From {
            // 09:00 AM
            int HOUR_OF_DAY = 9;
            int HOUR = 9;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            // 10:30 AM
            int HOUR_OF_DAY = 10;
            int HOUR = 10;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }
    }

    @interface Yamakanda {
        @interface From {
            // 06:00 AM
            int HOUR_OF_DAY = 6;
            int HOUR = 6;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            // 07:30 AM
            int HOUR_OF_DAY = 7;
            int HOUR = 7;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }
    }
}
