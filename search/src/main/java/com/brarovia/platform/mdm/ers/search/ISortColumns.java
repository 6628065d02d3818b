/*
 * Sort columns, each added either as column attributes or by column name, together with a
 * direction.
 */
package com.brarovia.platform.mdm.ers.search;

import java.util.Iterator;

public interface ISortColumns {
    int size();

    Iterator<ISortAttributes> iterator();

    void add(IColumnAttributes<?> columnAttribute, SortDirection sortDirection);

    void add(String columnName, SortDirection sortDirection);
}
