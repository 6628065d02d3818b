/*
 * Produces the qualified column name and the formatter output of t[0] and t[1]. It needs at least
 * two values and a formatter that is set, and it ignores any extra values.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

/**
 * Implementation of the {@code IOperatorPatternFiller} interface that takes 2 values and formats them.
 */
public class SingleColumnBetweenValuePatternFiller extends SingleColumnSingleValuePatternFiller {
    @Override
    public <T> Object[] create(final String qualifier, final IDbColumnAttributes<T> column, final T... t) {
        return new Object[] { getColumnName(qualifier, column),
                column.getFormatter().formatForFilter(t[0]),
                column.getFormatter().formatForFilter(t[1]) };
    }
}
