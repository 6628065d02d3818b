/*
 * Holds the shared state of a sort entry: a column and the direction it is sorted in. Subclasses
 * set the two fields, in a constructor or from JSON. Equality rests on the runtime class and the
 * column alone, so a second sort on a column already sorted counts as the same entry, whatever its
 * direction; SortColumns relies on this to refuse a repeat.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.SortDirection;

public abstract class BaseSortAttributes {

    protected IColumnAttributes<?> _columnAttributes;
    protected SortDirection _sortDirection;

    public IColumnAttributes<?> getColumnAttributes() {
        return _columnAttributes;
    }

    public SortDirection getSortDirection() {
        return _sortDirection;
    }

    @Override
    public int hashCode() {
        return _columnAttributes == null ? 0 : _columnAttributes.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final BaseSortAttributes other = (BaseSortAttributes)obj;
        return _columnAttributes == null ? other._columnAttributes == null
                : _columnAttributes.equals(other._columnAttributes);
    }
}
