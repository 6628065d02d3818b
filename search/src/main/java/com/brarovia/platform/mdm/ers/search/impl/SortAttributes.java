/*
 * Pairs a column with a sort direction and rejects null for either at construction; the fields it
 * sets are inherited from BaseSortAttributes.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.ISortAttributes;
import com.brarovia.platform.mdm.ers.search.SortDirection;

/**
 * Base implementation of the {@code ISortAttributes} interface
 */
public class SortAttributes extends BaseSortAttributes implements ISortAttributes {

    /**
     * Constructor
     * 
     * @param columnAttributes
     *        the columnAttributes value
     * @param sortDirection
     *        the sortDirection value
     */
    public SortAttributes(final IColumnAttributes<?> columnAttributes, final SortDirection sortDirection) {
        // The column is checked first, so when both arguments are null the column message is the
        // one reported.
        _columnAttributes = validate(columnAttributes, "columnAttributes cannot be null");
        _sortDirection = validate(sortDirection, "sortDirection cannot be null");
    }

    /**
     * Returns the argument so that the check and the assignment fit in one statement.
     */
    private <T> T validate(final T object, final String msg) {
        if (object == null) {
            throw new IllegalArgumentException(msg);
        }
        return object;
    }
}
