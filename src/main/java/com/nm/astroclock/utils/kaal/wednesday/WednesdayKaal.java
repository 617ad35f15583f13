/*
 * Holds fixed clock times for three kaal windows as constants on nested annotation types, whose
 * int members are implicitly public static final. Each window has a From end and a To end, and
 * each end gives its hour twice: as a 12-hour HOUR with AM_PM and as a 24-hour HOUR_OF_DAY. Minute
 * and second follow.
 */
package com.nm.astroclock.utils.kaal.wednesday;

import java.util.Calendar;

class WednesdayKaal {

    /**
     * By HOUR_OF_DAY the windows are 12:00:01 to 13:30:00 here, 10:30:00 to 12:00:00 for Gulika
     * and 07:30:00 to 09:00:00 for Yamakanda.
     */
    @interface Rahu {
        @interface From {
            int HOUR = 12;
            int AM_PM = Calendar.AM;
            int HOUR_OF_DAY = 12;
            int MINUTE = 0;
            /**
             * Rahu starts at second 1, so exactly 12:00:00 still belongs to Gulika.
             */
            int SECOND = 1;
        }

        @interface To {
            int HOUR = 1;
            int AM_PM = Calendar.PM;
            int HOUR_OF_DAY = 13;
            int MINUTE = 30;
            int SECOND = 0;
        }
    }

    @interface Gulika {
        @interface From {
            int HOUR = 10;
            int AM_PM = Calendar.AM;
            int HOUR_OF_DAY = 10;
            int MINUTE = 30;
            int SECOND = 0;
        }

        @interface To {
            int HOUR = 12;
            int AM_PM = Calendar.AM;
            int HOUR_OF_DAY = 12;
            int MINUTE = 0;
            int SECOND = 0;
        }
    }

    @interface Yamakanda {
        @interface From {
            int HOUR = 7;
            int AM_PM = Calendar.AM;
            int HOUR_OF_DAY = 7;
            int MINUTE = 30;
            int SECOND = 0;
        }

        @interface To {
            int HOUR = 9;
            int AM_PM = Calendar.AM;
            int HOUR_OF_DAY = 9;
            int MINUTE = 0;
            int SECOND = 0;
        }
    }


}
