/*
 * Produces two inputs: the qualified column name, and every value run through the formatter and
 * joined by commas without spaces.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

/**
 * Implementation of the {@code IOperatorPatternFiller} interface that formats the values as a comma separated list.
 */
public class SingleColumnLikeValuePatternFiller extends SingleColumnSingleValuePatternFiller {
    @Override
    public <T> Object[] create(final String qualifier, final IDbColumnAttributes<T> column, final T... t) {

        final StringBuilder builder = new StringBuilder();

        // Example: formatter outputs A, B and C give "A,B,C"; a single value gives no comma, and
        // an empty array gives an empty string.
        for (int i = 0; i < t.length; i++) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(column.getFormatter().formatForFilter(t[i]));
        }

        return new Object[] { getColumnName(qualifier, column), builder.toString() };
    }
}
