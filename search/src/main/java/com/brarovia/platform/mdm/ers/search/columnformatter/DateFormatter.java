/*
 * Reads a date column as epoch milliseconds or null, using the calendar from ERSConstants, and
 * writes milliseconds back as a quoted UTC day string for filters.
 */
package com.brarovia.platform.mdm.ers.search.columnformatter;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;
import com.brarovia.platform.mdm.ers.search.IColumnFormatter;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 
 * This is a date formatter to read dates from resultset.
 * Filter values are formatted in UTC.
 *
 */
public class DateFormatter implements IColumnFormatter<Long> {

    private static final Date EPOCH = new Date( 0);
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    static {
    	// Set at class load so filter days follow UTC, not the JVM default zone.
    	dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /** {@inheritDoc} */
    @Override
    public Long format( ResultSet resultSet, IDbColumnAttributes<Long> columnAttributes ) throws SQLException {
        Date d = resultSet.getDate(columnAttributes.getDbColumnName(), ERSConstants.DateAndTime.DEFAULT_CALENDAR);
        if (resultSet.wasNull()) {
            d = null;
        }
        if (d != null) {
            // A stored value whose time is exactly 0 ms is reported as null, the same as an absent
            // date.
            return (EPOCH.compareTo(d) == 0) ? null : d.getTime();
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String formatForFilter( Long d ) {
    	// Time of day is dropped: 90061000 ms (one day, 1 h 1 min 1 s) gives '1970-01-02'.
    	// SimpleDateFormat is not thread-safe, so concurrent searches take turns with the shared one.
    	synchronized (dateFormat) {
    		return "'" + dateFormat.format(new Date( d)) + "'";
    	}
    }
}
