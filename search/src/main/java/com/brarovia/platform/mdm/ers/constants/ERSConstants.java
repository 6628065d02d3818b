/*
 * Shared constants for the reporting search code: the name of the extra row-index column used for
 * paging, a millisecond-precision date pattern and a calendar fixed to UTC.
 */
package com.brarovia.platform.mdm.ers.constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public interface ERSConstants {

    public static interface Pagination {

        // The name of the new column added to the data in order to support paging
        public static final String QueryColumnName = "ers_pg_rowindex";
    }

    public static interface DateAndTime {

        public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        // Calendar fixed to the UTC time zone
        public static final Calendar DEFAULT_CALENDAR = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
