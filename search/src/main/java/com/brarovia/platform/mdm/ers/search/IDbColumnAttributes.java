/*
 * A column that also has a database column name and a formatter.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IDbColumnAttributes<T> extends IColumnAttributes<T>, IFormattedColumn<T> {
    String getDbColumnName();
}
