/*
 * Pairs one column with the direction it is sorted in.
 */
package com.brarovia.platform.mdm.ers.search;

public interface ISortAttributes {
    IColumnAttributes<?> getColumnAttributes();

    SortDirection getSortDirection();
}
