/*
 * Holds fixed Tuesday start and end clock times for Rahu, Gulika and Yamakanda as implicitly
 * static final constants nested in annotation types. TuesdayKaalUtil in this package copies each
 * of them onto a calendar. The windows are 09:00–10:30, 12:00:01–13:30 and 15:00–16:30, so none of
 * them overlap.
 */
package com.nm.astroclock.utils.kaal.tuesday;

import java.util.Calendar;

@SuppressWarnings("unused")
class TuesdayKaal {
    @interface Rahu {
        /**
         * HOUR_OF_DAY should match HOUR plus 12 for PM, because the util sets both and the hour is
         * resolved from HOUR and AM_PM, which are set last.
         */
        @interface From {
            // 03:00 PM
            int HOUR_OF_DAY = 15;
            int HOUR = 3;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }

        @interface To {
            // 04:30 PM
            int HOUR_OF_DAY = 16;
            int HOUR = 4;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }
    }

    @interface Gulika {
        @interface From {
            // 12:00 PM
            int HOUR_OF_DAY = 12;
            /**
             * HOUR 12 with AM resolves to 12 + 0 × 12 = noon, so this start is 12:00:01 PM and
             * agrees with HOUR_OF_DAY.
             */
            int HOUR = 12;
            int MINUTE = 0;
            int SECOND = 1;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            // 01:30 PM
            int HOUR_OF_DAY = 13;
            int HOUR = 1;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }
    }

    @interface Yamakanda {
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
}
