/*
 * Reads an integer column as a nullable Integer and writes an Integer as an unquoted digit string
 * for filters.
 */
package com.brarovia.platform.mdm.ers.search.columnformatter;

import com.brarovia.platform.mdm.ers.search.IColumnFormatter;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

/**
 * 
 * This is a formatter to read integer values
 *
 */
public class IntegerFormatter implements IColumnFormatter<Integer> {

    /** {@inheritDoc} */
    @Override
    public Integer format( ResultSet resultSet, IDbColumnAttributes<Integer> columnAttributes ) throws SQLException {
        Integer i = resultSet.getInt(columnAttributes.getDbColumnName());
        // getInt gives 0 for SQL NULL, so wasNull separates a stored 0 from a missing value.
        if (resultSet.wasNull()) {
            i = null;
        }
        return i;
    }

    /** {@inheritDoc} */
    @Override
    public String formatForFilter( Integer t) {
        // The pattern "#" prints no grouping separators, so 12345 gives 12345 rather than 12,345.
        DecimalFormat format = new DecimalFormat("#");
        return format.format( t);
    }
    
    
}
