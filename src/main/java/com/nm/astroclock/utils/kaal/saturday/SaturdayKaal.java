/*
 * Holds Saturday's three fixed windows as constants, giving each bound as a 24-hour HOUR_OF_DAY
 * and again as a 12-hour HOUR with an AM_PM marker.
 */
package com.nm.astroclock.utils.kaal.saturday;

import java.util.Calendar;

@SuppressWarnings("all")
class SaturdayKaal {

    /**
     * Annotation-type fields are implicitly public static final; these nested types just group the
     * values SaturdayKaalUtil copies onto a Calendar.
     */
    @interface Rahu {

        @interface From {
            int HOUR = 9;
            int HOUR_OF_DAY = 9;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            int HOUR = 10;
            int HOUR_OF_DAY = 10;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.AM;

        }
    }

    @interface Gulika {

        @interface From {
            int HOUR = 6;
            int HOUR_OF_DAY = 6;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            int HOUR = 7;
            int HOUR_OF_DAY = 7;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }
    }

    @interface Yamakanda {

        /**
         * SaturdayKaalUtil sets both forms, so they must agree: HOUR 1 with PM is HOUR_OF_DAY 13.
         */
        @interface From{
            int HOUR = 1;
            int HOUR_OF_DAY = 13;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }

        @interface To{
            int HOUR = 3;
            int HOUR_OF_DAY = 15;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }
    }
}
