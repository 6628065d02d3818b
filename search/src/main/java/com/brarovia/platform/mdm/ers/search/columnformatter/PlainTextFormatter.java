/*
 * Reads a text column unchanged and writes a string as a single-quoted SQL literal for filters;
 * for example it's becomes 'it''s'.
 */
package com.brarovia.platform.mdm.ers.search.columnformatter;

import com.brarovia.platform.mdm.ers.search.IColumnFormatter;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * This is a plain text formatter to read plain text values as-is from db
 *
 */
public class PlainTextFormatter implements IColumnFormatter<String> {

    /** {@inheritDoc} */
    @Override
    public String format( ResultSet resultSet, IDbColumnAttributes<String> columnAttributes ) throws SQLException {
        // getString already yields null for SQL NULL, so no wasNull check is needed here.
        return resultSet.getString(columnAttributes.getDbColumnName());
    }

    /** {@inheritDoc} */
    @Override
    public String formatForFilter(String t) {
        // single quotes are doubled so the value stays inside the SQL literal
        return "'" + String.valueOf(t).replace("'", "''") + "'";
    }
}
