/*
 * Holds Monday's three fixed windows as constants; every start and end is written both as a
 * 24-hour HOUR_OF_DAY and as a 12-hour HOUR with an AM_PM marker.
 */
package com.nm.astroclock.utils.kaal.monday;

import java.util.Calendar;

@SuppressWarnings("all")
class MondayKaal {

    /**
     * Annotation-type fields are implicitly public static final, so these nested types serve only
     * as named constant groups for MondayKaalUtil.
     */
    @interface Rahu {

        @interface From {
            int HOUR = 7;
            int HOUR_OF_DAY = 7;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            int HOUR = 9;
            int HOUR_OF_DAY = 9;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }
    }

    @interface Gulika {

        /**
         * The only afternoon window on Monday; MondayKaalUtil sets both hour forms, so HOUR 1 with
         * PM must stay equal to HOUR_OF_DAY 13.
         */
        @interface From {
            int HOUR = 1;
            int HOUR_OF_DAY = 13;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.PM;

        }

        @interface To {
            int HOUR = 3;
            int HOUR_OF_DAY = 15;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.PM;
        }
    }

    @interface Yamakanda {

        @interface From {
            int HOUR = 10;
            int HOUR_OF_DAY = 10;
            int MINUTE = 30;
            int SECOND = 0;
            int AM_PM = Calendar.AM;
        }

        @interface To {
            int HOUR = 12;
            int HOUR_OF_DAY = 12;
            int MINUTE = 0;
            int SECOND = 0;
            int AM_PM = Calendar.AM;

        }
    }
}
