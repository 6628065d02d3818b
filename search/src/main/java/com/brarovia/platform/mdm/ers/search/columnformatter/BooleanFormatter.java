/*
 * Converts a boolean column from a JDBC result into a nullable Boolean, and turns a Boolean into a
 * quoted SQL literal for filters.
 */
package com.brarovia.platform.mdm.ers.search.columnformatter;

import com.brarovia.platform.mdm.ers.search.IColumnFormatter;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * This is a formatter to read boolean values
 *
 */
public class BooleanFormatter implements IColumnFormatter<Boolean> {

    /** {@inheritDoc} */
    @Override
    public Boolean format( ResultSet resultSet, IDbColumnAttributes<Boolean> columnAttributes ) throws SQLException {
        Boolean value = resultSet.getBoolean(columnAttributes.getDbColumnName());
        // getBoolean gives false for SQL NULL, so wasNull separates a stored false from a missing
        // value.
        if (resultSet.wasNull()) {
            value = null;
        }
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public String formatForFilter( Boolean t) {
    	// The literal is quoted text, so true yields '1' and false yields '0'.
    	if ( t){
    		return "'1'";
    	}
        return "'0'";
    }
    
}
