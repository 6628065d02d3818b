/*
 * Collection of column attributes that can be looked up either by mapped name or by database
 * column name; both lookups may throw the unchecked InvalidColumnException.
 */
package com.brarovia.platform.mdm.ers.search;

import java.util.Iterator;

public interface IColumns {
    IColumnAttributes<?> getColumnAttributesByMappedName(String mappedName) throws InvalidColumnException;

    IColumnAttributes<?> getColumnAttributesByDbColumnName(String dbColumnName) throws InvalidColumnException;

    void add(IColumnAttributes<?> columnAttributes);

    boolean contains(IColumnAttributes<?> columnAttributes);

    Iterator<IColumnAttributes<?>> iterator();
}
