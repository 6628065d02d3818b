/*
 * Reads a timestamp column as epoch milliseconds or null, using the calendar from ERSConstants,
 * and writes milliseconds back as a quoted UTC date and time for filters.
 */
package com.brarovia.platform.mdm.ers.search.columnformatter;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;
import com.brarovia.platform.mdm.ers.search.IColumnFormatter;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 
 * This is a datetime formatter to read datetime from resultset.
 * Filter values are formatted in UTC.
 *
 */
public class DateTimeFormatter implements IColumnFormatter<Long> {

    private static final Date EPOCH = new Date( 0);
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
    	// Set at class load so filter strings follow UTC, not the JVM default zone.
    	dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /** {@inheritDoc} */
    @Override
    public Long format( ResultSet resultSet, IDbColumnAttributes<Long> columnAttributes ) throws SQLException {
        Timestamp d = resultSet.getTimestamp(columnAttributes.getDbColumnName(), ERSConstants.DateAndTime.DEFAULT_CALENDAR);
        if (resultSet.wasNull()) {
            d = null;
        }
        if (d != null) {
            // Date.compareTo compares milliseconds, so only a timestamp at exactly 0 ms maps to
            // null, like a missing value.
            return EPOCH.compareTo(d) == 0 ? null : d.getTime();
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String formatForFilter( Long d) {
    	// Seconds precision: 90061500 ms gives '1970-01-02 01:01:01', the 500 ms dropped.
    	// SimpleDateFormat is not thread-safe, so concurrent searches take turns with the shared one.
    	synchronized (dateTimeFormat) {
    		return "'" + dateTimeFormat.format(new Date( d)) + "'";
    	}
    }
}
