/*
 * One result column: its mapped name plus mutable sortable, filterable, serialized and displayable
 * flags, typed by the column's value type.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IColumnAttributes<T> {
    String getMappedName();

    boolean isSortable();

    void setSortable(boolean value);

    boolean isFilterable();

    void setFilterable(boolean value);

    boolean isSerialized();

    void setSerialized(boolean value);

    boolean isDisplayable();

    void setDisplayable(boolean value);
}
