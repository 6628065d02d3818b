/*
 * Reads one column of the current ResultSet row as T, and renders a T value as text for use in a
 * filter.
 */
package com.brarovia.platform.mdm.ers.search;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IColumnFormatter<T> {
    T format(ResultSet resultSet, IDbColumnAttributes<T> column) throws SQLException;

    String formatForFilter(T filterValue);
}
