/*
 * Supplies no inputs to MessageFormat and ignores the qualifier, column and values, so it suits
 * entries that have no column.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IOperatorPatternFiller;

/**
 * Implementation of the {@code IOperatorPatternFiller} interface that takes no value and no column name. This
 * class returns an empty array for use in the MessageFormat.format() method
 */
public class NoColumnNoValuePatternFiller implements IOperatorPatternFiller {

    @Override
    public <T> Object[] create(final String qualifier, final IDbColumnAttributes<T> column, final T... t) {
        return new Object[0];
    }

}
