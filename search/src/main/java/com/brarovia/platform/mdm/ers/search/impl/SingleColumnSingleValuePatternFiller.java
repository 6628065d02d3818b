/*
 * Produces the inputs for a one-value pattern: the column name, prefixed by the qualifier when
 * there is one, and the formatter output of the first value. Subclasses reuse the name helper.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IOperatorPatternFiller;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of the {@code IOperatorPatternFiller} interface that takes a single value and formats it.
 */
public class SingleColumnSingleValuePatternFiller implements IOperatorPatternFiller {

    protected <T> String getColumnName(final String qualifier, final IDbColumnAttributes<T> column) {
        // A blank qualifier gives no prefix: qualifier "d" with column "state" gives "d.state",
        // while null or " " gives "state".
        String columnName = StringUtils.isBlank(qualifier) ? "" : qualifier + ".";
        columnName += column.getDbColumnName();
        return columnName;
    }

    @Override
    public <T> Object[] create(final String qualifier, final IDbColumnAttributes<T> column, final T... t) {
        return new Object[] { getColumnName(qualifier, column), column.getFormatter().formatForFilter(t[0]) };
    }

}
